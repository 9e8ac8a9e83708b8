/*
 * Helpers every test class imports statically: a reset that makes each test start as a new process
 * would, main-looper idling, the "goodies" prefs, launches, a seeded config record, database reads
 * and installed packages. Tests call reset in setUp before any launch, since a launch reads the
 * static state it clears.
 */
package com.velveno.pinkcolorbackgroundwallpaper.beautifulpinkwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.unity3d.ads.UnityAds;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;

/** What the tests share: a fresh process state, launches, the prefs and the device's packages. */
class Host {
	/**
	 * Parsed by phone: admob network, unit id "unit", caps 5 and 5, start delay 0, interval 1, 20
	 * ads a day and no wait.
	 */
	static final String AD = "admob,unit,5,5,0,1,20,0";

	/** Static state lives as long as the process; each test starts as a new process would. */
	static void reset() throws Exception {
		for (Class<?> type : new Class<?>[] {AdManager.class, UnityAds.class}) {
			for (Field field : type.getDeclaredFields()) {
				// Instance and synthetic fields are skipped; collections are emptied in place,
				// even final ones, while other non-final fields get 0 for int, false for boolean
				// and null for the rest.
				if (!Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) continue;
				field.setAccessible(true);
				if (field.get(null) instanceof Collection) {
					((Collection<?>) field.get(null)).clear();
				} else if (!Modifier.isFinal(field.getModifiers())) {
					field.set(null, field.getType() == int.class ? (Object) 0 : field.getType() == boolean.class ? (Object) false : null);
				}
			}
		}
		// Clears the whole "config" tree so a remote record written in an earlier test cannot
		// reach this one.
		FirebaseDatabase.getInstance().getReference("config").setValue(null);
		// AsyncTasks then run on the calling thread, so their work is done when execute returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE; this is the prefs file the app's settings are checked in.
		return RuntimeEnvironment.getApplication().getSharedPreferences("goodies", 0);
	}

	static juvenile launch() {
		juvenile activity = Robolectric.buildActivity(juvenile.class).setup().get();
		idle();
		return activity;
	}

	/** A local config record at the given version, the stove defaults plus extra JSON fields. */
	static void seed(long version, String extra) {
		// extra is appended inside the JSON object, so it must start with a comma, as in
		// ",\"invasion21\":\"...\"".
		prefs().edit().putLong("contacted", version).putString("apologize", "{\"reciprocal\":10,\"interpret\":10,"
				+ "\"feeds\":20,\"predictive\":3,\"fund\":\"standard\",\"server\":\"store\",\"procedural\":\"release\"" + extra + "}").commit();
	}

	static waves config() {
		return new Gson().fromJson(prefs().getString("apologize", ""), waves.class);
	}

	static <T> T read(String path, Class<T> type) {
		// The anonymous listener can only write through a final holder, hence the one-slot array;
		// idling delivers the event, and if none came the result is null.
		final Object[] value = new Object[1];
		FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
			public void onDataChange(DataSnapshot snapshot) {
				value[0] = snapshot.getValue(type);
			}

			public void onCancelled(DatabaseError error) {
			}
		});
		idle();
		return type.cast(value[0]);
	}

	static void installPlayServices() {
		// Tests that expect the remote sync install this package before launching.
		PackageInfo info = new PackageInfo();
		info.packageName = "com.google.android.gms";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** The store app answers market links for this app id. */
	static void installStore(String appId) {
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.name = "Store";
		store.activityInfo.packageName = "com.android.vending";
		store.activityInfo.applicationInfo = new ApplicationInfo();
		store.activityInfo.applicationInfo.packageName = "com.android.vending";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)), store);
	}

	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String today() {
		// java.sql.Date prints yyyy-mm-dd in the default time zone; dropping the dashes gives the
		// yyyymmdd used in counter keys.
		return new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
	}
}
