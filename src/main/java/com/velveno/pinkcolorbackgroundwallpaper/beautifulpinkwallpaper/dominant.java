/*
 * Runs a screen whose texts, button labels, links and ad limits all come from the "goodies"
 * SharedPreferences, with a JSON config under "apologize" parsed by Gson into waves. onCreate
 * reads those values and persisted counters, then shows either the rating block or the "vital"
 * text. It may also ask AdManager to load ads under readKey and saneKey while their daily and
 * sequence counts stay below the limits of a phone built from the config strings. The "devajyoti"
 * preference is a shared marker of the last screen left: this activity, lasted and the store click
 * write it, and onResume reads it to decide whether to stay or finish. Three listener inner
 * classes send clicks to the store, a web link, lasted, an ad, or finish.
 */
package com.velveno.pinkcolorbackgroundwallpaper.beautifulpinkwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class dominant extends Activity {
	// Preferences
	SharedPreferences prefs;

	// Preference Configuration values
	waves config;
	/**
	 * Reassigned from prefs.edit() before each write and used only for that write.
	 */
	SharedPreferences.Editor editor;
	String marketPrefix;
	String webUrlPrefix;
	String storeUrlPrefix;
	String harilalValue;
	String targetPackage;
	String manaalValue;
	String expectedFund;
	String controlledValue;
	String stabilityValue;
	String fallbackBukka;
	String strandsValue;
	/**
	 * Parsed from the "bukka" preference, or from "pmid" when "bukka" is absent; only the web-link
	 * intent in refundable uses it.
	 */
	int intentFlags;
	String aksharValue;
	String pamelaValue;
	String emptyString;
	String departureValue;

	// Reference Values
	String reversedTag;
	String homeTag;
	String readKey;
	String secondaryKey;
	String kickedKey;
	String secondaryTag;
	/**
	 * Counts onResume calls since onCreate, so onResume can skip the first resume, which directly
	 * follows creation.
	 */
	long resumeCount;
	String returnTag;
	String saneKey;
	String primaryKeyword;
	long sessionCount;
	long bonusCount;
	long signCount;
	long sinclairCount;
	long fleaCount;
	/**
	 * Mirrors the persisted "balasingam" count, which goes up each time the store is opened from
	 * revealingButton.
	 */
	long adClicks;
	/**
	 * Mirrors the persisted "levine" count, which goes up each time the single-button layout is
	 * applied.
	 */
	long launchCount;
	Button pleaseButton;
	Button revealingButton;

	private InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Reset here so a recreated activity again treats its first onResume as the one that
		// follows creation.
		resumeCount = 0;

		this.config = new waves();
		this.prefs = getSharedPreferences("goodies", MODE_PRIVATE);

		this.homeTag = this.prefs.getString("tour", "");
		this.readKey = this.prefs.getString("read", "");
		this.saneKey = this.prefs.getString("sane", "");
		this.reversedTag = this.prefs.getString("reversed", "");
		this.secondaryTag = this.prefs.getString("webshots", "");
		this.returnTag = this.prefs.getString("odyssey", "");
		this.kickedKey = this.prefs.getString("kicked", "");
		this.primaryKeyword = this.prefs.getString("bears", "");
		this.secondaryKey = this.prefs.getString("persistent", "");
		this.targetPackage = this.prefs.getString("scorecard", "");
		this.emptyString = "";
		this.harilalValue = this.prefs.getString("harilal", "");
		this.departureValue = this.prefs.getString("departure", "");
		this.controlledValue = this.prefs.getString("controlled", "");
		this.strandsValue = this.prefs.getString("strands", "");
		this.pamelaValue = this.prefs.getString("pamela", "");
		this.aksharValue = this.prefs.getString("akshar", "");
		this.stabilityValue = this.prefs.getString("stability", "");
		this.marketPrefix = this.prefs.getString("vagisa", "");
		this.webUrlPrefix = this.prefs.getString("shrinivas", "");
		this.storeUrlPrefix = this.prefs.getString("varun", "");
		this.manaalValue = this.prefs.getString("manaal", "");
		this.fallbackBukka = this.prefs.getString("pmid", "");
		this.expectedFund = this.prefs.getString("ujagar", "");
		// The stored string must parse as an int; otherwise Integer.parseInt throws and onCreate
		// stops here.
		this.intentFlags = Integer.parseInt(this.prefs.getString("bukka",
				this.fallbackBukka));

		// Sets the marker to homeTag so that onResume keeps this screen unless another screen
		// overwrites the marker while away.
		this.getSharedPreferences("goodies", MODE_PRIVATE).edit()
				.putString("devajyoti", this.homeTag).apply();

		Gson gsonLang = new Gson(); // Or use new GsonBuilder().create();
		// The stored string must be a JSON object; conf supplies invasion31, invasion32,
		// predictive, fund and server to the code below.
		waves conf = gsonLang.fromJson(
				prefs.getString("apologize", ""), waves.class);

		// Persisted counters read once; they feed the rating-branch checks and the even/odd test
		// in refundable.
		this.sessionCount = this.prefs.getLong("assessing", 0);
		this.bonusCount = this.prefs.getLong("armed", 0);
		this.signCount = this.prefs.getLong("sign", 0);
		this.sinclairCount = this.prefs.getLong("sinclair", 0);
		this.fleaCount = this.prefs.getLong("flea", 0);
		this.adClicks = this.prefs.getLong("balasingam", 0);
		this.launchCount = this.prefs.getLong("levine", 0);

		setContentView(R.layout.thai);
		this.revealingButton = (Button) findViewById(R.id.revealing);
		this.revealingButton.setText(this.prefs.getString("ekaksha", ""));
		this.pleaseButton = (Button) findViewById(R.id.please);
		this.pleaseButton.setText(this.prefs.getString("division", ""));
		this.revealingButton.setOnClickListener(new refundable(this));
		this.pleaseButton.setOnClickListener(new audioslave(this));

		Button airport = ((Button) findViewById(R.id.airport));
		// Hidden by default and shown only in the rating branch below.
		RatingBar stars = ((RatingBar) findViewById(R.id.dispensing)); // For
																		// stars
																		// deletion
		stars.setVisibility(View.GONE);
		airport.setOnClickListener(new copier(this));

		// Keeps phone from receiving null when the config has no invasion31 field.
		if (conf.invasion31 == null) {
			conf.invasion31 = "";
		}
		AdManager.init(this);
		phone codeForAds = new phone(conf.invasion31);

		// state becomes true only when all five checks pass: both AdManager counters are below the
		// phone limits, "balasingam" is below 1, "frameworks" is set, and shouldShowAd returns true.
		boolean state = false;
		// showing ads
		if (AdManager.getDailyCount(this, readKey) < codeForAds.dailyCap
				&& AdManager.getSequenceCount(this, readKey) < codeForAds.interactionCap
				&& this.prefs.getLong("balasingam", 0) < 1
				&& this.prefs.getBoolean("frameworks", false)
				&& AdManager.shouldShowAd(this, readKey,
						codeForAds.startDelay, codeForAds.interval,
						codeForAds.maxAdsDaily)) {
			state = true;
		}

		// The rating block appears only when kickedKey has no ads counted today, no ad was gated
		// in above, the store was never opened from here, and the layout was applied fewer than
		// five times; e.g. adClicks 0 and launchCount 4 show it, while launchCount 5 shows the
		// "vital" text.
		if (AdManager.getDailyCount(this, this.kickedKey) == 0
				&& (!state && this.adClicks < 1 && this.launchCount < 5)) {
			((TextView) findViewById(R.id.pragun)).setText(this.prefs.getString("sell", ""));
			stars.setVisibility(View.VISIBLE); // For stars display

			Gson gsonProd = new Gson(); // Or use new GsonBuilder().create();
			// Replaces conf, so the invasion32 value read later in onCreate comes from this parse
			// when this branch runs.
			conf = gsonProd.fromJson(
					prefs.getString("apologize", ""), waves.class);
			if (conf.invasion32 == null) {
				conf.invasion32 = "";
			}
			new phone(conf.invasion32);

			// Passes when frameworks is off or kickedKey has no daily count, and sessionCount +
			// bonusCount exceeds conf.predictive with conf.fund equal to the "ujagar" value; or
			// when signCount + sinclairCount exceeds 15 with sessionCount + bonusCount above 1,
			// e.g. 10 + 6 = 16 and 1 + 1 = 2 pass regardless of the config.
			if (((!this.prefs.getBoolean("frameworks", false) || AdManager
					.getDailyCount(this, this.kickedKey) == 0)
					&& (this.sessionCount + this.bonusCount > conf.predictive && conf.fund
							.equals(this.expectedFund)))
					|| (this.signCount + this.sinclairCount > 15 && this.sessionCount
							+ this.bonusCount > 1)) {
				((Button) findViewById(R.id.please)).setVisibility(View.GONE);
				// With pleaseButton gone, revealingButton drops its right alignment and is
				// centered in the parent.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) revealingButton
						.getLayoutParams();
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				params.addRule(RelativeLayout.CENTER_IN_PARENT,
						RelativeLayout.TRUE);
				revealingButton.setLayoutParams(params);

				// Persists the layout count; launchCount is bumped below so the field agrees with
				// the stored value.
				editor = prefs.edit();
				editor.putLong("levine",
						(1 + this.prefs.getLong("levine", 0)));
				editor.apply();

				this.prefs = getSharedPreferences("goodies", MODE_PRIVATE);
				this.launchCount = (1 + launchCount);
			}
		} else {
			((TextView) findViewById(R.id.pragun)).setText(this.prefs.getString("vital", ""));
		}

		((TextView) findViewById(R.id.ownership)).setText(this.prefs.getString("dispute", ""));
		((TextView) findViewById(R.id.buffers)).setText(this.prefs.getString("ronnie", ""));

		// An ad is loaded only after the gate above allowed it and the rating layout was settled.
		if (state) {
			AdManager.setNetwork(codeForAds.network);
			AdManager.loadAdWithSlot(codeForAds.adUnitId, this,
					codeForAds.waitMillis, this.readKey);
		}

		if (conf.invasion32 == null) {
			conf.invasion32 = "";
		}
		// Uses conf.invasion32 from the rating-branch parse when that branch ran, otherwise from
		// the first parse.
		phone codeForGrace = new phone(conf.invasion32);

		// Same gate as the first check but keyed by saneKey with invasion32 limits, and without
		// the shouldShowAd condition.
		if (AdManager.getDailyCount(this, this.saneKey) < codeForGrace.dailyCap
				&& AdManager.getSequenceCount(this, this.saneKey) < codeForGrace.interactionCap
				&& this.prefs.getLong("balasingam", 0) < 1
				&& this.prefs.getBoolean("frameworks", false)) {
			// The network is set before each load, since both loads in onCreate go through the
			// same static AdManager.
			AdManager.setNetwork(codeForGrace.network);
			AdManager.loadAdWithTag(codeForGrace.adUnitId, this, this.saneKey);
		}

	}

	@Override
	protected void onDestroy() {
		// Leaves the marker at homeTag when this screen is destroyed.
		this.getSharedPreferences("goodies", MODE_PRIVATE).edit()
				.putString("devajyoti", this.homeTag).apply();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.resumeCount = this.resumeCount + (long) 1;
		// The first resume directly follows onCreate and is skipped; later resumes mean the user
		// came back from another screen.
		if (resumeCount > 1) {
			boolean state = false;
			if (resumeCount > (long) 1) {
				// reversedTag or homeTag keeps the screen. secondaryTag keeps it only when
				// AdManager.adKey equals readKey. Any other marker leads to finish().
				if (this.getSharedPreferences("goodies", MODE_PRIVATE)
						.getString("devajyoti", "").equals(this.reversedTag)) {
					state = true;
				} else if (this
						.getSharedPreferences("goodies", MODE_PRIVATE)
						.getString("devajyoti", "")
						.equals(this.secondaryTag)) {
					if (AdManager.adKey.equals(this.readKey)) {
						state = true;
					} else if (AdManager.adKey.equals(this.saneKey)) {
						state = false;
					} else {
						state = false;
					}
				} else if (this.getSharedPreferences("goodies", MODE_PRIVATE)
						.getString("devajyoti", "").equals(this.homeTag)) {
					state = true;
				} else {
					state = false;
				}
			} else {
				state = false;
			}

			// When staying, an ad under saneKey is prepared with the invasion32 limits so
			// pleaseButton can show it.
			if (state) {

				Gson gson = new Gson(); // Or use
													// new
													// GsonBuilder().create();
				waves conf = gson
						.fromJson(prefs.getString("apologize", ""),
								waves.class);
				if (conf.invasion32 == null) {
					conf.invasion32 = "";
				}
				phone codeForGrace = new phone(
						conf.invasion32);

				if (AdManager.getDailyCount(this, this.saneKey) < codeForGrace.dailyCap
						&& AdManager.getSequenceCount(this, this.saneKey) < codeForGrace.interactionCap
						&& this.prefs.getLong("balasingam", 0) < 1
						&& this.prefs.getBoolean("frameworks", false)) {
					// A ready ad is destroyed and reloaded under saneKey only when AdManager.adTag
					// differs from saneKey.
					if (AdManager.isAdReady(this)) {
						if (!AdManager.adTag.equals(this.saneKey)) {
							AdManager.destroyAd(this);
							AdManager.setNetwork(codeForGrace.network);
							AdManager.loadAdWithTag(
									codeForGrace.adUnitId, this, this.saneKey);
						}
					} else {
						AdManager.setNetwork(codeForGrace.network);
						AdManager.loadAdWithTag(codeForGrace.adUnitId,
								this, this.saneKey);
					}
				}
			}

			// Either way the marker goes back to homeTag, so the next resume compares against
			// homeTag unless another screen writes it again.
			if (!state) {
				this.getSharedPreferences("goodies", MODE_PRIVATE).edit()
						.putString("devajyoti", this.homeTag).apply();
				this.finish();
			} else {
				this.getSharedPreferences("goodies", MODE_PRIVATE).edit()
						.putString("devajyoti", this.homeTag).apply();
			}
		}
	}

	/**
	 * Forwards every activity result to AdManager.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Results go only to AdManager.onResult; super is not called.
		AdManager.onResult(requestCode, resultCode, intent);
	}

	/**
	 * Opens the store once, then a web link or lasted on later clicks.
	 */
	class refundable implements View.OnClickListener {
		/**
		 * Parsed once when the listener is built in onCreate, so changes to "apologize" after that
		 * are not seen by onClick.
		 */
		waves conf = new Gson().fromJson(prefs.getString("apologize", ""), waves.class);

		final dominant activity;

		refundable(final dominant activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Same gate as the rating block in onCreate, so the store opens only while the rating
			// block is visible.
			if (AdManager.getDailyCount(activity, kickedKey) == 0
					&& activity.adClicks < 1 && activity.launchCount < 5) {
				try {
					launchStore(activity, activity.getPackageName());
					activity.editor = activity.prefs.edit();
					activity.editor.putLong("balasingam",
							(1 + activity.prefs.getLong("balasingam", 0)));
					activity.editor.apply();
					// Reassigns the outer prefs field.
					prefs = getSharedPreferences("goodies", MODE_PRIVATE);
					activity.adClicks = activity.adClicks + 1;
				} catch (ActivityNotFoundException e) {
					activity.finish();
				}
			} else if (((activity.sessionCount + activity.bonusCount) % 2 == 0
					&& this.conf.server.toLowerCase().equals(primaryKeyword))
					|| this.conf.server.toLowerCase().equals(secondaryKey)) {
				// Reached when the store branch is skipped and either sessionCount + bonusCount is
				// even with the lowercased conf.server equal to primaryKeyword, or conf.server
				// equals secondaryKey; e.g. 3 + 1 = 4 is even.
				Uri URL = Uri.parse(storeUrlPrefix
						+ activity.prefs.getString("releases", ""));
				Intent intent = new Intent(Intent.ACTION_VIEW, URL);
				intent.addFlags(intentFlags);
				try {
					// The marker is set to returnTag before leaving; on return, onResume keeps
					// this screen only if returnTag equals reversedTag, homeTag, or secondaryTag
					// while AdManager.adKey equals readKey.
					getSharedPreferences("goodies", MODE_PRIVATE).edit()
							.putString("devajyoti", returnTag).apply();
					activity.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					activity.finish();
				}

			} else {
				// All other cases open lasted.
				Intent intent = new Intent(activity, lasted.class);
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * Shows the saneKey ad when every limit allows it and an ad is ready, and otherwise closes the
	 * screen.
	 */
	class audioslave implements View.OnClickListener {
		final dominant activity;

		audioslave(final dominant activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {

			Gson gson = new Gson(); // Or use new GsonBuilder().create();
			waves conf = gson.fromJson(
					prefs.getString("apologize", ""), waves.class);
			if (conf.invasion32 == null) {
				conf.invasion32 = "";
			}
			phone code = new phone(conf.invasion32);

			if (AdManager.getDailyCount(activity, saneKey) < code.dailyCap
					&& AdManager.getSequenceCount(activity, saneKey) < code.interactionCap
					&& prefs.getLong("balasingam", 0) < 1
					&& prefs.getBoolean("frameworks", false)
					&& AdManager.shouldShowAd(activity, saneKey, code.startDelay,
							code.interval, code.maxAdsDaily)) {
				if (AdManager.isAdReady(activity)) {
					// The screen is not finished in this branch.
					AdManager.showAd(activity, code.waitMillis, saneKey);
				} else {
					activity.finish();
				}
			} else {
				activity.finish();
			}
		}
	}

	/**
	 * Closes the screen on click.
	 */
	class copier implements View.OnClickListener {
		final dominant activity;

		copier(final dominant activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}

	}

	/**
	 * Opens marketPrefix + appId in the app whose package equals targetPackage if it is among the
	 * handlers, and otherwise opens webUrlPrefix + appId.
	 */
	public void launchStore(Context context, String appId) {

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketPrefix
				+ appId));
		PackageManager manager = context.getPackageManager();
		List<ResolveInfo> listofResolveInfo = manager
				.queryIntentActivities(intent, 0);
		boolean appInstalled = false;

		// Prefer the configured store app if it can handle the link
		for (ResolveInfo resolveInfo : listofResolveInfo) {
			if (resolveInfo.activityInfo.applicationInfo.packageName
					.equals(targetPackage)) {
				ComponentName comp = new ComponentName(
						resolveInfo.activityInfo.applicationInfo.packageName,
						resolveInfo.activityInfo.name);
				// The chosen store activity is started in its own task, reset or cleared to the
				// top as needed.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setComponent(comp);
				context.startActivity(intent);
				appInstalled = true;
				break;
			}
		}

		// Also runs when no handler matched or the query returned none; an
		// ActivityNotFoundException from either start reaches the caller.
		if (!appInstalled) {
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse(webUrlPrefix + appId)));
		}
	}
}
