/*
 * Keeps the saved bpm in a one-row SQLite table: onCreate makes it with 120 when fensavio.db is
 * first opened, and getSavedBpmFromUserProperties reads it back.
 */
package com.fensavio.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBManager extends SQLiteOpenHelper {

	public DBManager(Context context) {
		super(context, "fensavio.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE user_properties (bpm INTEGER)");
		db.execSQL("INSERT INTO user_properties (bpm) VALUES (?)", new Object[] { 120 });
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public int getSavedBpmFromUserProperties() {
		Cursor cursor = getReadableDatabase().rawQuery(
				"SELECT bpm FROM user_properties", null);
		try {
			cursor.moveToFirst();
			return cursor.getInt(0);
		} finally {
			cursor.close();
			// Closing the helper as well means each call opens the database anew.
			close();
		}
	}
}
