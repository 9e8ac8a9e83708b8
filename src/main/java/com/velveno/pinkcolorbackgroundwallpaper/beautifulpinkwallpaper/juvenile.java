/*
 * Shows bundled raw-resource images in a horizontal gallery with a full-size preview, and lets the
 * user set the selected image as wallpaper, save it to the Downloads folder, or share it through a
 * FileProvider URI. On create it copies key/value settings from a bundled raw resource into the
 * "goodies" preferences and reads many of them into string fields. It then compares the locally
 * stored config version with the one under a Firebase Realtime Database path, and uploads, fetches
 * or keeps the snapshot before applyConfig() loads ads through AdManager. The config lives as Gson
 * JSON under "apologize", with its version under "contacted"; applyConfig(), showGalleryAd(),
 * getView and onResume each parse it again. Each gallery selection starts a suddenly task that
 * decodes the full image and swaps the bitmap in preview.
 */
package com.velveno.pinkcolorbackgroundwallpaper.beautifulpinkwallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * One instance acts as both the gallery's selection listener and the click listener for the three
 * buttons, and setUpViews() registers it for each.
 */
@SuppressWarnings("deprecation")
public class juvenile extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Raw resource ids of the full-size images, in the order of the penalty array entries that
     * resolved. Gallery positions index this list directly.
     */
    private ArrayList<Integer> wallpapers;

    /**
     * Resource ids of the thumbnails from the daytime array. Its size is the adapter's item count.
     */
    private ArrayList<Integer> thumbnails;

     /**
      * Assigned in setUpViews(). Its selected position is the index used by every button action
      * and by permission resumption.
      */
     private Gallery gallery;

     /**
      * Receives each decoded bitmap in suddenly.onPostExecute.
      */
     private ImageView preview;

     /**
      * The bitmap currently shown in preview. It is recycled when a newer decode finishes, so this
      * field holds at most one full-size bitmap.
      */
     private Bitmap shownBitmap;

    /**
     * DOWNLOAD and SHARE are the values stored in pendingAction, so onRequestPermissionsResult
     * knows which action to resume.
     */
    private static final int DOWNLOAD = 1;
    private static final int SHARE = 2;

     /**
      * Stays 0 until a button needs a permission; a grant while it is 0 resumes nothing.
      */
     int pendingAction;
     /**
      * Not assigned in this class, so the permission request code is its default of 0.
      */
     int wells;
     /**
      * Parsed from "nach" in onCreate. It is the upper bound of every Random draw and the quality
      * argument in share(). It must be positive, because Random.nextInt throws
      * IllegalArgumentException for a zero or negative bound.
      */
     int seychelles;
     /**
      * Counts getView calls since the last gallery ad triggered from the adapter. It is reset in
      * setUpViews() and after each such ad.
      */
     int wilkins = 0;
    /**
     * The local config version, parsed from "nach". Defaults are stamped with it, and fallback
     * paths apply the stored snapshot only when vsnet is at least this value.
     */
    long counseling;
     /**
      * onItemSelected starts a decode only while this is false. Nothing in this class sets it, so
      * it stays false.
      */
     boolean etash;

     /**
      * The most recent decode task. It is replaced on each selection and cleared through
      * setDecodeTask when its result is shown.
      */
     private suddenly decodeTask;

    long cdma;

    /**
     * The "goodies" preferences. The handle is fetched again after each apply(), and later reads
     * go through the fresh handle.
     */
    SharedPreferences chapman;
    /**
     * An editor shared across methods. Most writers open a new one with edit() first, but
     * applyConfig() writes through whichever editor was assigned last.
     */
    SharedPreferences.Editor kylie;
    /**
     * Drawn once per onCreate and compared with config.reciprocal in applyConfig().
     */
    long royce;
    /**
     * Filled from preference keys in onCreate, with liquidity as the empty default for each
     * lookup. abhimanyu is set later, in download().
     */
    String liquidity, sheriff, bikes, vail, powder, robinson, temporal, dhevan, slotAdKey, tagAdKey,
            swelling, lesser, otter, initiating, abdominal, stroke, navy, lexus, ribs, wrought, duke,
            sambhav, peggy, lodging, func, suburb, seamless, wind, abhimanyu, instrument, karnik, iyyappan, oppilmani,
            accordance, syamantak, audit;

    String secondly;
    /**
     * vsnet is the version of the locally stored snapshot. promotions is the remote version, and
     * it stays null until the Firebase read returns.
     */
    Long vsnet, promotions;
    /**
     * sponsoring counts onResume calls since onCreate. occasional counts ads triggered from
     * getView and decides which threshold getView uses.
     */
    long sponsoring, occasional;
    FirebaseDatabase database;
    /**
     * remoteRecord receives the whole record read in fetchRemoteConfig(). advert wraps the locally
     * stored snapshot and its version in onCreate.
     */
    brewery remoteRecord, follow, advert;
    boolean smell, chorus;
    /**
     * config is the snapshot parsed most recently by any reader. caregivers is the default record
     * built by uploadDefaults() or storeDefaults().
     */
    waves config, caregivers, mLocalConfig;
    DatabaseReference athens;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
         // These counters are reset so a recreated activity starts with no counted resumes and
         // with getView on its first-ad threshold.
         sponsoring = 0;
        occasional = 0;

        // Mode 0 is MODE_PRIVATE. Every method in this class opens the same "goodies" file.
        chapman = getSharedPreferences("goodies", 0);
        kylie = chapman.edit();

        // readBundledConfig() must run before the reads below, because it writes the keys they look up; the
        // empty-string defaults only apply when a key is absent.
        readBundledConfig();
        liquidity = "";

        // temporal is read first because it is the fallback for the three numeric keys parsed
        // below.
        temporal = chapman.getString("shivendra" , liquidity);
         bikes = chapman.getString("pmid" , liquidity);
         vail = chapman.getString("engine" , liquidity);
         powder = chapman.getString("prevalence" , liquidity);
         robinson = chapman.getString("appraisal" , liquidity);
         dhevan = chapman.getString("uttar" , liquidity);
         slotAdKey = chapman.getString("resistor" , liquidity);
         tagAdKey = chapman.getString("frame" , liquidity);
         swelling = chapman.getString("tour" , liquidity);
         lesser = chapman.getString("read" , liquidity);
         otter = chapman.getString("sane" , liquidity);
         initiating = chapman.getString("calcium" , liquidity);
         abdominal = chapman.getString("declined" , liquidity);
         stroke = chapman.getString("macdonald" , liquidity);
         navy = chapman.getString("mandrake" , liquidity);
         lexus = chapman.getString("webshots" , liquidity);
         wrought = chapman.getString("reversed" , liquidity);
         duke = chapman.getString("pauline" , liquidity);
         ribs = chapman.getString("required" , liquidity);
         iyyappan = chapman.getString("harilal" , liquidity);
         karnik = chapman.getString("departure" , liquidity);
         suburb = chapman.getString("ish" , liquidity);
         instrument = chapman.getString("controlled" , liquidity);
         wind = chapman.getString("awarded" , liquidity);
         sheriff = chapman.getString("strands" , liquidity);
         lodging = chapman.getString("pamela" , liquidity);
         peggy = chapman.getString("akshar" , liquidity);
         seamless = chapman.getString("stability" , liquidity);
         secondly = chapman.getString("exposure" , liquidity);
         accordance = chapman.getString("jagachandra" , liquidity);
         audit = chapman.getString("american" , liquidity);
         oppilmani = chapman.getString("ujagar" , liquidity);
         func = chapman.getString("electron" , liquidity);
         sambhav = chapman.getString("drivers" , liquidity);

        // Long.parseLong throws NumberFormatException unless "nach", or temporal when "nach" is
        // absent, holds digits. The bundled resource must supply one of them.
        counseling = Long.parseLong(chapman.getString("nach" , temporal));
        cdma = Long.parseLong(chapman.getString("phillips" , temporal));
        // Reads the same key as counseling, so the version number doubles as the random bound. For
        // example, "nach" = "10" gives counseling 10, seychelles 10 and draws in 1..10.
        seychelles = Integer.parseInt(chapman.getString("nach" , temporal));

        // The PackageInfo result is discarded; only NameNotFoundException is caught and printed.
        PackageManager pm = this.getPackageManager();
        try {
            pm.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        wilkins = 0;

        // Initialised before setUpViews() and the Firebase callbacks, which can reach AdManager's
        // load and show methods.
        AdManager.init(juvenile.this);

        // royce falls in 1..seychelles; applyConfig() clears "frameworks" when royce exceeds the stored
        // reciprocal, e.g. seychelles 10 and reciprocal 3 clears it for draws 4..10, seven times
        // in ten.
        royce = new Random().nextInt(seychelles) + 1;

        // Opens a fresh editor for per-launch state. "flea" grows by one on each onCreate (for
        // example 4 becomes 5), while "assessing", "armed" and "levine" are reset to 0.
        kylie = chapman.edit();
        kylie.putString("devajyoti", dhevan);
        kylie.putLong("flea", 1 + chapman.getLong("flea", 0));
        kylie.putLong("assessing" , 0);
        kylie.putLong("armed" , 0);
        kylie.putLong("levine" , 0);
        int rand;
        // Each ad key gets its own draw in 1..seychelles, stored under "needs" followed by the
        // key. For example, with seychelles 10 the slot key might get 7.
        rand = new Random().nextInt(seychelles) + 1; kylie.putLong("needs" + powder, rand);
        rand = new Random().nextInt(seychelles) + 1; kylie.putLong("needs" + robinson, rand);
        rand = new Random().nextInt(seychelles) + 1; kylie.putLong("needs" + slotAdKey, rand);
        rand = new Random().nextInt(seychelles) + 1; kylie.putLong("needs" + tagAdKey, rand);
        rand = new Random().nextInt(seychelles) + 1; kylie.putLong("needs" + lesser, rand);
        rand = new Random().nextInt(seychelles) + 1; kylie.putLong("needs" + otter, rand);
        rand = new Random().nextInt(seychelles) + 1; kylie.putLong("needs" + abdominal, rand);
        rand = new Random().nextInt(seychelles) + 1; kylie.putLong("needs" + stroke, rand);

        // "frameworks" starts true on every launch and only applyConfig() clears it. "fiat" starts
        // false and is set by applyConfig() when config.procedural equals duke; it controls the
        // error toasts below.
        kylie.putBoolean("frameworks", true);
        kylie.putBoolean("fiat", false);

        kylie.putString("claude", chapman.getString("prefers", liquidity));

        // apply() updates the in-memory preferences at once and writes to disk later, so the
        // handle fetched below already sees these values.
        kylie.apply();



        chapman = getSharedPreferences("goodies", 0);

        // The layout and gallery must exist before any network callback can reach applyConfig() or a
        // click can reach gallery.
        setUpViews();

        Gson gson = new Gson();
        String jsonDimension = chapman.getString("apologize", liquidity);
        advert = new brewery();

        // A "contacted" value of 0, or no stored "apologize" JSON, means no snapshot exists yet;
        // storeDefaults() then stores defaults stamped with counseling.
        vsnet = 0L;
        if (!jsonDimension.equals(liquidity)) {
            advert.prithu = gson.fromJson(jsonDimension, waves.class);
            vsnet = chapman.getLong("contacted", 0);
            advert.pradeep = vsnet;
        }

        if (vsnet == 0) {
            storeDefaults();
             vsnet = counseling;
        }

        // Offline, Firebase is skipped and only a stored snapshot whose version is at least
        // counseling is applied.
        boolean done = isOnline();

        if (done) {
            try {
                // license() returns true only when Google Play services report SUCCESS.
                if (license(juvenile.this)) {
                    promotions = null;
                    database = FirebaseDatabase.getInstance();
                    // The record path joins navy and the "accurate" value. The version is read
                    // from its "pradeep" child, while brewery's "prithu" holds the config.
                    athens = database.getReference(navy + chapman.getString("accurate", liquidity)).child("pradeep");
                    chorus = false;
                    database.getReference(navy + chapman.getString("accurate", liquidity)).child("pradeep").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            chorus = true;
                            promotions = dataSnapshot.getValue(Long.class);
                            // When the remote node has no "pradeep" value, uploadDefaults() uploads the
                            // local defaults under that path, and the local version counseling is
                            // used for the comparison.
                            if (promotions == null) {
                                 uploadDefaults();
                                 promotions = counseling;
                            }
                            // Both sides are Long, so equal values match. For example, a remote
                            // version of 12 and a local version of 12 apply the snapshot without a
                            // fetch.
                            if (promotions.equals(vsnet)) {
                                 applyConfig();
                            } else if (promotions == 999 && vsnet >= counseling) {
                                 applyConfig();
                            } else {
                                 // Any other remote version triggers a fetch that replaces the
                                 // local snapshot before applyConfig() runs.
                                 fetchRemoteConfig();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            // A cancelled read shows the error only when "fiat" was set earlier,
                            // and it falls back to the stored snapshot under the same version
                            // rule.
                            chorus = true;
                            SharedPreferences chapmana = getSharedPreferences("goodies", 0);
                            if (chapmana.getBoolean("fiat", false)) {
                                Toast.makeText(juvenile.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            if (vsnet >= counseling) {
                                 applyConfig();
                            }
                        }
                    });
                } else {
                    // Play services are unavailable, so the "portals" toast appears only when
                    // "fiat" is set, followed by the same fallback.
                    SharedPreferences chapmana = getSharedPreferences("goodies", 0);
                    if (chapmana.getBoolean("fiat", false)) {
                        Toast.makeText(juvenile.this, "portals", Toast.LENGTH_LONG).show();
                    }
                    if (vsnet >= counseling) {
                         applyConfig();
                    }
                }
            }
            catch(Exception ex) {
                // Any exception thrown while setting up Firebase takes the same fallback as a
                // cancelled read.
                SharedPreferences chapmana = getSharedPreferences("goodies", 0);
                if (chapmana.getBoolean("fiat", false)) {
                    Toast.makeText(juvenile.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                }
                if (vsnet >= counseling) {
                     applyConfig();
                }
            }
        } else {
            // Without a network, the stored snapshot applies only when its version is at least
            // counseling.
            if (vsnet >= counseling) {
                 applyConfig();
            }
        }
    }

    /**
     * uploadDefaults() and storeDefaults() build the same default record from preferences; every numeric key
     * must hold digits or Long.parseLong throws.
     */
    private void uploadDefaults() {
        caregivers = new waves();
        caregivers.reciprocal = Long.parseLong(chapman.getString("maine", liquidity));
        // Default records always carry a date of 0.
        caregivers.date = 0;
        caregivers.interpret = Long.parseLong(chapman.getString("zine", liquidity));
        caregivers.feeds = Long.parseLong(chapman.getString("steven", liquidity));
        caregivers.predictive = Long.parseLong(chapman.getString("satellite", liquidity));
        caregivers.fund = chapman.getString("yours", liquidity);
        caregivers.server = chapman.getString("feat", liquidity);
        caregivers.kinetics = chapman.getString("releases", liquidity);
        caregivers.procedural = ribs;
        // All eight invasion fields start empty, so phone() parses "" when a default record is in
        // use.
        caregivers.invasion11 = liquidity;
        caregivers.invasion12 = liquidity;
        caregivers.invasion21 = liquidity;
        caregivers.invasion22 = liquidity;
        caregivers.invasion31 = liquidity;
        caregivers.invasion32 = liquidity;
        caregivers.invasion41 = liquidity;
        caregivers.invasion42 = liquidity;
        brewery brew1 = new brewery();
        brew1.pradeep = counseling;
        brew1.prithu = caregivers;
        // setValue writes the whole record at the parent path. The "pradeep" child read in
        // onCreate then holds counseling and "prithu" holds the defaults, replacing whatever was
        // there.
        database.getReference(navy + chapman.getString("accurate", liquidity)).setValue(brew1);

    }

    private void storeDefaults() {
        caregivers = new waves();
        caregivers.reciprocal = Long.parseLong(chapman.getString("maine", liquidity));
        caregivers.date = 0;
        caregivers.interpret = Long.parseLong(chapman.getString("zine", liquidity));
        caregivers.feeds = Long.parseLong(chapman.getString("steven", liquidity));
        caregivers.predictive = Long.parseLong(chapman.getString("satellite", liquidity));
        caregivers.fund = chapman.getString("yours", liquidity);
        caregivers.server = chapman.getString("feat", liquidity);
        caregivers.kinetics = chapman.getString("releases", liquidity);
        caregivers.procedural = ribs;
        caregivers.invasion11 = liquidity;
        caregivers.invasion12 = liquidity;
        caregivers.invasion21 = liquidity;
        caregivers.invasion22 = liquidity;
        caregivers.invasion31 = liquidity;
        caregivers.invasion32 = liquidity;
        caregivers.invasion41 = liquidity;
        caregivers.invasion42 = liquidity;

        // Serialised with Gson in the same form that applyConfig(), showGalleryAd() and getView
        // parse back.
        String jsonGson = new Gson().toJson(caregivers);
        // Storing counseling as "contacted" here keeps the version and JSON pair consistent with
        // the remote layout read in fetchRemoteConfig().
        kylie.putLong("contacted", counseling);
        kylie.putString("apologize", jsonGson);
        kylie.apply();

        chapman = getSharedPreferences("goodies", 0);

    }

    private void fetchRemoteConfig() {

        // Reads the whole record at the parent path, not only the version child, so remoteRecord
        // gets both version and config.
        database.getReference(navy + chapman.getString("accurate", liquidity)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot data) {
                remoteRecord = null;
                remoteRecord = data.getValue(brewery.class);

                // A null node leaves the stored snapshot untouched and applyConfig() is not called; a
                // cancelled read only shows a toast.
                if (remoteRecord != null) {
                    kylie = chapman.edit();
                    String jsonInString = new Gson().toJson(remoteRecord.prithu);
                    kylie.putString("apologize", jsonInString);
                    // The remote version becomes "contacted". On the next launch vsnet then equals
                    // promotions and no fetch is made unless the remote version changes.
                    kylie.putLong("contacted", remoteRecord.pradeep);
                    kylie.apply();
                    chapman = getSharedPreferences("goodies", 0);

                    applyConfig();
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Unlike the onCreate callbacks, this toast ignores "fiat", and the stored
                // snapshot is not applied.
                Toast.makeText(juvenile.this, "godsmack", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Precondition: "apologize" must already hold JSON. Every call path stores it first, either
     * through storeDefaults() or fetchRemoteConfig().
     */
    private void applyConfig() {

        Gson gson = new Gson();
        String json = chapman.getString("apologize", liquidity);
        config = gson.fromJson(json, waves.class);

        // Clears "frameworks" for the rest of this launch, which closes the last gate of every ad
        // check. For example, royce 7 with reciprocal 3 clears it.
        if (royce > config.reciprocal) {
            kylie.putBoolean("frameworks", false);
            kylie.apply();
            chapman = getSharedPreferences("goodies", 0);
        }

        // A match marks "fiat" and skips all ad loading. Default records set procedural to ribs,
        // so they take this branch only when ribs and duke hold equal strings.
        if (config.procedural.equals(duke)) {
            kylie.putBoolean("fiat", true);
            kylie.apply();
            chapman = getSharedPreferences("goodies", 0);
        } else {
            // A null field is replaced with "" before phone parses it, the same guard used for
            // invasion22.
            if (config.invasion21 == null) {config.invasion21 = "";}
            phone phone2 = new phone(config.invasion21);
            // All four gates must hold: both AdManager counts for slotAdKey are under the phone limits,
            // "balasingam" is below 1, and "frameworks" is still true.
            if(AdManager.getDailyCount(juvenile.this, slotAdKey) < phone2.dailyCap && AdManager.getSequenceCount(juvenile.this, slotAdKey) < phone2.interactionCap && chapman.getLong("balasingam", 0)<1 && chapman.getBoolean("frameworks", false)){
                // shouldShowAd also checks the start delay, interval and daily maximum for the
                // slot key before the slot ad is loaded.
                if(AdManager.shouldShowAd(juvenile.this,slotAdKey,phone2.startDelay,phone2.interval,phone2.maxAdsDaily)) {
                    AdManager.setNetwork(phone2.network);
                    AdManager.loadAdWithSlot(phone2.adUnitId, juvenile.this, phone2.waitMillis, slotAdKey);
                }
            }

            // The tag ad is loaded without the shouldShowAd check. Whether it is shown is decided
            // later, in showGalleryAd() and onResume().
            if (config.invasion22 == null) {config.invasion22 = "";}
            phone phone3 = new phone(config.invasion22);
            if(AdManager.getDailyCount(juvenile.this, tagAdKey) < phone3.dailyCap && AdManager.getSequenceCount(juvenile.this, tagAdKey) < phone3.interactionCap && chapman.getLong("balasingam", 0)<1 && chapman.getBoolean("frameworks", false)){
                AdManager.setNetwork(phone3.network);
                AdManager.loadAdWithTag(phone3.adUnitId,juvenile.this, tagAdKey);
            }

        }
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked, so a missing read grant alone does not trigger a
     * request.
     */
    public boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which counts as offline.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    /**
     * Parses the stored snapshot again and shows an already-loaded tag ad only when the same four
     * gates, shouldShowAd and isAdReady all pass. Nothing is loaded here.
     */
    private void showGalleryAd() {

        Gson gson = new Gson();
        String json = chapman.getString("apologize", liquidity);
        config = gson.fromJson(json, waves.class);

        if (config.invasion22 == null) {config.invasion22 = "";}
        phone phone3 = new phone(config.invasion22);
        if(AdManager.getDailyCount(juvenile.this, tagAdKey) < phone3.dailyCap && AdManager.getSequenceCount(juvenile.this, tagAdKey) < phone3.interactionCap && chapman.getLong("balasingam", 0)<1 && chapman.getBoolean("frameworks", false)){
            if(AdManager.shouldShowAd(juvenile.this,tagAdKey,phone3.startDelay,phone3.interval,phone3.maxAdsDaily)) {
                if(AdManager.isAdReady(juvenile.this))
                {
                    AdManager.showAd(juvenile.this,phone3.waitMillis,tagAdKey);
                }
            }}
    }

    /**
     * Used by suddenly.onPostExecute to record the bitmap now shown in the activity's preview.
     */
    static void setShownBitmap(juvenile wallpaperSettingGallery,
                         Bitmap b) {
        wallpaperSettingGallery.shownBitmap = b;
    }

    /**
     * Lets the decode task clear its own reference once its result is shown.
     */
    static void setDecodeTask(juvenile wallpaperSettingGallery,
                         suddenly d) {
        wallpaperSettingGallery.decodeTask = d;
    }


    /**
     * The gallery's selected position indexes wallpapers directly. try-with-resources closes the
     * raw stream whether setWallpaper succeeds or throws.
     */
    private void setWallpaperAt(int position) {
        try (InputStream wallpaper = getResources().openRawResource(wallpapers.get(position))) {
            // The raw resource at this position becomes the system wallpaper; onWallpaperSet() runs only if
            // that call did not throw.
            setWallpaper(wallpaper);
            setResult(RESULT_OK);
            onWallpaperSet();
        } catch (IOException e) {
            Log.e("ultram", e.getMessage());
        }
    }

    /**
     * getIdentifier returns 0 for unknown names, and those are skipped, so wallpapers and thumbnails
     * can differ in length and positions shift past any unresolved entry.
     */
    private void collectImages(Resources resources, String packageName, int idArrayRes, int thumbsArrayRes) {
        // Each entry is a resource name resolved in the resource type named by func within this
        // package.
        String[] galleryIds = resources.getStringArray(idArrayRes);
        for (String galleryId : galleryIds) {
            int resId = resources.getIdentifier(galleryId, func, packageName);
            if (resId != 0) {
                wallpapers.add(resId);
            }
        }

        galleryIds = resources.getStringArray(thumbsArrayRes);
        for (String galleryId : galleryIds) {
            int resId = resources.getIdentifier(galleryId, func, packageName);
            if (resId != 0) {
                thumbnails.add(resId);
            }
        }
    }


    private void loadImages() {
        // 24 is only the initial capacity; both lists grow as needed.
        thumbnails = new ArrayList<Integer>(24);
        wallpapers = new ArrayList<Integer>(24);

        Resources resources = getResources();
        String packageName = getApplication().getPackageName();

        // penalty lists the full-size image names and daytime lists the thumbnail names, each
        // resolved separately.
        collectImages(resources, packageName, R.array.penalty, R.array.daytime);
    }

    /**
     * Copies "kicking" into "ronnie", then increments "assessing", which onCreate resets, and
     * "sign", which nothing here resets, before opening dominant. For example, the second
     * wallpaper set in one launch leaves "assessing" at 2.
     */
    public void onWallpaperSet() {
        kylie = chapman.edit();
        kylie.putString("ronnie" , chapman.getString("kicking" , liquidity));
        kylie.putLong("assessing", 1 + chapman.getLong("assessing", 0));
        kylie.putLong("sign", 1 + chapman.getLong("sign", 0));
        kylie.apply();
        chapman = getSharedPreferences("goodies", 0);
        startActivity(new Intent(juvenile.this, dominant.class));
    }

    /**
     * Mirrors onWallpaperSet() with the "armed" and "sinclair" counters and a "ronnie" value built
     * from the saved file's path pieces.
     */
    public void onDownloaded() {
        kylie = chapman.edit();
        // This path is built from the same pieces download() writes to, with abhimanyu set there, so
        // download() must run first.
        kylie.putString("ronnie" , chapman.getString("ample", liquidity) + chapman.getString("bloodhound", liquidity) + wind + abhimanyu + instrument + seamless);
        kylie.putLong("armed", 1 + chapman.getLong("armed", 0));
        kylie.putLong("sinclair", 1 + chapman.getLong("sinclair", 0));
        kylie.apply();
        chapman = getSharedPreferences("goodies", 0);
        startActivity(new Intent(juvenile.this, dominant.class));
    }

    @Override
    public void onClick(View v) {
        // Three buttons share this handler: chhandak sets the wallpaper, saver shares and
        // abdulghafoor downloads.
        switch (v.getId()) {

            // Setting the wallpaper needs no storage permission, so it runs at once.
            case R.id.chhandak:
                setWallpaperAt(gallery.getSelectedItemPosition());
                break;

            case R.id.saver:
                // Runtime permissions exist from API 23; on earlier versions the manifest grant is
                // assumed and the action runs directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (hasStoragePermission()) {
                        share(gallery.getSelectedItemPosition());
                    }
                    else {
                        pendingAction = SHARE;
                        requestStoragePermission();
                    }
                } else {share(gallery.getSelectedItemPosition());}
                break;

            case R.id.abdulghafoor:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (hasStoragePermission()) {
                        if (download(gallery.getSelectedItemPosition())) {
                            onDownloaded();
                        }
                    }
                    else {
                        pendingAction = DOWNLOAD;
                        requestStoragePermission();
                    }
                } else {
                    if (download(gallery.getSelectedItemPosition())) {
                        onDownloaded();
                    }
                }
                break;
        }
    }

    private void requestStoragePermission() {
        // wells is the request code; pendingAction records which action to resume once the result arrives.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,  Manifest.permission.WRITE_EXTERNAL_STORAGE,}, wells);
    }

    /**
     * Decodes the selected image, writes it as a PNG inside a cache subdirectory, then offers it
     * to other apps through a FileProvider URI with a read grant.
     */
    private void share(int position) {

        InputStream shared = getResources().openRawResource(wallpapers.get(position));
        Bitmap bitmap = BitmapFactory.decodeStream(shared);

        try {
            shared.close();
            File file = new File(getCacheDir(), suburb);
            file.mkdirs();
            // The write path is the directory's path string joined with lodging, karnik,
            // instrument and peggy. The URI below uses File(imagePath, karnik+instrument+peggy),
            // so both name one file only when lodging supplies the separator.
            FileOutputStream output = new FileOutputStream(file + lodging +karnik + instrument + peggy);
            // PNG is lossless, so the quality argument seychelles does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, seychelles, output);
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        File imagePath = new File(getCacheDir(), suburb);
        // getUriForFile throws IllegalArgumentException unless the authority matches a declared
        // FileProvider whose paths cover this file.
        Uri contentUri = FileProvider.getUriForFile(this, "com.velveno.pinkcolorbackgroundwallpaper.beautifulpinkwallpaper", new File(imagePath, karnik+instrument+peggy));

        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);

            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            // The chooser title comes from sambhav.
            startActivity(Intent.createChooser(shareIntent, sambhav));
        }

    }

    @Override
    protected void onDestroy() {

        // The ad is destroyed before super.onDestroy().
        AdManager.destroyAd(juvenile.this);
        super.onDestroy();
        // A cancelled AsyncTask delivers to onCancelled instead of onPostExecute, so a decode
        // still running cannot reach preview afterwards.
        if (decodeTask != null && decodeTask.getStatus() != AsyncTask.Status.FINISHED) {
            decodeTask.cancel(true);
            decodeTask = null;
        }
    }

    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {

        // cancelDecode asks BitmapFactory to abort. If a bitmap is produced anyway, onPostExecute
        // sees options.mCancel and recycles it.
        if (decodeTask != null && decodeTask.getStatus() != AsyncTask.Status.FINISHED) {
            decodeTask.cancelDecode();
        }

        if (!etash) {
            // The position becomes params[0] in doInBackground.
            decodeTask = (suddenly) new suddenly(this).execute(position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        chapman = getSharedPreferences("goodies", 0);

        Boolean fois = false;
        // The first resume, which follows onCreate, does nothing. Every later one, for example
        // returning from dominant with sponsoring at 2, takes the ad branch.
        sponsoring = sponsoring + 1;

            if (sponsoring > 1) {

                if (sponsoring == 2) {
                    fois = true;
                }

                if (sponsoring > 2) {
                    fois = true;
                }

                if (fois) {

                    // By the second resume config must have been filled by applyConfig() or
                    // getView(); otherwise this dereference throws.
                    if (config.invasion22 == null) {config.invasion22 = "";}
                    phone phone3;
                    phone3 = new phone(config.invasion22);
                    if(AdManager.getDailyCount(juvenile.this, tagAdKey) < phone3.dailyCap && AdManager.getSequenceCount(juvenile.this, tagAdKey) < phone3.interactionCap && chapman.getLong("balasingam", 0)<1 && chapman.getBoolean("frameworks", false)){
                        // A ready ad under another tag is destroyed and a tag ad is loaded in its
                        // place. When no ad is ready, one is loaded directly.
                        if (AdManager.isAdReady(juvenile.this))
                        {
                            // When AdManager.adTag already equals tagAdKey, nothing is shown again
                            // on this resume.
                            if(!AdManager.adTag.equals(tagAdKey)) {
                                AdManager.destroyAd(juvenile.this);
                                AdManager.setNetwork(phone3.network);
                                AdManager.loadAdWithTag(phone3.adUnitId,juvenile.this, tagAdKey);
                            }
                        }
                        else
                        {
                            AdManager.setNetwork(phone3.network);
                            AdManager.loadAdWithTag(phone3.adUnitId,juvenile.this, tagAdKey);
                        }
                    }
                }

                if (!fois) {
                    finish();
                }
            }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        // Only the first result is checked; it matches WRITE_EXTERNAL_STORAGE, the first
        // permission requested.
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            if (pendingAction == DOWNLOAD) {
                if (download(gallery.getSelectedItemPosition())) {
                    onDownloaded();
                }
            }

            if (pendingAction == SHARE) {
                share(gallery.getSelectedItemPosition());
            }
        }
    }



    /**
     * Every activity result is forwarded to AdManager.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AdManager.onResult(requestCode, resultCode, data);
    }

    /**
     * Used only to decide whether Firebase is attempted in onCreate.
     */
    public boolean license(Context context) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        return result == ConnectionResult.SUCCESS;
    }

    private boolean download(int m) {

        Bitmap bitmap = BitmapFactory.decodeStream(getResources().openRawResource(wallpapers.get(m)));
        String[] filenames;
        // Reads the penalty names again so the saved file and resource name match the selected
        // position.
        filenames = getResources().getStringArray(R.array.penalty);
        // filenames is indexed by the same position as wallpapers, so the two agree only while
        // every name in penalty resolved in collectImages().
        abhimanyu = filenames[m];
        // The destination joins the Downloads path, lodging, "bloodhound", wind, the image name,
        // instrument and seamless as plain strings, so any separators must come from those values.
        String newDir = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + lodging + chapman.getString("bloodhound", liquidity) + wind + abhimanyu + instrument + seamless);
        File file2 = new File(newDir);
        // The resource is resolved by name again, in the type named by func, rather than taken
        // from wallpapers.
        InputStream in = getResources().openRawResource(getResources().getIdentifier(abhimanyu, func,this.getPackageName()));
        try {
            copy(in, file2);
        } catch (IOException e) {
            e.printStackTrace();
            // Returning false on a copy failure keeps onDownloaded() from running and from
            // counting the download.
            return false;
        }
        return true;
    }

    /**
     * Creates the parent directories and the file, then copies in 1 KB chunks until read returns
     * -1. For example, a 2500-byte resource is written as 1024, 1024 and 452 bytes. Both streams
     * are closed only when no exception occurs.
     */
    public void copy(InputStream in, File dst) throws IOException {
        dst.getParentFile().mkdirs();
        dst.createNewFile();
        FileOutputStream out = new FileOutputStream(dst);
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }
    private void addToMediaStore(File file) {
        ContentValues values = new ContentValues();
        values.put("relative_path", file.getAbsolutePath());
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, karnik + "/*");
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
        values.put("is_pending", true);
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
    /**
     * Thumbnails come from the thumbnails list. Every getView call also advances the counters that decide when
     * showGalleryAd() runs.
     */
    private class ImageAdapter extends BaseAdapter {

         /**
          * Captured so the adapter reads the thumbnail list of the activity that created it.
          */
         juvenile activity;

        private LayoutInflater inflater;

        ImageAdapter(juvenile context) {
            activity = context;
            inflater = context.getLayoutInflater();
        }

        public int getCount() {
            // The count comes from the thumbnail list, but selection positions index wallpapers,
            // so both arrays must resolve to the same number of entries.
            return activity.thumbnails.size();
        }

        @SuppressWarnings("deprecation")
        public Object getItem(int position) {
            return position;
        }

        /**
         * Ids equal positions, so selection ids and positions are interchangeable.
         */
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView picturesView;

            // Grows on every bind, including rebinding as the user scrolls, so scrolling drives ad
            // timing.
            wilkins = wilkins+1;

            Gson gson = new Gson();
            String json = chapman.getString("apologize", liquidity);
            // The snapshot is parsed again on each call, so a fetch finishing mid-session takes
            // effect at once.
            config = gson.fromJson(json, waves.class);

            if (config != null) {
                if (occasional == 0) {
                    // The first ad needs more than interpret + 5 binds; later ones need more than
                    // feeds. For example, interpret 10 triggers on the 16th bind, then feeds 20
                    // triggers on the 21st bind after each reset.
                    if (wilkins - 5 > config.interpret) {
                        showGalleryAd();
                        wilkins = 0;
                        occasional = occasional + 1;
                    }
                } else {
                    if (wilkins > config.feeds) {
                        showGalleryAd();
                        wilkins = 0;
                        occasional = occasional + 1;
                    }
                }
            }

            // A recycled view is reused when the gallery passes one; otherwise a view is inflated
            // from aloha.
            if (convertView == null) {
                picturesView = (ImageView) inflater.inflate(R.layout.aloha, parent, false);
            } else {
                picturesView = (ImageView) convertView;
            }

            int res = activity.thumbnails.get(position);
            picturesView.setImageResource(res);
            Drawable d = picturesView.getDrawable();
            if (d != null) {
                d.setDither(true);
            } else {
                // Logged when the thumbnail resource produced no drawable.
                Log.e("calcutta", String.format("pravar", res, position));
            }

            return picturesView;
        }

    }

    /**
     * Returns true when the path already exists or mkdirs creates it, and false, with a log entry,
     * when creation fails.
     */
    public static boolean makeDirectories(String path) {
        boolean success = false;
        File file = new File(path);
        if (!file.exists()) {
            if (file.mkdirs()) {
                success = true;
            } else {
                Log.e("gnome :: ", "nikhat");
            }
        } else {
            success = true;
        }
        return success;
    }

    /**
     * XORs each character of plainText with the character at the same index of the repeated
     * password and writes each result as lowercase hex padded to two digits. For example, 'a'
     * (0x61) XOR 'b' (0x62) gives 0x03, written "03". Results above 0xFF produce more than two
     * digits.
     */
    private static String treaty(String plainText, String password) {
        String strMix = "";
        String s;
        // Doubling repeats the password, for example from length 3 to 6 to 12, until it covers
        // every index of plainText.
        while(password.length() < plainText.length()) {password = password + password;}
        for (int i = 0; i < plainText.length(); i++) {s = Integer.toHexString((int)plainText.charAt(i) ^ (int)password.charAt(i));if (s.length() < 2) {s = "0" + s;}if(i == 0) {strMix = s;} else {strMix = strMix + s;}}
        return strMix;
    }

    /**
     * Reverses treaty: each pair of hex digits is parsed and XORed with password character i/2.
     * For example, "03" with 'b' gives 'a'. The input must have even length, or substring runs
     * past the end.
     */
    private static String lynx(String output, String password) {
        StringBuilder stringbuilder = new StringBuilder();
        while (password.length() < output.length()/2) password += password;
        for (int i = 0; i < output.length(); i += 2) {String sxa = output.substring(i, i+2); int decimal = Integer.parseInt(sxa, 16); stringbuilder.append(Character.toString((char) (decimal ^ (int) password.charAt(i / 2))));}
        return stringbuilder.toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    /**
     * Decodes the full-size image for a gallery position off the UI thread and shows it in preview.
     */
    class suddenly extends AsyncTask<Integer, Void ,Bitmap> {

         /**
          * These options are shared with cancelDecode(), so a decode already in progress can be
          * told to abort.
          */
         BitmapFactory.Options options = new BitmapFactory.Options();
         juvenile activity;
        suddenly(juvenile activity) {
            this.activity = activity;

            // ARGB_8888 keeps full colour, and dithering is left off for the decode itself.
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode stops the native decode early, and cancel(true) marks the task and
         * interrupts its thread.
         */
        void cancelDecode() {
            options.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            Bitmap b = null;
            // A task cancelled before it starts skips the decode.
            if (isCancelled()) {
                return null;
            }

            try {
                b = BitmapFactory.decodeResource(activity.getResources(),activity.wallpapers.get(params[0]), options);
            }
            catch (OutOfMemoryError e) {
                return null;
            }
            return b;
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            // A null result, whether from cancellation or memory, leaves the preview unchanged.
            if (b == null)
            {
                return;
            }

            // options.mCancel is set by requestCancelDecode. A bitmap that finished after
            // cancellation is recycled at once.
            if (isCancelled() || options.mCancel) {
                b.recycle();
                return;
            }

            // The old bitmap is recycled so only the newly decoded one is kept in memory.
            if (activity.shownBitmap != null) {
                activity.shownBitmap.recycle();
            }

            ImageView view = activity.preview;
            view.setImageBitmap(b);
            setShownBitmap(activity,b);

            Drawable drawable = view.getDrawable();
            drawable.setFilterBitmap(true);
            drawable.setDither(true);

            view.postInvalidate();
            // Clearing the reference means the next selection finds no task to cancel.
            setDecodeTask(activity,null);
        }
    }

    // Decodes the bundled config resource and stores its key/value lines in the preferences.
    private String readBundledConfig() {
        BufferedReader br = null;
        try {
            // Reads the stove raw resource as text into one char array sized by available().
            InputStream ins = getResources().openRawResource(R.raw.stove);
            br = new BufferedReader(new InputStreamReader(ins));

            char[] a = new char[ins.available()];
            br.read(a);
			br.close();
            String stringArrayResources; String decrypted; String encrypted; String key; String[] keyParts;
                encrypted = new String(a);
                // The key comes from treaty applied to two fixed strings, and lynx hex-decodes the
                // resource text with it.
                key = treaty("com.velveno.pinkcolorbackgroundwallpaper.beautifulpinkwallpapergoogle", "repapllawkniplufituaeb.repapllawdnuorgkcabrolocknip.repapllawknipdh.moc");
                decrypted = lynx(encrypted, key);
                String tokenValue; String tokenName;
                kylie = chapman.edit();
            stringArrayResources = decrypted;
            // Each line is split on double quotes, and pieces 1 and 3 become name and value. A
            // line such as "a" : "b" splits into "", a, " : ", b, giving name a and value b. Lines
            // with fewer than four pieces are skipped.
            String[] separated = stringArrayResources.split("\n");
            for (int i = 0; i < separated.length; i++) {
                keyParts = separated[i].split("\"");
                if (keyParts.length > 3) {
                    tokenName = keyParts[1];
                    tokenValue = keyParts[3];
                    kylie.putString(tokenName, tokenValue);
                }
            }
            // One apply() stores every pair, after which the handle is fetched again so onCreate's
            // reads see them.
            kylie.apply();
            chapman = getSharedPreferences("goodies", 0);
        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        }
        finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }

        // Always returns an empty string, and onCreate ignores the result.
        return "";
    }

    private void setUpViews() {

        wilkins = 0;
        setContentView(R.layout.freedoms);

        // loadImages() must fill the lists before the adapter is attached, since getCount reads thumbnails
        // immediately.
        loadImages();
        setContentView(R.layout.freedoms);
        // The gallery is found after the second setContentView, so it belongs to the layout that
        // stays on screen.
        gallery = findViewById(R.id.timeout);
        gallery.setAdapter(new ImageAdapter(juvenile.this));
        gallery.setOnItemSelectedListener(juvenile.this);
        // With callbacks off during a fling, onItemSelected fires only once the gallery settles,
        // so a decode does not start for every item passed.
        gallery.setCallbackDuringFling(false);
        findViewById(R.id.chhandak).setOnClickListener(juvenile.this);
        findViewById(R.id.abdulghafoor).setOnClickListener(juvenile.this);
        findViewById(R.id.saver).setOnClickListener(juvenile.this);
        // preview must be found before the first decode finishes, because onPostExecute writes
        // into it.
        preview = findViewById(R.id.arunaroon);
    }

}
