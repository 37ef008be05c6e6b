/*
 * Stores login results in one SQLite table keyed by channel key, with each result's JSON text as
 * the value. Each of the three static methods opens a fresh helper, runs one statement and closes
 * it. They are synchronized on the class, so no two of them run at once.
 */
package com.tencent.imsdk.sns.base;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.imsdk.tool.etc.IMLogger;

import org.json.JSONException;

/**
 * Saved login results, one per channel key, kept as the result's JSON text in SQLite.
 */
public class IMLoginSqlLiteHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "imsdk_login.db";
	/**
	 * Version 1 with an empty onUpgrade, so the table is made only by onCreate when the database
	 * is new.
	 */
	private static final int DB_VERSION = 1;
	private static final String TABLE = "login_data";

	private IMLoginSqlLiteHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Making channel_key the primary key allows at most one row per key, which the INSERT OR
		// REPLACE below relies on.
		db.execSQL("CREATE TABLE " + TABLE + " (channel_key TEXT PRIMARY KEY, login_result TEXT NOT NULL)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public static synchronized void SaveLoginData(Context context, IMLoginResult result, String key) {
		IMLoginSqlLiteHelper helper = new IMLoginSqlLiteHelper(context);
		try {
			// INSERT OR REPLACE overwrites an earlier result saved under the same key. The key and
			// JSON are passed as bound arguments, not spliced into the SQL text.
			helper.getWritableDatabase().execSQL(
					"INSERT OR REPLACE INTO " + TABLE + " (channel_key, login_result) VALUES (?, ?)",
					new Object[] { key, result.toJSONString() });
		} catch (JSONException e) {
			// A result that cannot be turned into JSON is logged and nothing is written; SQLite
			// errors are not caught here.
			IMLogger.e("save login data error : " + e.getMessage());
		} finally {
			// Closed whether or not the write succeeded, so every call opens the database afresh.
			helper.close();
		}
	}

	/**
	 * Null when nothing is saved under the key or the saved text cannot be read.
	 */
	public static synchronized IMLoginResult GetSavedLoginData(Context context, String key) {
		IMLoginSqlLiteHelper helper = new IMLoginSqlLiteHelper(context);
		try (Cursor cursor = helper.getReadableDatabase().rawQuery(
				"SELECT login_result FROM " + TABLE + " WHERE channel_key = ?", new String[] { key })) {
			// Gives null when no row exists for the key.
			if (!cursor.moveToFirst()) {
				return null;
			}
			// Parses the saved text back through IMLoginResult's JSON constructor; text that
			// cannot be read is logged and gives null.
			return new IMLoginResult(cursor.getString(0));
		} catch (JSONException e) {
			IMLogger.e("read saved login data error : " + e.getMessage());
			return null;
		} finally {
			helper.close();
		}
	}

	public static synchronized void CleanSavedLoginData(Context context, String key) {
		IMLoginSqlLiteHelper helper = new IMLoginSqlLiteHelper(context);
		try {
			// Deleting a key that has no row does nothing.
			helper.getWritableDatabase().execSQL("DELETE FROM " + TABLE + " WHERE channel_key = ?",
					new Object[] { key });
		} finally {
			helper.close();
		}
	}
}
