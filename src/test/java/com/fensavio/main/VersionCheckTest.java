/*
 * Robolectric tests of the version entry, row 1 of the settings list: each starts a local HTTP
 * server through MarketStandIn with given package and version pairs, and points the market.url
 * property that MarketVersionChecker reads at it. It then checks the labels once the store check
 * has settled.
 */
package com.fensavio.main;

import static com.fensavio.main.SettingsTest.settingsAt;
import static com.fensavio.main.SettingsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

import store.MarketStandIn;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

	/** Points the app at the stand-in store holding these packages and versions, then opens the version entry. */
	static SettingsInfoActivity versionCheckAgainst(String... packageVersions) throws Exception {
		int port;
		// Port 0 makes the system pick a free port, which is read and released so the server can
		// bind it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// Arguments are the port followed by package and version pairs, e.g. port,
		// com.fensavio.main, 1.10.
		String[] args = new String[packageVersions.length + 1];
		args[0] = String.valueOf(port);
		System.arraycopy(packageVersions, 0, args, 1, packageVersions.length);
		MarketStandIn.main(args);
		System.setProperty("market.url", "http://127.0.0.1:" + port);

		SettingsInfoActivity activity = settingsAt(1);
		String loading = activity.getString(R.string.loading_latest_version);
		View info = activity.findViewById(R.id.textview_settings_store_version_description);
		// Polls at most 200 times, 25 ms apart (about five seconds), while the description is
		// visible and still reads as loading, idling the main looper so posted work runs.
		for (int i = 0; i < 200 && info.getVisibility() == View.VISIBLE
				&& loading.equals(text(activity, R.id.textview_settings_store_version_description)); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	@Test
	public void newerStoreVersionShowsTheUpdateLink() throws Exception {
		SettingsInfoActivity activity = versionCheckAgainst("com.fensavio.main", "1.10");
		assertEquals("1.4", text(activity, R.id.textview_current_version_name));
		// The store's 1.10 must count as newer than 1.4, which a plain text comparison would get
		// wrong.
		assertEquals("1.10", text(activity, R.id.textview_latest_version_name));
		assertEquals(activity.getString(R.string.update_version),
				text(activity, R.id.textview_settings_update_store));
		activity.findViewById(R.id.textview_settings_update_store).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.fensavio.main", intent.getDataString());
	}

	@Test
	public void sameStoreVersionIsTheLatestAndANameWithoutASpaceStaysWhole() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Sets the app's versionName so the current version equals the store's.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.versionName = "1.4";
		SettingsInfoActivity activity = versionCheckAgainst("com.fensavio.main", "1.4");
		assertEquals("1.4", text(activity, R.id.textview_current_version_name));
		assertEquals(activity.getString(R.string.current_latest_version),
				text(activity, R.id.textview_settings_update_store));
	}

	@Test
	public void storeVersionWithFewerPartsFailsTheCheck() throws Exception {
		// A store version of 1 has fewer parts than 1.4; the test expects a failure message, not a
		// comparison.
		SettingsInfoActivity activity = versionCheckAgainst("com.fensavio.main", "1");
		assertEquals(activity.getString(R.string.version_check_failed),
				text(activity, R.id.textview_settings_update_store));
	}

	@Test
	public void storeWithoutThePackageHidesTheLoadingLabel() throws Exception {
		// The server answers 404 for a package it lacks, so MarketVersionChecker returns null;
		// both labels are expected hidden.
		SettingsInfoActivity activity = versionCheckAgainst("com.other.app", "2.0");
		assertEquals(View.GONE, activity.findViewById(R.id.textview_settings_store_version_description)
				.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.textview_settings_update_store)
				.getVisibility());
	}
}
