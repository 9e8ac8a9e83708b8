package com.velveno.pinkcolorbackgroundwallpaper.beautifulpinkwallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shown before an ad: the "claude" text for "confined" milliseconds, then RESULT_OK, which the
 * caller's onActivityResult hands to AdManager.onResult. Leaving earlier (back) cancels the ad.
 */
public class siyabona extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setGravity(Gravity.CENTER);
		text.setText(getIntent().getStringExtra("claude"));
		setContentView(text);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				setResult(RESULT_OK);
				finish();
			}
		}, getIntent().getLongExtra("confined", 0));
	}
}
