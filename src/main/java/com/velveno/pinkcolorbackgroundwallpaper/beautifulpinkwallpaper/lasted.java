/*
 * Shows a list screen whose texts and click targets all come from the "goodies" SharedPreferences:
 * eight image views each open a store page for an id read from their own key, and each item pairs
 * a label with the shared "dresden" text. onCreate also writes the "calcium" value into the
 * "devajyoti" marker that dominant's onResume reads. It may load an ad under declinedKey while
 * AdManager's counts stay below the limits of a phone built from the config's invasion41 string.
 * The options menu shares a web link to this package, and launchStore prefers the store app named
 * by "scorecard" before a web URL.
 */
package com.velveno.pinkcolorbackgroundwallpaper.beautifulpinkwallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class lasted extends Activity {
	SharedPreferences prefs;
	String marketPrefix;
	String webUrlPrefix;
	String calciumTag;

	String declinedKey;
	String targetPackage;
	String shareType;
	String awardedValue;
	String manaalValue;
	String storeUrlPrefix;
	String empty;

	SharedPreferences.Editor editor;

	/**
	 * Has the shape of a View click handler and only finishes the activity.
	 */
	public void exits(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.saddle);
		// The chronicles button closes this screen.
		Button bnext = (Button) findViewById(R.id.chronicles);
		bnext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lasted.this.finish();
			}
		});

		this.prefs = getSharedPreferences("goodies", MODE_PRIVATE);
		this.empty = "";
		this.calciumTag = prefs.getString("calcium", empty);
		this.declinedKey = prefs.getString("declined", empty);
		this.marketPrefix = prefs.getString("vagisa", empty);
		this.webUrlPrefix = prefs.getString("shrinivas", empty);
		this.storeUrlPrefix = prefs.getString("varun", empty);
		this.manaalValue = prefs.getString("manaal", empty);
		this.targetPackage = prefs.getString("scorecard", empty);
		this.shareType = prefs.getString("sales", empty);
		this.awardedValue = prefs.getString("awarded", empty);

		// dominant's onResume compares this marker with reversedTag, secondaryTag and homeTag, so
		// on return dominant stays open only if calciumTag matches one it accepts.
		getSharedPreferences("goodies", MODE_PRIVATE).edit()
				.putString("devajyoti", this.calciumTag).apply();

		((TextView) findViewById(R.id.contracts)).setText(this.prefs.getString("analogue", empty));
		((TextView) findViewById(R.id.silly)).setText(this.prefs.getString("portuguese", empty));
		((ImageView) findViewById(R.id.edit)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchStore(lasted.this, lasted.this.prefs.getString("oversee", empty));
			}
		});
		(( TextView) findViewById(R.id.recover)).setText(this.prefs.getString("dresden", empty));
		
		((TextView) findViewById(R.id.dawson)).setText(this.prefs.getString("labelling", empty));
		((ImageView) findViewById(R.id.weymouth)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchStore(lasted.this, lasted.this.prefs.getString("toilets", empty));
			}
		});
		((TextView) findViewById(R.id.ultrasonic)).setText(this.prefs.getString("dresden", empty));

		((TextView) findViewById(R.id.became)).setText(this.prefs.getString("imported", empty));
		((ImageView) findViewById(R.id.defect)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchStore(lasted.this, lasted.this.prefs.getString("jainarayan", empty));
			}
		});
		((TextView) findViewById(R.id.demon)).setText(this.prefs.getString("dresden", empty));

		((TextView) findViewById(R.id.promo)).setText(this.prefs.getString("panmoli", empty));
		((ImageView) findViewById(R.id.languages)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchStore(lasted.this, lasted.this.prefs.getString("reports", empty));
			}
		});
		((TextView) findViewById(R.id.siena)).setText(this.prefs.getString("dresden", empty));

		((TextView) findViewById(R.id.elisabeth)).setText(this.prefs.getString("motion", empty));
		((ImageView) findViewById(R.id.riddhiman)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchStore(lasted.this, lasted.this.prefs.getString("mehr", empty));
			}
		});
		((TextView) findViewById(R.id.pervasive)).setText(this.prefs.getString("dresden", empty));

		((TextView) findViewById(R.id.centred)).setText(this.prefs.getString("scared", empty));
		((ImageView) findViewById(R.id.dragonball)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchStore(lasted.this, lasted.this.prefs.getString("soups", empty));
			}
		});
		((TextView) findViewById(R.id.daisy)).setText(this.prefs.getString("dresden", empty));

		((TextView) findViewById(R.id.adherence)).setText(this.prefs.getString("wilson", empty));
		((ImageView) findViewById(R.id.magnitude)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchStore(lasted.this, lasted.this.prefs.getString("greece", empty));
			}
		});
		((TextView) findViewById(R.id.sexcam)).setText(this.prefs.getString("dresden", empty));

		((TextView) findViewById(R.id.omeshwar)).setText(this.prefs.getString("truly", empty));
		((ImageView) findViewById(R.id.antiques)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchStore(lasted.this, lasted.this.prefs.getString("plasma", empty));
			}
		});
		((TextView) findViewById(R.id.ghosts)).setText(this.prefs.getString("dresden", empty));

		((RelativeLayout) this.findViewById(R.id.mainLL)).setBackgroundColor(
				Color.rgb(0, 0, 0));

		Gson gson = new Gson(); // Or use new GsonBuilder().create();
		// The stored string must be a JSON object; only invasion41 is used here, with null
		// replaced by "" before phone gets it.
		waves conf = gson.fromJson(
				this.prefs.getString("apologize", empty), waves.class);
		if (conf.invasion41 == null) {
			conf.invasion41 = "";
		}

		// Runs before AdManager's counts are read for declinedKey.
		AdManager.init(this);
		phone codeForAds = new phone(conf.invasion41);

		// Same limits as dominant's readKey gate, counted under declinedKey: daily and sequence
		// counts under the caps, store never opened, frameworks on, and shouldShowAd agreeing.
		if (AdManager.getDailyCount(lasted.this, declinedKey) < codeForAds.dailyCap
				&& AdManager.getSequenceCount(lasted.this, declinedKey) < codeForAds.interactionCap
				&& this.prefs.getLong("balasingam", 0) < 1
				&& this.prefs.getBoolean("frameworks", false)
				&& AdManager.shouldShowAd(lasted.this, declinedKey,
						codeForAds.startDelay, codeForAds.interval,
						codeForAds.maxAdsDaily)) {
			AdManager.setNetwork(codeForAds.network);
			AdManager.loadAdWithSlot(codeForAds.adUnitId, lasted.this,
					codeForAds.waitMillis, declinedKey);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.suns, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Shares webUrlPrefix followed by this package name, with the MIME type read from "sales".
		if (id == R.id.action_share) {
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, this.webUrlPrefix + this.getPackageName());
			sendIntent.setType(this.shareType);
			startActivity(sendIntent);

			return true;
		}

		// Other items fall through to the default handling.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Same store lookup as dominant.launchStore, reading this screen's own prefix and
	 * targetPackage fields.
	 */
	public void launchStore(Context context, String appId) {

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketPrefix + appId));
		PackageManager manager = context.getPackageManager();
		List<ResolveInfo> listofResolveInfo = manager.queryIntentActivities(intent, 0);
		boolean appInstalled = false;

		// Prefer the configured store app if it can handle the link
		for (ResolveInfo resolveInfo : listofResolveInfo) {
			if (resolveInfo.activityInfo.applicationInfo.packageName.equals(this.targetPackage)) {
				ComponentName comp = new ComponentName(
						resolveInfo.activityInfo.applicationInfo.packageName,
						resolveInfo.activityInfo.name);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setComponent(comp);
				context.startActivity(intent);
				appInstalled = true;
				break;
			}
		}

		// Nothing here catches ActivityNotFoundException, so a failed start escapes the image-view
		// click listener.
		if (!appInstalled) {
			context.startActivity(
					new Intent(Intent.ACTION_VIEW, Uri.parse(webUrlPrefix + appId)));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Results go only to AdManager.onResult; super is not called.
		AdManager.onResult(requestCode, resultCode, intent);
	}

}
