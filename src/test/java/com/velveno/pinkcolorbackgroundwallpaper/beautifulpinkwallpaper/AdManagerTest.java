/*
 * Robolectric tests of AdManager's loads, shows, counters and gates, each with a fresh juvenile as
 * host. Slot strings are parsed by phone as the config's are, and outcomes are read from
 * isAdReady, today's counters, the "devajyoti" marker and toasts. Wait-screen cases start siyabona
 * from the intent AdManager fires and pass its result back through the host.
 */
package com.velveno.pinkcolorbackgroundwallpaper.beautifulpinkwallpaper;

import static com.velveno.pinkcolorbackgroundwallpaper.beautifulpinkwallpaper.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
	private juvenile activity;

	@Before
	public void setUp() throws Exception {
		reset();
		activity = launch();
	}

	/**
	 * The network is set first, then the load runs under tag "tag"; idling runs the provider's
	 * posted load callback before any check.
	 */
	private void loadTagAd(String slot) {
		phone config = new phone(slot);
		AdManager.setNetwork(config.network);
		AdManager.loadAdWithTag(config.adUnitId, activity, "tag");
		idle();
	}

	@Test
	public void eachProviderLoadsAndShowsAnAdFromItsSlotString() {
		// One slot per provider, each with waitMillis 0 in its last part, so each showAd shows at
		// once without a wait screen.
		for (String slot : new String[] {AD, "facebook,placement,5,5,0,1,20,0", "unity,game#video,5,5,0,1,20,0"}) {
			loadTagAd(slot);
			assertTrue(slot, AdManager.isAdReady(activity));
			AdManager.showAd(activity, new phone(slot).waitMillis, "tag");
			assertFalse(slot, AdManager.isAdReady(activity));
		}
		// Each of the three shows counts toward both today's "tag" and "network" counters.
		assertEquals(3, AdManager.getDailyCount(activity, "tag"));
		assertEquals(3, AdManager.getDailyCount(activity, "network"));
		assertEquals("shown", prefs().getString("devajyoti", ""));
	}

	/** A ready tag ad shown after a wait: AdManager starts siyabona for a result. */
	private siyabona waitScreen() {
		loadTagAd(AD);
		AdManager.showAd(activity, 500, "tag");
		// A 500 ms wait makes showAd start siyabona for a result instead of showing; building it
		// from that intent keeps its extras.
		return Robolectric.buildActivity(siyabona.class, shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
	}

	@Test
	public void waitScreenReturnsOkAfterItsTimeAndThePendingAdShows() {
		siyabona screen = waitScreen();
		assertEquals("Loading ad...", ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
		assertFalse(screen.isFinishing());
		// Advancing the clock by 500 ms runs siyabona's posted Runnable, which sets RESULT_OK and
		// finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

		assertTrue(AdManager.isAdReady(activity));
		// The ad stays pending until the host receives the OK result and passes it on.
		shadowOf(activity).receiveResult(screen.getIntent(), Activity.RESULT_OK, null);
		assertFalse(AdManager.isAdReady(activity));
	}

	@Test
	public void onResultShowsThePendingAdOnlyForItsRequestCodeAndOk() {
		siyabona screen = waitScreen();
		// Back leaves RESULT_CANCELED, which must not show the ad; request code 8 with OK is
		// ignored too, and only 7 with OK shows it.
		screen.onBackPressed();
		shadowOf(activity).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), null);
		AdManager.onResult(8, Activity.RESULT_OK, null);
		assertTrue(AdManager.isAdReady(activity));
		AdManager.onResult(7, Activity.RESULT_OK, null);
		assertFalse(AdManager.isAdReady(activity));
	}

	@Test
	public void shouldShowAdWaitsTheStartDelayThenEveryIntervalUnderTheDailyCap() {
		// With "needsk" at 4 and arguments 2, 3 and 5, the first two asks say no, then every third
		// ask says yes: asks 3 and 6.
		prefs().edit().putLong("needsk", 4).commit();
		StringBuilder answers = new StringBuilder();
		for (int ask = 1; ask <= 7; ask++) {
			answers.append(AdManager.shouldShowAd(activity, "k", 2L, 3L, 5L) ? 'y' : 'n');
		}
		assertEquals("nnynnyn", answers.toString());
		// By that pattern the ninth ask would say yes, but with "needsk" raised to 5, equal to the
		// last argument, it must say no.
		prefs().edit().putLong("needsk", 5).commit();
		AdManager.shouldShowAd(activity, "k", 2L, 3L, 5L);
		assertFalse(AdManager.shouldShowAd(activity, "k", 2L, 3L, 5L));
	}

	@Test
	public void dailyCountersReadOnlyTodaysKeys() {
		// Only keys dated today as yyyymmdd count; the old-dated entries of 9 must be ignored.
		prefs().edit().putLong("debbie" + today() + "k", 4).putLong("debbie20000101k", 9)
				.putLong("sequencing" + today() + "k", 2).putLong("sequencing20000101k", 9).commit();
		assertEquals(4, AdManager.getDailyCount(activity, "k"));
		assertEquals(2, AdManager.getSequenceCount(activity, "k"));
	}

	@Test
	public void unitySlotIdsSplitOnTheHashAndPlayAtOnce() {
		AdManager.setNetwork("unity");
		AdManager.loadAdWithSlot("game#video", activity, 0L, "slot");
		idle();
		// The unity id splits at '#' into game id and placement, and the slot load counts one
		// under "slot".
		assertEquals("game", AdManager.unityGameId);
		assertEquals("video", AdManager.unityPlacement);
		assertEquals(1, AdManager.getSequenceCount(activity, "slot"));

		loadTagAd("unity,game#video,5,5,0,1,20,0");
		assertTrue(AdManager.isAdReady(activity));
		// A slot load with no wait shows the ready tag ad at once.
		AdManager.loadAdWithSlot("game#video", activity, 0L, "slot");
		assertFalse(AdManager.isAdReady(activity));
	}

	@Test
	public void mistakesToastOnlyWhenFiatIsOn() {
		AdManager.setNetwork("admob");
		// An empty admob unit id fails to load, yet no toast appears while "fiat" is off.
		AdManager.loadAdWithSlot("", activity, 0L, "slot");
		idle();
		assertEquals(0, ShadowToast.shownToastCount());

		prefs().edit().putBoolean("fiat", true).commit();
		AdManager.loadAdWithSlot("", activity, 0L, "slot");
		idle();
		assertEquals("1 ad error", ShadowToast.getTextOfLatestToast());
		AdManager.setNetwork("unity");
		// With "fiat" on, a unity id without '#' toasts with no idle needed, and an unknown
		// network on a tag load adds the third toast.
		AdManager.loadAdWithSlot("game", activity, 0L, "slot");
		assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());
		AdManager.setNetwork("other");
		AdManager.loadAdWithTag("unit", activity, "tag");
		assertEquals(3, ShadowToast.shownToastCount());
	}
}
