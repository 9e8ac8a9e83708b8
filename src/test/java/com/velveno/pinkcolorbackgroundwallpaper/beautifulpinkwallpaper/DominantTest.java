/*
 * Robolectric tests of dominant, the screen opened after a wallpaper action, and of lasted's close
 * buttons. Most cases reach dominant as the app does, by clicking chhandak on a launched juvenile,
 * so prefs hold the stove defaults; others preset counters or seed a config record first. Checks
 * cover which of rating, thanks and slot ad appear, how onResume reacts to the "devajyoti" marker,
 * and where revealing and please lead.
 */
package com.velveno.pinkcolorbackgroundwallpaper.beautifulpinkwallpaper;

import static com.velveno.pinkcolorbackgroundwallpaper.beautifulpinkwallpaper.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DominantTest {
	private static final String WEB = "https://play.google.com/store/apps/details?id=";

	@Before
	public void setUp() throws Exception {
		reset();
	}

	/** The result screen as the app opens it: after the wallpaper is set. */
	private static ActivityController<dominant> open() {
		juvenile activity = launch();
		activity.findViewById(R.id.chhandak).performClick();
		// Builds dominant from the intent juvenile starts, so its extras match a real visit, then
		// idles so any slot ad has loaded.
		ActivityController<dominant> controller = Robolectric.buildActivity(dominant.class, shadowOf(activity).getNextStartedActivity()).setup();
		idle();
		return controller;
	}

	@Test
	public void resultScreenShowsItsTextsAndTheRatingOnAFirstVisit() {
		dominant screen = open().get();
		assertEquals("Done", text(screen, R.id.ownership));
		assertEquals("The wallpaper is set", text(screen, R.id.buffers));
		assertEquals("Do you like these wallpapers? Rate us!", text(screen, R.id.pragun));
		assertEquals("Rate us", text(screen, R.id.revealing));
		// On a first visit both the rating area and please are shown.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.dispensing).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.please).getVisibility());
	}

	@Test
	public void ratingGivesWayToThanksAfterAStoreVisitAndToOneButtonAfterManyActions() {
		launch();
		// These counter values must make dominant hide please and set "levine" to 1.
		prefs().edit().putLong("sign", 10).putLong("sinclair", 6).putLong("assessing", 1).putLong("armed", 1).commit();
		dominant screen = Robolectric.buildActivity(dominant.class).setup().get();
		assertEquals(View.GONE, screen.findViewById(R.id.please).getVisibility());
		assertEquals(1, prefs().getLong("levine", 0));

		// "balasingam" is the store-visit mark that a revealing click sets; with it the rating
		// gives way to thanks.
		prefs().edit().putLong("balasingam", 1).commit();
		screen = Robolectric.buildActivity(dominant.class).setup().get();
		assertEquals("Thank you for using our wallpapers", text(screen, R.id.pragun));
		assertEquals(View.GONE, screen.findViewById(R.id.dispensing).getVisibility());
	}

	@Test
	public void aSlotAdOnTheResultScreenTakesThePlaceOfTheRating() {
		// A seeded invasion31 ad shows once under "read" and replaces the rating with thanks.
		seed(10, ",\"invasion31\":\"" + AD + "\"");
		dominant screen = open().get();
		assertEquals(1, AdManager.getDailyCount(screen, "read"));
		assertEquals("Thank you for using our wallpapers", text(screen, R.id.pragun));
	}

	@Test
	public void onResumeKeepsOrFinishesByTheMarker() {
		launch();
		ActivityController<dominant> controller;
		// Each row is marker, adKey and outcome; only "shown" with adKey "sane" and "more" finish,
		// and every resume resets the marker to "home".
		String[][] cases = {{"home", "", "keep"}, {"reversed", "", "keep"}, {"shown", "read", "keep"}, {"shown", "sane", "finish"}, {"more", "", "finish"}};
		for (String[] c : cases) {
			controller = Robolectric.buildActivity(dominant.class).setup();
			prefs().edit().putString("devajyoti", c[0]).commit();
			AdManager.adKey = c[1];
			controller.pause().resume();
			assertEquals(c[0], c[2].equals("finish"), controller.get().isFinishing());
			assertEquals("home", prefs().getString("devajyoti", ""));
		}
	}

	@Test
	public void revealingOpensTheStorePageThenTheStoreUrlOrMoreApps() {
		dominant screen = open().get();
		String app = screen.getPackageName();
		screen.findViewById(R.id.revealing).performClick();
		// With no store app installed, the first click opens the web page and marks the visit.
		assertEquals(WEB + app, shadowOf(screen).getNextStartedActivity().getDataString());
		assertEquals(1, prefs().getLong("balasingam", 0));

		// one action so far: an odd count opens more apps
		screen.findViewById(R.id.revealing).performClick();
		assertEquals(lasted.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		// an even count with the "store" server opens the store URL with the "bukka" flags
		prefs().edit().putLong("armed", 1).commit();
		screen = Robolectric.buildActivity(dominant.class).setup().get();
		screen.findViewById(R.id.revealing).performClick();
		Intent store = shadowOf(screen).getNextStartedActivity();
		assertEquals(WEB + app, store.getDataString());
		// The launch flag is masked out because other flags may be set alongside it.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		assertEquals("away", prefs().getString("devajyoti", ""));
	}

	@Test
	public void storePageOpensInTheStoreAppWhenItIsInstalled() {
		dominant screen = open().get();
		installStore(screen.getPackageName());
		screen.findViewById(R.id.revealing).performClick();
		Intent store = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.android.vending", store.getComponent().getPackageName());
		assertEquals("market://details?id=" + screen.getPackageName(), store.getDataString());
	}

	@Test
	public void pleaseShowsTheReadyAdElseCloses() {
		dominant screen = open().get();
		screen.findViewById(R.id.please).performClick();
		// With no ready ad, please just closes the screen.
		assertTrue(screen.isFinishing());

		seed(10, ",\"invasion32\":\"" + AD + "\"");
		screen = open().get();
		assertTrue(AdManager.isAdReady(screen));
		screen.findViewById(R.id.please).performClick();
		// With the invasion32 ad loaded, please shows it under "sane" and keeps the screen open.
		assertFalse(screen.isFinishing());
		assertEquals(1, AdManager.getDailyCount(screen, "sane"));
		assertFalse(AdManager.isAdReady(screen));
	}

	@Test
	public void closeButtonsFinishTheirScreens() {
		dominant screen = open().get();
		screen.findViewById(R.id.airport).performClick();
		assertTrue(screen.isFinishing());

		lasted more = Robolectric.buildActivity(lasted.class).setup().get();
		more.findViewById(R.id.chronicles).performClick();
		assertTrue(more.isFinishing());

		more = Robolectric.buildActivity(lasted.class).setup().get();
		ViewGroup list = (ViewGroup) more.findViewById(R.id.chronicles).getParent();
		// The last child in chronicles' parent must finish the screen as well.
		list.getChildAt(list.getChildCount() - 1).performClick();
		assertTrue(more.isFinishing());
	}
}
