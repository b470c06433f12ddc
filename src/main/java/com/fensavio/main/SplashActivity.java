/*
 * Shows a splash screen for about a second, then opens MainActivity and finishes. onCreate sets
 * the JNI thresholds, a tinted translucent status bar and a layout picked by screen aspect ratio.
 * It then resets the external storage folder, creates directories and reads the saved BPM through
 * DBManager. Last, it posts a delayed message to the static handler, whose only job is the move to
 * MainActivity; onDestroy clears that handler's queue.
 */
package com.fensavio.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fensavio.analysis.JNI;
import com.fensavio.db.DBManager;
import com.fensavio.utils.Utils;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class SplashActivity extends Activity {

	public void splashOnclick(View v) {
	}

	/**
	 * Static, so each new splash instance replaces it, and onDestroy clears whatever the current
	 * one holds.
	 */
	public static Handler m_handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.setUserPropertiesForGA(getApplication());
		Utils.setScreenForGA(getApplication(), "0.Splash_(view)");
		JNI.setIntensityThresholdDivFactor(1.0);
		JNI.setIntensityThresholdRatio(20);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setTintColor(ContextCompat.getColor(SplashActivity.this,
				R.color.status_bar));

		int SCREEN_WIDTH = getBaseContext().getResources().getDisplayMetrics().widthPixels;
		int SCREEN_HEIGHT = getBaseContext().getResources().getDisplayMetrics().heightPixels;
		// Height over width, so 1920 by 1080 gives about 1.78 and the taller layout, while 1024 by
		// 768 gives about 1.33 and the 4:3 layout. A ratio of exactly 1.5 also takes the 4:3
		// layout.
		float aspect_ratio = (float) SCREEN_HEIGHT / (float) SCREEN_WIDTH;
		
		setTheme(android.R.style.Theme_Holo_Light_NoActionBar_TranslucentDecor);

		if (aspect_ratio > 1.5f) {
			setContentView(R.layout.splash);

		} else
			setContentView(R.layout.splash_4_3);

		// Any message leads to MainActivity, since the handler never reads the message's what
		// value.
		m_handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Intent it = new Intent(SplashActivity.this, MainActivity.class);
				SplashActivity.this.startActivity(it);
				SplashActivity.this.finish();
			}
		};

		// Deletes the Fensavio folder in external storage on every launch, before makeDirs
		// runs.
		Utils.removeDir((Environment.getExternalStorageDirectory()).getAbsolutePath()
				+ "/Fensavio/");
		Utils.makeDirs(getBaseContext());
		DBManager dbManager = new DBManager(this);
		try {
			dbManager.getSavedBpmFromUserProperties();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sent even when the read throws, so the splash always moves on to MainActivity.
		m_handler.sendEmptyMessageDelayed(3, 1000);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Drops a message still queued when the splash is left early, so MainActivity does not
		// open after the user has gone back.
		m_handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
