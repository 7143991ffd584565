/*
 * Stores ad scenes in one table of hd_ad_sdk.db, keyed by ad key, through a SQLiteOpenHelper that
 * creates the table on first open. saveAdKeyList writes a list in one transaction, and
 * getAdKeyListBean looks up one key. Both close the helper when done, so each call reopens the
 * database.
 */
package com.hd.hdadsdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hd.hdadsdk.bean.AdKeyListBean;

import java.util.List;

/**
 * The ad scenes (key and name) last delivered by the server, kept in the SDK's database.
 */
public class AdKeyDao extends SQLiteOpenHelper {

    private static final String CREATE_TABLE =
            "CREATE TABLE ad_key (ad_key TEXT PRIMARY KEY NOT NULL, ad_name TEXT)";

    public AdKeyDao(Context context) {
        // Taking the application context keeps the helper from holding on to an activity.
        super(context.getApplicationContext(), "hd_ad_sdk.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The scene of that key, or null. */
    public AdKeyListBean getAdKeyListBean(String adKey) {
        // try-with-resources closes the cursor before the finally block closes the database.
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT ad_key, ad_name FROM ad_key WHERE ad_key = ?", new String[]{adKey})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            AdKeyListBean bean = new AdKeyListBean();
            bean.adKey = cursor.getString(0);
            bean.adName = cursor.getString(1);
            return bean;
        } finally {
            close();
        }
    }

    public void saveAdKeyList(List<AdKeyListBean> list) {
        SQLiteDatabase db = getWritableDatabase();
        // The whole list lands at once: if any insert throws, the table stays as it was.
        db.beginTransaction();
        try {
            for (AdKeyListBean bean : list) {
                ContentValues values = new ContentValues();
                values.put("ad_key", bean.adKey);
                values.put("ad_name", bean.adName);
                // REPLACE overwrites the row of an existing key, so when a key appears twice in
                // the list its last entry wins.
                db.insertWithOnConflict("ad_key", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; otherwise it
            // rolls back.
            db.endTransaction();
            close();
        }
    }
}
