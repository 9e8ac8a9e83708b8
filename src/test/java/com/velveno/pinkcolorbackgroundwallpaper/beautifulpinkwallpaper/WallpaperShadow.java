package com.velveno.pinkcolorbackgroundwallpaper.beautifulpinkwallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.InputStream;

/**
 * The host's part of setting a wallpaper. Robolectric 4.18.1's own WallpaperManager shadow names
 * an SDK 36 class and fails to load on SDK 35, so robolectric.properties puts this one in its
 * place: it keeps the system wallpaper that the app sets.
 */
@Implements(WallpaperManager.class)
public class WallpaperShadow {
	static Bitmap wallpaper;

	@Implementation
	protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) {
		wallpaper = BitmapFactory.decodeStream(data);
		return 1;
	}

	@Resetter
	public static void reset() {
		wallpaper = null;
	}
}
