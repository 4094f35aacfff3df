/*
 * Declares a SQLite database, set up through the helper library's annotation, whose only
 * registered table is the static BrowseHistoryTable instance returned by createSQLiteTables.
 */
package com.lc.sth.shantouhui.db;

import com.zcx.helper.db.SQLite;
import com.zcx.helper.db.SQLiteInit;
import com.zcx.helper.db.SQLiteTable;

@SQLiteInit(name = "browseHistory.db",version = 2)
public class BaseDB extends SQLite {
    //初始化数据库表
    public static BlockGroupIdTable BrowseHistoryTable = new BlockGroupIdTable();

    @Override
    protected SQLiteTable[] createSQLiteTables() {
        return new SQLiteTable[]{
                BrowseHistoryTable
        };
    }
}
