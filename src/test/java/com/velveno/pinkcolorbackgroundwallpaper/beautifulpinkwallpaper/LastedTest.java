/*
 * A Robolectric test of lasted, the more-apps screen: its header and entries, its slot ad, the
 * store links of its entries and its share menu item.
 */
package com.velveno.pinkcolorbackgroundwallpaper.beautifulpinkwallpaper;

import static com.velveno.pinkcolorbackgroundwallpaper.beautifulpinkwallpaper.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LastedTest {
	@Before
	public void setUp() throws Exception {
		reset();
	}

	@Test
	public void moreAppsListsEntriesOpensTheirStorePagesSharesAndShowsItsAd() {
		seed(10, ",\"invasion41\":\"" + AD + "\"");
		launch();
		// Only app8 resolves in the store app, so app1 must open the web page and app8 the market
		// link.
		installStore("com.example.app8");
		lasted screen = Robolectric.buildActivity(lasted.class).setup().get();
		idle();
		assertEquals("More apps", text(screen, R.id.contracts));
		assertEquals("App 1", text(screen, R.id.silly));
		assertEquals("App 8", text(screen, R.id.omeshwar));
		assertEquals("Free", text(screen, R.id.ghosts));
		// The seeded invasion41 ad shows once under "declined".
		assertEquals(1, AdManager.getDailyCount(screen, "declined"));

		screen.findViewById(R.id.edit).performClick();
		assertEquals("https://play.google.com/store/apps/details?id=com.example.app1", shadowOf(screen).getNextStartedActivity().getDataString());
		screen.findViewById(R.id.antiques).performClick();
		Intent store = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.android.vending", store.getComponent().getPackageName());
		assertEquals("market://details?id=com.example.app8", store.getDataString());

		assertTrue(shadowOf(screen).clickMenuItem(R.id.action_share));
		Intent share = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		// Share sends the app's own web store link as plain text.
		assertEquals("https://play.google.com/store/apps/details?id=" + screen.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
