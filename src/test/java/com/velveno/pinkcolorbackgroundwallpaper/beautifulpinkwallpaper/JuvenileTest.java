/*
 * Robolectric tests of juvenile, the gallery screen: first-launch prefs, the remote config sync
 * against the database version, applying the local record offline, image selection and decoding,
 * the set, download and share actions, and the gallery's tag ad. Native graphics let assertions
 * read real pixels from decoded images and from the set wallpaper. Each test resets static state
 * first, and actions that need storage are driven through a granted permission result.
 */
package com.velveno.pinkcolorbackgroundwallpaper.beautifulpinkwallpaper;

import static com.velveno.pinkcolorbackgroundwallpaper.beautifulpinkwallpaper.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JuvenileTest {
	@Before
	public void setUp() throws Exception {
		reset();
	}

	@Test
	public void launchFillsPrefsFromStoveAndBuildsTheGallery() {
		juvenile activity = launch();
		// A first launch stores the default record at version 10 and sets "nach", "flea" and a
		// "needsslot" cap from 1 to 10; the gallery holds three images.
		assertEquals("10", prefs().getString("nach", ""));
		assertEquals(1, prefs().getLong("flea", 0));
		long cap = prefs().getLong("needsslot", 0);
		assertTrue(cap >= 1 && cap <= 10);
		assertEquals(10, prefs().getLong("contacted", 0));
		assertEquals("standard", config().fund);
		assertEquals(3, ((Gallery) activity.findViewById(R.id.timeout)).getCount());

		// A relaunch with "armed" at 4 must raise "flea" to 2 and clear "armed".
		prefs().edit().putLong("armed", 4).commit();
		launch();
		assertEquals(2, prefs().getLong("flea", 0));
		assertEquals(0, prefs().getLong("armed", 0));
	}

	@Test
	public void remoteSyncUploadsDefaultsThenTakesAnotherVersion() {
		installPlayServices();
		launch();
		// With Play services present, the launch uploads the local record: version 10 under
		// pradeep and the fields under prithu.
		assertEquals(Long.valueOf(10), read("config/wallpapers/pradeep", Long.class));
		assertEquals("standard", read("config/wallpapers", brewery.class).prithu.fund);

		brewery remote = new brewery();
		remote.pradeep = 11;
		remote.prithu = new waves();
		remote.prithu.procedural = "release";
		remote.prithu.reciprocal = 10;
		remote.prithu.invasion21 = AD;
		// A newer remote version, 11, replaces the local record and is applied on that launch.
		FirebaseDatabase.getInstance().getReference("config/wallpapers").setValue(remote);
		juvenile activity = launch();
		assertEquals(11, prefs().getLong("contacted", 0));
		assertEquals(AD, config().invasion21);
		// applyConfig() ran on the fetched record: its slot ad was loaded and shown
		assertEquals(1, AdManager.getDailyCount(activity, "slot"));
	}

	@Test
	public void remoteVersionEqualOr999KeepsTheLocalRecord() {
		installPlayServices();
		brewery remote = new brewery();
		remote.prithu = new waves();
		remote.prithu.fund = "remote";
		// An equal version and 999 both leave the local record in place.
		for (long version : new long[] {10, 999}) {
			remote.pradeep = version;
			FirebaseDatabase.getInstance().getReference("config/wallpapers").setValue(remote);
			launch();
			assertEquals(10, prefs().getLong("contacted", 0));
			assertEquals("standard", config().fund);
		}
	}

	@Test
	public void offlineLaunchAppliesTheConfigOnlyWhenTheLocalRecordIsCurrent() {
		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		// A null active network makes the launch run offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		seed(5, ",\"invasion21\":\"" + AD + "\"");
		juvenile activity = launch();
		// A stored version of 5, below the default 10, is not applied, so no slot ad shows; at
		// version 10 it is applied.
		assertEquals(0, AdManager.getDailyCount(activity, "slot"));

		seed(10, ",\"invasion21\":\"" + AD + "\"");
		launch();
		assertEquals(1, AdManager.getDailyCount(activity, "slot"));
	}

	@Test
	public void selectingAThumbnailShowsItsFullImage() {
		juvenile activity = launch();
		// Pixel (0,0) of the shown bitmap tells which gallery item is displayed.
		assertEquals(0xFFF8BBD0, shown(activity));
		((Gallery) activity.findViewById(R.id.timeout)).setSelection(2);
		idle();
		assertEquals(0xFFAD1457, shown(activity));
	}

	@Test
	public void aNewSelectionCancelsThePendingDecode() {
		List<Runnable> decodes = new ArrayList<>();
		// Decodes are held instead of run, so the test chooses their order.
		ShadowPausedAsyncTask.overrideExecutor(decodes::add);
		juvenile activity = launch();
		Gallery gallery = activity.findViewById(R.id.timeout);
		gallery.setSelection(1);
		idle();
		gallery.setSelection(2);
		idle();
		// Running them newest first lets the stale decode for item 1 finish last; the shown image
		// must still be item 2's.
		for (int i = decodes.size() - 1; i >= 0; i--) {
			decodes.get(i).run();
		}
		idle();
		assertEquals(0xFFAD1457, shown(activity));
	}

	@Test
	public void setWallpaperSetsTheSelectedImageAndOpensDominant() {
		juvenile activity = launch();
		activity.findViewById(R.id.chhandak).performClick();
		// WallpaperShadow keeps what the app sets, so its pixel proves the selected image was
		// used.
		assertEquals(0xFFF8BBD0, WallpaperShadow.wallpaper.getPixel(0, 0));
		assertEquals(dominant.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, prefs().getLong("sign", 0));
		assertEquals("The wallpaper is set", prefs().getString("ronnie", ""));
	}

	@Test
	public void downloadAsksForStorageThenCopiesTheImageAndOpensDominant() {
		juvenile activity = launch();
		activity.findViewById(R.id.abdulghafoor).performClick();
		// The first click only asks for storage; the copy runs after the granted result.
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
		grantStorage(activity);
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "PinkWallpapers/wallpaper1.png");
		long length = file.length();
		assertTrue(length > 0);
		assertEquals(dominant.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals("Saved in Downloads/PinkWallpapers/wallpaper1.png", prefs().getString("ronnie", ""));
		// A second download must leave the saved file's length unchanged.
		activity.findViewById(R.id.abdulghafoor).performClick();
		assertEquals(length, file.length());
	}

	@Test
	public void shareWritesAPngAndSendsItThroughTheFileProvider() {
		juvenile activity = launch();
		activity.findViewById(R.id.saver).performClick();
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
		grantStorage(activity);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		// The image is written to images/image.png in the cache and sent through the app's content
		// provider.
		assertEquals(Uri.parse("content://" + activity.getPackageName() + "/images/image.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(new File(activity.getCacheDir(), "images/image.png").length() > 0);
	}

	@Test
	public void galleryTagAdShowsAfterTheThumbnailThresholdAndReloadsOnResume() {
		seed(10, ",\"invasion22\":\"" + AD + "\"");
		ActivityController<juvenile> controller = Robolectric.buildActivity(juvenile.class).setup();
		idle();
		juvenile activity = controller.get();
		assertTrue(AdManager.isAdReady(activity));
		Gallery gallery = activity.findViewById(R.id.timeout);
		// Sixteen getView calls over the three items must cross the threshold for one show under
		// "tag".
		for (int i = 0; i < 16; i++) {
			gallery.getAdapter().getView(i % 3, null, gallery);
		}
		assertEquals(1, AdManager.getDailyCount(activity, "tag"));
		assertFalse(AdManager.isAdReady(activity));
		// Resuming must load the next tag ad.
		controller.pause().resume();
		idle();
		assertTrue(AdManager.isAdReady(activity));
	}

	@Test
	public void galleryAdsStayOffForAShortSlotWithoutFrameworksOrAfterAStoreVisit() {
		// Three records that each keep gallery ads off: a slot with no caps or timings, a full
		// slot with "reciprocal" 0, and a full slot after a store visit.
		String[] records = {",\"invasion22\":\"admob,unit\"", ",\"invasion22\":\"" + AD + "\",\"reciprocal\":0", ",\"invasion22\":\"" + AD + "\""};
		for (int i = 0; i < records.length; i++) {
			prefs().edit().putLong("balasingam", i == 2 ? 1 : 0).commit();
			seed(10, records[i]);
			assertFalse(AdManager.isAdReady(launch()));
		}
	}

	private static int shown(juvenile activity) {
		ImageView image = activity.findViewById(R.id.arunaroon);
		return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
	}

	private static void grantStorage(juvenile activity) {
		// Answers the permission request as granted, through onRequestPermissionsResult with the
		// request's own code.
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
		shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
		int[] granted = new int[request.requestedPermissions.length];
		java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
	}
}
