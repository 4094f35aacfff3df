/*
 * Opens a platform SQLite database file at schema version 3 and, on first creation, builds a
 * records table with an autoincrement id, a name and a user id.
 */
package com.lc.sth.shantouhui.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RecordSQLiteOpenHelper extends SQLiteOpenHelper {
    private static String name = "temp.db";
    private static Integer version = 3;

    public RecordSQLiteOpenHelper(Context context) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        String sql = "create table records(id integer primary key autoincrement,name varchar(200),userId varchar(255))";
        sqLiteDatabase.execSQL(sql);
    }

    /**
     * Upgrades do nothing, so a device holding an older version keeps its existing records schema
     * unchanged when the version rises.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }
}
