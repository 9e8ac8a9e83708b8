/*
 * Loads and shows interstitial ads from AdMob, Facebook Audience Network or Unity Ads. The
 * provider is chosen by comparing the lowercased name given to setNetwork with three provider ids
 * that init reads from the "goodies" preferences. There are two parallel paths: loadAdWithSlot
 * keeps its ad in the legacy fields and shows it as soon as it loads through showLoadedAd, while
 * loadAdWithTag only preloads into the other fields and waits for isAdReady and showAd. Both show
 * methods bump per-day "debbie" counters and set fromActivity to say which path's ad to show, then
 * call showPendingAd at once or start siyabona and show later through onResult. Click, leave and
 * finish callbacks bump per-day "sequencing" counters, which shouldShowAd, getDailyCount and
 * getSequenceCount read back along with other stored counts. All state is static and shared, so
 * init must run before any method that builds a date key, and each load or show call overwrites
 * what the previous one set.
 */
package com.velveno.pinkcolorbackgroundwallpaper.beautifulpinkwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Has no instance state: every member is static, so a load made from one activity can be
 * overwritten by a load from another before the first one's callbacks fire.
 */
public class AdManager
{
    /**
     * Lowercased provider name from setNetwork. The load, readiness, show and destroy methods
     * compare it with equals against admobNetwork, facebookNetwork and unityNetwork; outside
     * destroyAd, which checks for null, a null value makes that comparison throw into the method's
     * catch.
     */
    private static String network;

    /**
     * Tag of the latest loadAdWithTag call. The tag path's click, leave and Unity finish callbacks
     * read it when they fire, so they count under whatever tag is current then, not necessarily
     * the one their ad was loaded with.
     */
    public static String adTag;
    /**
     * adSlot is set by loadAdWithSlot and read the same late way by the slot path's counter
     * callbacks; currentAdSlot takes the latest value from either load method.
     */
    public static String adSlot, currentAdSlot;

    /**
     * Provider ids read once by init from preferences. setNetwork lowercases its input but these
     * ids are used as stored, so a stored id containing capital letters cannot match.
     */
    private static String facebookNetwork;
    private static String admobNetwork;
    private static String unityNetwork;

    /**
     * Key of the latest show request, set by showAd and showLoadedAd; it is the suffix of the
     * per-key "debbie" counter they bump.
     */
    public static String adKey;
    /**
     * Fallback text for the "detained" preference; init parses whichever text it gets as the
     * request code.
     */
    private static String detainedDefault;
    /**
     * Appended to logged load and show errors, and to the AdMob error code in the load-failure
     * toasts.
     */
    private static String errorSuffix;
    /**
     * Holds "" once init has run; it is the default for every preference read and the replacement
     * when dashes are stripped from dates.
     */
    private static String emptyString;

    /**
     * currentActivity is the activity of the latest showAd. adActivity is the activity of the
     * latest load: ads are shown on it, Unity is initialized with it, and the slot path starts
     * siyabona from it.
     */
    private static Activity currentActivity, adActivity;
    /**
     * appContext is the application context taken by showAd and used for toasts in isAdReady,
     * showAd and showPendingAd; toastContext is the activity of the latest load and is used for
     * load-time toasts.
     */
    private static Context appContext, toastContext;

    /**
     * Tag-path AdMob ad, loaded by loadAdWithTag, checked by isAdReady and shown by showPendingAd
     * when fromActivity is false.
     */
    public static InterstitialAd admobInterstitial;
    /**
     * Slot-path AdMob ad from loadAdWithSlot; showPendingAd picks it over admobInterstitial only
     * while fromActivity is true.
     */
    private static InterstitialAd admobInterstitialLegacy;
    /**
     * fbInterstitial is the tag-path Facebook ad and fbInterstitialLegacy the slot-path one;
     * showPendingAd chooses between them the same way it chooses between the AdMob pair.
     */
    private static com.facebook.ads.InterstitialAd fbInterstitial, fbInterstitialLegacy;

    /**
     * Rebuilt empty on each AdMob load, just before that load's loadAd call.
     */
    private static AdRequest adRequest;
    /**
     * Request code passed to startActivityForResult for siyabona; onResult shows an ad only for a
     * result carrying this same code.
     */
    private static int activityRequestCode;

    /**
     * Set true by showLoadedAd and false by showAd. showPendingAd reads it to choose the slot-path
     * or tag-path objects, so the latest show call decides which ad a later onResult displays.
     */
    private static boolean fromActivity;

    /**
     * Shared handle to the "goodies" preferences, reassigned from whichever activity called last.
     * showPendingAd and the listeners use whatever it holds when they run, and destroyAd relies on
     * an earlier call having set it.
     */
    private static SharedPreferences prefs;

    /**
     * Counts load calls from either path; isAdReady returns false while it is zero. Only init's
     * first run resets it.
     */
    private static int loadAttempts;

    /**
     * Unity ids of the slot path, cleared and refilled by each loadAdWithSlot; isAdReady also
     * clears them.
     */
    public static String unityGameId = "";
    public static String unityPlacement = "";
    /**
     * Unity ids of the tag path; isAdReady and showPendingAd (when fromActivity is false) use
     * unityPlacement2.
     */
    public static String unityGameId2 = "";
    public static String unityPlacement2 = "";

    /**
     * Set by init. The date-key builders pass it to String.replace, which throws a
     * NullPointerException on a null target, so they must not run before init.
     */
    private static String dash;

    /**
     * Stores the name in lower case, so "Unity" and "unity" select the same provider; a null
     * argument throws here.
     */
    public static void setNetwork(String offered)
    {
        offered = offered.toLowerCase();
        AdManager.network = offered;
    }

    /**
     * Runs its body once. The guard is facebookNetwork, which stays null until the first run
     * assigns it, so later calls return without rereading preferences or resetting loadAttempts.
     */
    public static void init(Activity context)
    {
        if (facebookNetwork == null)
        {
            // Mode 0 is Context.MODE_PRIVATE, and every method here uses this same "goodies" file.
            prefs = context.getSharedPreferences("goodies", 0);

            loadAttempts = 0;

            // Assigned before the reads below because it is their default value.
            emptyString = "";
            errorSuffix = prefs.getString("harilal", emptyString);
            detainedDefault = prefs.getString("shivendra", emptyString);

            // Provider ids; any that is missing from preferences becomes "".
            facebookNetwork = prefs.getString("spain", emptyString);
            admobNetwork = prefs.getString("chancellor", emptyString);
            unityNetwork = prefs.getString("offended", emptyString);

            // The "detained" text, or detainedDefault when that key is absent, must parse as an
            // int; otherwise Integer.parseInt throws a NumberFormatException, which init does not
            // catch.
            activityRequestCode = Integer.parseInt(prefs.getString("detained", detainedDefault));

            dash = "-";
        }
    }

    // Today's count of ad shows for the given key
    public static long getDailyCount(Activity activity, String adKey)
    {
        // java.sql.Date.toString gives yyyy-mm-dd in the default time zone, so stripping the
        // dashes yields a yyyymmdd stamp. The key therefore changes at local midnight, and each
        // day's count starts at the default 0.
        Date today = new Date(System.currentTimeMillis());
        String todaysDate = today.toString().replace(dash, emptyString);

        String keyBase = "debbie";
        // This is the key that showAd and showLoadedAd increment. For example, an adKey of "home"
        // reads "debbie" followed by today's stamp and "home".
        String completeKey = keyBase + todaysDate + adKey;

        prefs = activity.getSharedPreferences("goodies", 0);

        // Returns 0 when nothing has been counted under this key today.
        return prefs.getLong(completeKey, 0);
    }

    // Today's count of ad interactions for the given key
    public static long getSequenceCount(Activity activity, String adKey)
    {
        // Date stamp built as in getDailyCount; dash must already have been set by init.
        Date today = new Date(System.currentTimeMillis());
        String todaysDate = today.toString().replace(dash, emptyString);

        String keyBase = "sequencing";
        // This key is incremented by the click, leave-application and Unity finish callbacks of
        // both load methods, which use the slot, the tag or the "kicked" preference as the suffix.
        String completeKey = keyBase + todaysDate + adKey;

        prefs = activity.getSharedPreferences("goodies", 0);

        // Returns 0 when no such callback has fired today.
        return prefs.getLong(completeKey, 0);
    }

    // Counts the request; allows an ad after the start delay, every interval requests, while under the daily cap
    public static Boolean shouldShowAd(Activity activity, String adKey, Long startDelay, Long interval, Long maxAdsDaily)
    {
        prefs = activity.getSharedPreferences("goodies", 0);

        SharedPreferences.Editor editor = prefs.edit();

        String asksPerSessionBase = "freezing";
        // This key carries no date, so unlike the "debbie" and "sequencing" counts it is not split
        // by day and keeps growing across days.
        String asksPerSessionKey = asksPerSessionBase + adKey;

        long asksPerSession = prefs.getLong(asksPerSessionKey, 0);
        // The ask is counted before any test, so calls that return false still advance the count.
        asksPerSession++;

        editor.putLong(asksPerSessionKey, asksPerSession);
        editor.apply();

        prefs = activity.getSharedPreferences("goodies", 0);

        // Read from "needs" plus adKey; when that value is absent it is 0, and the cap check then
        // passes for any positive maxAdsDaily.
        long impressionsDaily = prefs.getLong("needs" + adKey, 0);

        // Gives the number of asks past the delay, less one, so the first ask after the delay
        // gives 0. With startDelay 2 and interval 3, asks 1 and 2 return false, ask 3 gives 0 and
        // returns true, asks 4 and 5 give 1 and 2 and return false, and ask 6 gives 3 and returns
        // true.
        long afterStartDelayBy = (asksPerSession - startDelay) - 1;

        if (asksPerSession > startDelay)
        {
            // An interval of 0 makes the remainder throw an ArithmeticException, and a null Long
            // argument throws when unboxed; neither is caught here.
            if ((afterStartDelayBy % interval) == 0)
            {
                if (impressionsDaily < maxAdsDaily)
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Loads an ad and shows it as soon as it loads. adUnitId is the ad unit or placement id;
     * AdManager.network is what selects the provider.
     * Exceptions are logged, and shown as a toast only when "fiat" is true.
     */
    public static void loadAdWithSlot(String adUnitId, final Activity context, final Long waitMillis, final String adSlotFinal)
    {
        // The shared prefs are reassigned first, so the catch below can still read "fiat" when
        // something inside the try throws.
        prefs = context.getSharedPreferences("goodies", 0);

        try
        {
            // The listeners and showLoadedAd read these fields later. A second load made before
            // the first one's callbacks fire redirects those callbacks to the newer activity and
            // slot.
            adActivity = context;
            toastContext = context;
            adSlot = adSlotFinal;
            currentAdSlot = adSlotFinal;

            // Every call counts, even one that throws further down, so a zero in isAdReady only
            // means no load was ever attempted.
            loadAttempts += 1;

            // A null network throws here into the catch. A network that matches none of the three
            // ids does nothing on this path.
            if (AdManager.network.equals(admobNetwork))
            {
                // Each load replaces the previous slot-path ad object. The listener below checks
                // this field, not the ad it was attached to, before showing.
                admobInterstitialLegacy = new InterstitialAd(context);
                admobInterstitialLegacy.setAdUnitId(adUnitId);

                adRequest = new AdRequest.Builder().build();

                admobInterstitialLegacy.setAdListener(new AdListener()
                {
                    @Override
                    public void onAdLoaded()
                    {
                        if (admobInterstitialLegacy != null)
                        {
                            // A waitMillis of 0 shows the ad at once, and any
                            // other value goes through siyabona first. The slot becomes the key
                            // for the "debbie" show counters.
                            AdManager.showLoadedAd(adActivity, waitMillis, adSlotFinal);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int i)
                    {
                        // i is the AdMob error code, printed with errorSuffix; the toast appears
                        // only when "fiat" is true.
                        System.out.println(i + errorSuffix);
                        if (prefs.getBoolean("fiat", false))
                        {
                            Toast.makeText(toastContext, i + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication()
                    {
                        // Counts the user leaving the app from the ad: one "sequencing" key for
                        // the slot and one for the network name stored under "kicked", both
                        // written in a single apply.
                        SharedPreferences.Editor editor = prefs.edit();

                        Date today = new Date(System.currentTimeMillis());
                        String todaysDate = today.toString();

                        String impressionCountSlotBase = "sequencing";
                        // adSlot is read when the callback fires, so the count goes under the
                        // latest slot, which can differ from adSlotFinal if another slot load came
                        // in between.
                        String impressionCountSlotKey = impressionCountSlotBase + todaysDate.replace(dash, emptyString) + adSlot;

                        long currentValueOfImpressionCountSlot = prefs.getLong(impressionCountSlotKey, 0);
                        currentValueOfImpressionCountSlot++;
                        editor.putLong(impressionCountSlotKey, currentValueOfImpressionCountSlot);


                        String impressionCountNetworkBase = "sequencing";
                        String impressionCountNetworkKey = impressionCountNetworkBase + todaysDate.replace(dash, emptyString) + prefs.getString("kicked", emptyString);

                        long currentValueOfImpressionCountNetwork = prefs.getLong(impressionCountNetworkKey, 0);
                        currentValueOfImpressionCountNetwork++;
                        editor.putLong(impressionCountNetworkKey, currentValueOfImpressionCountNetwork);

                        editor.apply();

                        // prefs is re-fetched from adActivity, the activity of the latest load,
                        // after the write.
                        prefs = adActivity.getSharedPreferences("goodies", 0);
                    }

                    @Override
                    public void onAdOpened()
                    {
                    }

                    @Override
                    public void onAdClosed()
                    {
                    }
                });

                admobInterstitialLegacy.loadAd(adRequest);
            }

            else if (AdManager.network.equals(facebookNetwork))
            {
                fbInterstitialLegacy = new com.facebook.ads.InterstitialAd(context, adUnitId);
                // Follows the same pattern as the AdMob listener, with onAdClicked doing the
                // counting in place of onAdLeftApplication.
                fbInterstitialLegacy.setAdListener(new InterstitialAdListener()
                {
                    @Override
                    public void onError(Ad ad, AdError adError)
                    {
                        // Only the provider's message is printed here, without errorSuffix.
                        System.out.println(adError.getErrorMessage());

                        if (prefs.getBoolean("fiat", false))
                        {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad)
                    {
                        // Shown through showLoadedAd, as on the admob path, so the start delay and
                        // the "debbie" show counters apply here too.
                        if (fbInterstitialLegacy != null)
                        {
                            AdManager.showLoadedAd(adActivity, waitMillis, adSlotFinal);
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad)
                    {
                        // Counts a click under today's slot key and today's network key, read and
                        // written the same way as the AdMob leave callback.
                        SharedPreferences.Editor editor = prefs.edit();

                        Date today = new Date(System.currentTimeMillis());
                        String todaysDate = today.toString();

                        String impressionCountSlotBase = "sequencing";
                        String impressionCountSlotKey = impressionCountSlotBase + todaysDate.replace(dash, emptyString) + adSlot;

                        long currentValueOfImpressionCountSlot = prefs.getLong(impressionCountSlotKey, 0);
                        currentValueOfImpressionCountSlot++;
                        editor.putLong(impressionCountSlotKey, currentValueOfImpressionCountSlot);


                        String impressionCountNetworkBase = "sequencing";
                        String impressionCountNetworkKey = impressionCountNetworkBase + todaysDate.replace(dash, emptyString) + prefs.getString("kicked", emptyString);

                        long currentValueOfImpressionCountNetwork = prefs.getLong(impressionCountNetworkKey, 0);
                        currentValueOfImpressionCountNetwork++;
                        editor.putLong(impressionCountNetworkKey, currentValueOfImpressionCountNetwork);

                        editor.apply();

                        prefs = adActivity.getSharedPreferences("goodies", 0);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad)
                    {
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad)
                    {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad)
                    {
                    }
                });
                fbInterstitialLegacy.loadAd();
            }

            else if (AdManager.network.equals(unityNetwork))
            {
                // Unity ids come as "gameId#placementId"
                String[] split = adUnitId.split("#");

                // Cleared first so a malformed id leaves both empty instead of keeping the
                // previous load's values.
                unityGameId = "";
                unityPlacement = "";

                // split drops trailing empty parts. "game#place" gives two parts, while "game#"
                // gives one and "a#b#c" gives three, and both of those fall to the toast below;
                // "#place" gives two parts with an empty game id.
                if (split.length == 2)
                {
                    unityGameId = split[0];
                    unityPlacement = split[1];

                    // Initialize is called only when the placement is not ready. When it already
                    // is, it is shown at once.
                    if (!UnityAds.isReady(unityPlacement))
                    {
                        // The last argument turns Unity test mode on when "fiat" is true.
                        UnityAds.initialize(adActivity, unityGameId, new IUnityAdsListener()
                        {
                            @Override
                            public void onUnityAdsReady(String placementId)
                            {
                                // Only the placement this load asked for is shown. The comparison
                                // reads the static field, so after a newer slot load it is that
                                // load's placement that gets shown.
                                if (placementId.equals(unityPlacement))
                                {
                                    UnityAds.show(adActivity, unityPlacement);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String placementId)
                            {

                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result)
                            {
                                // Completed and errored views both bump the slot and network
                                // "sequencing" counters; skipped views bump nothing.
                                if (result == UnityAds.FinishState.COMPLETED)
                                {
                                    SharedPreferences.Editor editor = prefs.edit();

                                    Date today = new Date(System.currentTimeMillis());
                                    String todaysDate = today.toString();

                                    String impressionCountSlotBase = "sequencing";
                                    String impressionCountSlotKey = impressionCountSlotBase + todaysDate.replace(dash, emptyString) + adSlot;

                                    long currentValueOfImpressionCountSlot = prefs.getLong(impressionCountSlotKey, 0);
                                    currentValueOfImpressionCountSlot++;
                                    editor.putLong(impressionCountSlotKey, currentValueOfImpressionCountSlot);


                                    String impressionCountNetworkBase = "sequencing";
                                    String impressionCountNetworkKey = impressionCountNetworkBase + todaysDate.replace(dash, emptyString) + prefs.getString("kicked", emptyString);

                                    long currentValueOfImpressionCountNetwork = prefs.getLong(impressionCountNetworkKey, 0);
                                    currentValueOfImpressionCountNetwork++;
                                    editor.putLong(impressionCountNetworkKey, currentValueOfImpressionCountNetwork);

                                    editor.apply();

                                    prefs = adActivity.getSharedPreferences("goodies", 0);
                                }

                                else if (result == UnityAds.FinishState.SKIPPED)
                                {
                                }

                                else if (result == UnityAds.FinishState.ERROR)
                                {
                                    SharedPreferences.Editor editor = prefs.edit();

                                    Date today = new Date(System.currentTimeMillis());
                                    String todaysDate = today.toString();

                                    String impressionCountSlotBase = "sequencing";
                                    String impressionCountSlotKey = impressionCountSlotBase + todaysDate.replace(dash, emptyString) + adSlot;

                                    long currentValueOfImpressionCountSlot = prefs.getLong(impressionCountSlotKey, 0);
                                    currentValueOfImpressionCountSlot++;
                                    editor.putLong(impressionCountSlotKey, currentValueOfImpressionCountSlot);


                                    String impressionCountNetworkBase = "sequencing";
                                    String impressionCountNetworkKey = impressionCountNetworkBase + todaysDate.replace(dash, emptyString) + prefs.getString("kicked", emptyString);

                                    long currentValueOfImpressionCountNetwork = prefs.getLong(impressionCountNetworkKey, 0);
                                    currentValueOfImpressionCountNetwork++;
                                    editor.putLong(impressionCountNetworkKey, currentValueOfImpressionCountNetwork);

                                    editor.apply();

                                    prefs = adActivity.getSharedPreferences("goodies", 0);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message)
                            {
                                System.out.println(message);

                                if (prefs.getBoolean("fiat", false))
                                {
                                    Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("fiat", false));
                    }

                    else
                    {
                        // Shown straight away without going through showLoadedAd, as is the ready
                        // callback above, so the Unity slot path never increments the "debbie"
                        // counters.
                        UnityAds.show(adActivity, unityPlacement);
                    }
                }

                else
                {
                    if (prefs.getBoolean("fiat", false))
                    {
                        // For a malformed id, the text stored under "sgml" is toasted when "fiat"
                        // is true.
                        Toast.makeText(toastContext, prefs.getString("sgml", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        catch (Exception e)
        {
            // Any exception from the provider calls, or from a null network, ends up here; it is
            // printed and, in "fiat" mode, also toasted.
            System.out.println(e.getMessage());

            if (prefs.getBoolean("fiat", false))
            {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Preloads an ad without showing it; a later isAdReady and showAd on the same activity class
     * display it. Failures are logged with Log.e under "thinkpad" together with errorSuffix.
     */
    public static void loadAdWithTag(String adUnitId, final Activity activity, String adTag)
    {
        prefs = activity.getSharedPreferences("goodies", 0);

        try
        {
            adActivity = activity;
            toastContext = activity;
            // Qualified because the parameter has the same name; without the class prefix the
            // assignment would only change the parameter.
            AdManager.adTag = adTag;
            currentAdSlot = adTag;

            loadAttempts += 1;

            if (AdManager.network.equals(admobNetwork))
            {
                // Loaded into admobInterstitial, the field that isAdReady checks and that
                // showPendingAd shows when fromActivity is false.
                admobInterstitial = new InterstitialAd(activity);
                admobInterstitial.setAdUnitId(adUnitId);

                adRequest = new AdRequest.Builder().build();

                admobInterstitial.setAdListener(new AdListener()
                {
                    // Nothing happens on load; the ad waits for showAd.
                    @Override
                    public void onAdLoaded()
                    {
                    }

                    @Override
                    public void onAdFailedToLoad(int i)
                    {
                        Log.e("thinkpad", i + errorSuffix);

                        if (prefs.getBoolean("fiat", false))
                        {
                            Toast.makeText(toastContext, i + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication()
                    {
                        SharedPreferences.Editor editor = prefs.edit();

                        Date today = new Date(System.currentTimeMillis());
                        String todaysDate = today.toString();

                        String impressionCountSlotBase = "sequencing";
                        // Keyed by AdManager.adTag as it stands when the user leaves the app,
                        // which is the latest tag loaded.
                        String impressionCountSlotKey = impressionCountSlotBase + todaysDate.replace(dash, emptyString) + AdManager.adTag;

                        long currentValueOfImpressionCountSlot = prefs.getLong(impressionCountSlotKey, 0);
                        currentValueOfImpressionCountSlot++;
                        editor.putLong(impressionCountSlotKey, currentValueOfImpressionCountSlot);


                        String impressionCountNetworkBase = "sequencing";
                        String impressionCountNetworkKey = impressionCountNetworkBase + todaysDate.replace(dash, emptyString) + prefs.getString("kicked", emptyString);

                        long currentValueOfImpressionCountNetwork = prefs.getLong(impressionCountNetworkKey, 0);
                        currentValueOfImpressionCountNetwork++;
                        editor.putLong(impressionCountNetworkKey, currentValueOfImpressionCountNetwork);

                        editor.apply();

                        prefs = adActivity.getSharedPreferences("goodies", 0);
                    }

                    @Override
                    public void onAdOpened()
                    {
                    }

                    @Override
                    public void onAdClosed()
                    {
                    }
                });

                admobInterstitial.loadAd(adRequest);
            }

            else if (AdManager.network.equals(facebookNetwork))
            {
                fbInterstitial = new com.facebook.ads.InterstitialAd(activity, adUnitId);
                fbInterstitial.setAdListener(new InterstitialAdListener()
                {
                    @Override
                    public void onError(Ad ad, AdError adError)
                    {
                        // Unlike on the slot path, this error is logged with Log.e and
                        // errorSuffix.
                        Log.e("thinkpad", adError.getErrorMessage() + errorSuffix);

                        if (prefs.getBoolean("fiat", false))
                        {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    // Nothing happens on load; readiness is polled through
                    // fbInterstitial.isAdLoaded in isAdReady.
                    @Override
                    public void onAdLoaded(Ad ad)
                    {
                    }

                    @Override
                    public void onAdClicked(Ad ad)
                    {
                        SharedPreferences.Editor editor = prefs.edit();

                        Date today = new Date(System.currentTimeMillis());
                        String todaysDate = today.toString();

                        String impressionCountSlotBase = "sequencing";
                        String impressionCountSlotKey = impressionCountSlotBase + todaysDate.replace(dash, emptyString) + AdManager.adTag;

                        long currentValueOfImpressionCountSlot = prefs.getLong(impressionCountSlotKey, 0);
                        currentValueOfImpressionCountSlot++;
                        editor.putLong(impressionCountSlotKey, currentValueOfImpressionCountSlot);


                        String impressionCountNetworkBase = "sequencing";
                        String impressionCountNetworkKey = impressionCountNetworkBase + todaysDate.replace(dash, emptyString) + prefs.getString("kicked", emptyString);

                        long currentValueOfImpressionCountNetwork = prefs.getLong(impressionCountNetworkKey, 0);
                        currentValueOfImpressionCountNetwork++;
                        editor.putLong(impressionCountNetworkKey, currentValueOfImpressionCountNetwork);

                        editor.apply();

                        prefs = adActivity.getSharedPreferences("goodies", 0);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad)
                    {
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad)
                    {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad)
                    {
                    }
                });
                fbInterstitial.loadAd();
            }

            else if (AdManager.network.equals(unityNetwork))
            {
                // Unity ids come as "gameId#placementId"
                String[] split = adUnitId.split("#");

                // The tag path keeps its Unity ids apart from unityGameId and unityPlacement, so
                // the two paths can hold different placements at once.
                unityGameId2 = "";
                unityPlacement2 = "";

                if (split.length == 2)
                {
                    unityGameId2 = split[0];
                    unityPlacement2 = split[1];

                    // When the placement is already ready nothing is done here. The listener's
                    // ready callback is also empty, so the ad is shown only when showAd asks for
                    // it.
                    if (!UnityAds.isReady(unityPlacement2))
                    {
                        UnityAds.initialize(adActivity, unityGameId2, new IUnityAdsListener()
                        {
                            @Override
                            public void onUnityAdsReady(String placementId)
                            {
                            }

                            @Override
                            public void onUnityAdsStart(String placementId)
                            {
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result)
                            {
                                // Same counting as on the slot path, but keyed by the current
                                // adTag.
                                if (result == UnityAds.FinishState.COMPLETED)
                                {
                                    SharedPreferences.Editor editor = prefs.edit();

                                    Date today = new Date(System.currentTimeMillis());
                                    String todaysDate = today.toString();

                                    String impressionCountSlotBase = "sequencing";
                                    String impressionCountSlotKey = impressionCountSlotBase + todaysDate.replace(dash, emptyString) + AdManager.adTag;

                                    long currentValueOfImpressionCountSlot = prefs.getLong(impressionCountSlotKey, 0);
                                    currentValueOfImpressionCountSlot++;
                                    editor.putLong(impressionCountSlotKey, currentValueOfImpressionCountSlot);


                                    String impressionCountNetworkBase = "sequencing";
                                    String impressionCountNetworkKey = impressionCountNetworkBase + todaysDate.replace(dash, emptyString) + prefs.getString("kicked", emptyString);

                                    long currentValueOfImpressionCountNetwork = prefs.getLong(impressionCountNetworkKey, 0);
                                    currentValueOfImpressionCountNetwork++;
                                    editor.putLong(impressionCountNetworkKey, currentValueOfImpressionCountNetwork);

                                    editor.apply();

                                    prefs = adActivity.getSharedPreferences("goodies", 0);
                                }

                                else if (result == UnityAds.FinishState.SKIPPED)
                                {
                                }

                                else if (result == UnityAds.FinishState.ERROR)
                                {
                                    SharedPreferences.Editor editor = prefs.edit();

                                    Date today = new Date(System.currentTimeMillis());
                                    String todaysDate = today.toString();

                                    String impressionCountSlotBase = "sequencing";
                                    String impressionCountSlotKey = impressionCountSlotBase + todaysDate.replace(dash, emptyString) + AdManager.adTag;

                                    long currentValueOfImpressionCountSlot = prefs.getLong(impressionCountSlotKey, 0);
                                    currentValueOfImpressionCountSlot++;
                                    editor.putLong(impressionCountSlotKey, currentValueOfImpressionCountSlot);


                                    String impressionCountNetworkBase = "sequencing";
                                    String impressionCountNetworkKey = impressionCountNetworkBase + todaysDate.replace(dash, emptyString) + prefs.getString("kicked", emptyString);

                                    long currentValueOfImpressionCountNetwork = prefs.getLong(impressionCountNetworkKey, 0);
                                    currentValueOfImpressionCountNetwork++;
                                    editor.putLong(impressionCountNetworkKey, currentValueOfImpressionCountNetwork);

                                    editor.apply();

                                    prefs = adActivity.getSharedPreferences("goodies", 0);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message)
                            {
                                System.out.println(message);

                                if (prefs.getBoolean("fiat", false))
                                {
                                    Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("fiat", false));
                    }
                }
            }

            else
            {
                // Reached when the network matches none of the three ids; the "sgml" text is
                // toasted when "fiat" is true.
                if (prefs.getBoolean("fiat", false))
                {
                    Toast.makeText(toastContext, toastContext.getSharedPreferences("goodies", 0).getString("sgml", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        }

        catch (Exception e)
        {
            // The message is both printed and logged with errorSuffix.
            System.out.println(e.getMessage());

            Log.e("thinkpad", e.getMessage() + errorSuffix);

            if (prefs.getBoolean("fiat", false))
            {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Answers for the tag path only: it checks admobInterstitial, fbInterstitial or
     * unityPlacement2, never the slot-path objects.
     */
    public static boolean isAdReady(Activity context)
    {
        // adActivity stays null until the first load call of either kind.
        if (adActivity == null)
        {
            return false;
        }

        if (context == null)
        {
            return false;
        }

        prefs = context.getSharedPreferences("goodies", 0);

        // Compares class names, not instances, so a new instance of the same activity class as the
        // one that loaded the ad still passes.
        if (!adActivity.getLocalClassName().equals(context.getLocalClassName()))
        {
            return false;
        }

        try
        {
            if (loadAttempts == 0)
            {
                return false;
            }

            if (AdManager.network.equals(admobNetwork))
            {
                if (admobInterstitial == null)
                {
                    return false;
                }
                return admobInterstitial.isLoaded();
            }

            else if (AdManager.network.equals(facebookNetwork))
            {
                if (fbInterstitial == null)
                {
                    return false;
                }
                return fbInterstitial.isAdLoaded();
            }

            else if (AdManager.network.equals(unityNetwork))
            {
                // Clears the slot-path Unity ids, then reports only on the tag-path placement.
                unityGameId = "";
                unityPlacement = "";

                return UnityAds.isReady(unityPlacement2);
            }

            else
            {
                if (prefs.getBoolean("fiat", false))
                {
                    // Toasts here use appContext, which only showAd sets.
                    Toast.makeText(appContext, prefs.getString("sgml", emptyString), Toast.LENGTH_LONG).show();
                }
                return false;
            }
        }

        catch (Exception e)
        {
            Log.e("thinkpad", e.getMessage() + errorSuffix);

            if (prefs.getBoolean("fiat", false))
            {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }

            return false;
        }
    }

    /**
     * Shows the tag-path ad. It refuses when the caller's activity class differs from the loading
     * one, bumps today's "debbie" counters for adKey and for the "kicked" network name, then shows
     * the ad now or after siyabona depending on waitMillis.
     */
    public static void showAd(final Activity activity, final long waitMillis, String adKey)
    {
        prefs = activity.getSharedPreferences("goodies", 0);

        // Set before the try, so even a call that fails leaves showPendingAd pointed at the
        // tag-path objects.
        fromActivity = false;

        try
        {
            currentActivity = activity;
            appContext = currentActivity.getApplicationContext();

            // A null adActivity, meaning no load has happened yet, throws here into the catch. A
            // different activity class toasts the "preaching" text in "fiat" mode and returns
            // before anything is counted.
            if (!adActivity.getLocalClassName().equals(currentActivity.getLocalClassName()))
            {
                if (prefs.getBoolean("fiat", false))
                {
                    Toast.makeText(appContext, prefs.getString("preaching", emptyString), Toast.LENGTH_LONG).show();
                }

                return;
            }

            AdManager.adKey = adKey;

            SharedPreferences.Editor editor = prefs.edit();

            Date today = new Date(System.currentTimeMillis());
            String todaysDate = today.toString();

            String impressionCountAdKeyBase = "debbie";
            String impressionCountAdKeyKey = impressionCountAdKeyBase + todaysDate.replace(dash, emptyString) + adKey;

            // The count is taken when the show is requested, before siyabona or the provider runs,
            // so a request that never displays still adds one. For example, two calls today with
            // adKey "home" leave the count at 2, which getDailyCount then returns.
            long currentValueOfImpressionCountAdKey = prefs.getLong(impressionCountAdKeyKey, 0);
            currentValueOfImpressionCountAdKey++;
            editor.putLong(impressionCountAdKeyKey, currentValueOfImpressionCountAdKey);


            String impressionCountNetworkBase = "debbie";
            String impressionCountNetworkKey = impressionCountNetworkBase + todaysDate.replace(dash, emptyString) + prefs.getString("kicked", emptyString);

            long currentValueOfImpressionCountNetwork = prefs.getLong(impressionCountNetworkKey, 0);
            currentValueOfImpressionCountNetwork++;
            editor.putLong(impressionCountNetworkKey, currentValueOfImpressionCountNetwork);

            editor.apply();

            prefs = activity.getSharedPreferences("goodies", 0);

            // A nonzero waitMillis is passed to siyabona as "confined". The ad then shows
            // only when siyabona finishes with RESULT_OK and the activity forwards that result to
            // onResult.
            if (waitMillis != 0)
            {
                // The intent is built on the application context but started from currentActivity,
                // so the result arrives in that activity.
                Intent intent = new Intent(appContext, siyabona.class);
                intent.putExtra("confined", waitMillis);
                intent.putExtra("claude", prefs.getString("claude", emptyString));
                currentActivity.startActivityForResult(intent, activityRequestCode);
            }

            else
            {
                // With waitMillis 0 the ad is shown right away; showPendingAd checks only that the
                // ad object is non-null, not that it has finished loading.
                showPendingAd();
            }
        }

        catch (Exception e)
        {
            Log.e("thinkpad", e.getMessage() + errorSuffix);

            if (prefs.getBoolean("fiat", false))
            {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Slot-path counterpart of showAd, called from the admob and facebook load callbacks. It skips
     * the activity-class check and starts siyabona from adActivity.
     */
    public static void showLoadedAd(Activity activity, final long waitMillis, String adKey)
    {
        prefs = activity.getSharedPreferences("goodies", 0);

        // True routes showPendingAd to the legacy objects and to unityPlacement.
        fromActivity = true;

        try
        {
            AdManager.adKey = adKey;

            SharedPreferences.Editor editor = prefs.edit();

            Date today = new Date(System.currentTimeMillis());
            String todaysDate = today.toString();

            String impressionCountAdKeyBase = "debbie";
            String impressionCountAdKeyKey = impressionCountAdKeyBase + todaysDate.replace(dash, emptyString) + adKey;

            long currentValueOfImpressionCountAdKey = prefs.getLong(impressionCountAdKeyKey, 0);
            currentValueOfImpressionCountAdKey++;
            editor.putLong(impressionCountAdKeyKey, currentValueOfImpressionCountAdKey);


            String impressionCountNetworkBase = "debbie";
            String impressionCountNetworkKey = impressionCountNetworkBase + todaysDate.replace(dash, emptyString) + prefs.getString("kicked", emptyString);

            long currentValueOfImpressionCountNetwork = prefs.getLong(impressionCountNetworkKey, 0);
            currentValueOfImpressionCountNetwork++;
            editor.putLong(impressionCountNetworkKey, currentValueOfImpressionCountNetwork);

            editor.apply();

            prefs = activity.getSharedPreferences("goodies", 0);

            if (waitMillis != 0)
            {
                // Before siyabona starts, "devajyoti" is set to the "reversed" text; showPendingAd
                // later overwrites it with the "webshots" text just before the ad shows.
                prefs.edit().putString("devajyoti", prefs.getString("reversed", emptyString)).apply();
                // Built on toastContext and started from adActivity, both of which hold the
                // activity of the latest load.
                Intent intent = new Intent(toastContext, siyabona.class);
                intent.putExtra("confined", waitMillis);
                intent.putExtra("claude", prefs.getString("claude", emptyString));
                adActivity.startActivityForResult(intent, activityRequestCode);
            }

            else
            {
                showPendingAd();
            }
        }

        catch (Exception e)
        {
            Log.e("thinkpad", e.getMessage() + errorSuffix);

            if (prefs.getBoolean("fiat", false))
            {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Releases only the current network's objects. AdMob ads are dropped by nulling both fields,
     * Facebook ads get destroy() on both but keep their references, and Unity needs nothing. With
     * no network set, nothing happens.
     */
    public static void destroyAd(Activity activity)
    {
        try
        {
            if (network != null)
            {
                if (AdManager.network.equals(admobNetwork))
                {
                    if (admobInterstitial != null)
                    {
                        admobInterstitial = null;
                    }
                    if (admobInterstitialLegacy != null)
                    {
                        admobInterstitialLegacy = null;
                    }
                }

                else if (AdManager.network.equals(facebookNetwork))
                {
                    if (fbInterstitial != null)
                    {
                        fbInterstitial.destroy();
                    }
                    if (fbInterstitialLegacy != null)
                    {
                        fbInterstitialLegacy.destroy();
                    }
                }

                else if (AdManager.network.equals(unityNetwork))
                {
                }

                else
                {
                    // Unmatched network: the "sgml" text is toasted on the given activity in
                    // "fiat" mode.
                    if (prefs.getBoolean("fiat", false))
                    {
                        Toast.makeText(activity, prefs.getString("sgml", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        catch (Exception e)
        {
            Log.e("thinkpad", e.getMessage());

            if (prefs.getBoolean("fiat", false))
            {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Call this with the activity's result. A request code other than activityRequestCode, or any
     * result other than RESULT_OK, is ignored, so a cancelled siyabona shows nothing.
     */
    static void onResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == activityRequestCode)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                showPendingAd();
            }
        }
    }
    
    /**
     * Shows whichever ad fromActivity points at, using the network and prefs left by the latest
     * calls, and records the "webshots" text under "devajyoti" just before each show.
     */
    static void showPendingAd()
    {
        try
        {
            String usedFor = prefs.getString("webshots", emptyString);

            if (AdManager.network.equals(admobNetwork))
            {
                if (fromActivity)
                {
                    // AdMob and Facebook ads are shown only when their object exists; the Unity
                    // branches always call show and leave readiness to the SDK.
                    if (admobInterstitialLegacy != null)
                    {
                        prefs.edit().putString("devajyoti", usedFor).apply();
                        admobInterstitialLegacy.show();
                    }
                }

                else
                {
                    if (admobInterstitial != null)
                    {
                        prefs.edit().putString("devajyoti", usedFor).apply();
                        admobInterstitial.show();
                    }
                }
            }

            else if (AdManager.network.equals(facebookNetwork))
            {
                if (fromActivity)
                {
                    if (fbInterstitialLegacy != null)
                    {
                        prefs.edit().putString("devajyoti", usedFor).apply();
                        fbInterstitialLegacy.show();
                    }
                }

                else
                {
                    if (fbInterstitial != null)
                    {
                        prefs.edit().putString("devajyoti", usedFor).apply();
                        fbInterstitial.show();
                    }
                }
            }

            else if (AdManager.network.equals(unityNetwork))
            {
                if (fromActivity)
                {
                    prefs.edit().putString("devajyoti", usedFor).apply();
                    UnityAds.show(adActivity, unityPlacement);
                }

                else
                {
                    prefs.edit().putString("devajyoti", usedFor).apply();
                    UnityAds.show(adActivity, unityPlacement2);
                }
            }

            else
            {
                // Unmatched network: the "sgml" text is toasted with appContext in "fiat" mode.
                if (prefs.getBoolean("fiat", false))
                {
                    Toast.makeText(appContext, prefs.getString("sgml", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        }

        catch (Exception e)
        {
            // Logged without errorSuffix, unlike the show and load paths.
            Log.e("thinkpad", e.getMessage());

            if (prefs.getBoolean("fiat", false))
            {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
