/*
 * Static helpers: two send the device language and screen views to Firebase Analytics, and two
 * remove a folder tree or make the Fensavio folder on external storage.
 */
package com.fensavio.utils;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.Locale;

public class Utils {

	public static void setUserPropertiesForGA(Application application) {
		FirebaseAnalytics.getInstance(application).setUserProperty("language",
				Locale.getDefault().getLanguage());
	}

	public static void setScreenForGA(Application application, String screenName) {
		Bundle bundle = new Bundle();
		bundle.putString("screen_name", screenName);
		FirebaseAnalytics.getInstance(application).logEvent("screen_view", bundle);
	}

	/**
	 * Deletes the folder and all it holds; a missing folder is left alone.
	 */
	public static void removeDir(String path) {
		File dir = new File(path);
		File[] files = dir.listFiles();
		// listFiles gives null for a plain file or a missing path, so recursion stops there and
		// delete removes the file or the now empty folder.
		if (files != null) {
			for (File file : files) {
				removeDir(file.getAbsolutePath());
			}
		}
		dir.delete();
	}

	public static void makeDirs(Context context) {
		new File(Environment.getExternalStorageDirectory(), "Fensavio").mkdirs();
	}
}
