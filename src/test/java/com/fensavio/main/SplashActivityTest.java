/*
 * Robolectric tests of the launch screen: after the main looper is advanced one second,
 * SplashActivity has started MainActivity, whether or not the bpm read succeeds, and has emptied
 * the Fensavio folder but kept it.
 */
package com.fensavio.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void launchEmptiesTheFolderAndOpensMainActivityAfterOneSecond() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), "Fensavio");
		folder.mkdirs();
		// A file left in the folder shows that the launch deletes contents, while the folder
		// itself must survive.
		new File(folder, "left.wav").createNewFile();

		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		// Runs tasks posted for up to one second ahead.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertTrue(folder.isDirectory());
		assertEquals(0, folder.list().length);
	}

	@Test
	public void failedBpmReadStillOpensMainActivity() throws Exception {
		SQLiteDatabase database = RuntimeEnvironment.getApplication()
				.openOrCreateDatabase("fensavio.db", 0, null);
		// Version 1 with no tables means DBManager skips onCreate, so the query for
		// user_properties fails.
		database.setVersion(1);
		database.close();

		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
