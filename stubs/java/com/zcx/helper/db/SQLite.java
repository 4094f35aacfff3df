// Replacement for the zcx helper's SQLite (database named by @SQLiteInit), written from this app's callers.
package com.zcx.helper.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zcx.helper.app.AppApplication;

public abstract class SQLite {

    public SQLite() {
        SQLiteInit init = getClass().getAnnotation(SQLiteInit.class);
        SQLiteOpenHelper helper = new SQLiteOpenHelper(AppApplication.INSTANCE, init.name(), null, init.version()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (SQLiteTable table : createSQLiteTables()) {
                    db.execSQL(table.createSql());
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                for (SQLiteTable table : createSQLiteTables()) {
                    db.execSQL("DROP TABLE IF EXISTS " + table.name());
                }
                onCreate(db);
            }
        };
        helper.getWritableDatabase();
        helper.close();
    }

    protected abstract SQLiteTable[] createSQLiteTables();
}
