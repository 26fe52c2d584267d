/*
 * Opens an SQLite database through SQLiteOpenHelper and, on first creation, builds a table mapping
 * URLs to local file names.
 */
package com.gartarex.client.hui.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbManager extends SQLiteOpenHelper {

    private String name;

    public DbManager(Context context, String name, int version) {
        super(context, name, null, version);
        this.name = name;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only the database opened under this exact name gets the table; a helper for any other
        // name creates nothing here.
        if ("GB_Hui.zzh".equals(name)){
            db.execSQL("CREATE TABLE IF NOT EXISTS FileCacheInfo(fileid integer primary key autoincrement," +
                    "fileurl text,filelocalname text )");
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
