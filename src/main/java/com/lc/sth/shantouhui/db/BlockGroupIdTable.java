/*
 * Empty table class for BlockGroupIdEntity rows; its annotation alone sets the table name and
 * names id as the insert filter, query and delete field.
 */
package com.lc.sth.shantouhui.db;

import com.lc.sth.shantouhui.entity.BlockGroupIdEntity;
import com.zcx.helper.db.SQLiteTable;
import com.zcx.helper.db.SQLiteTableInit;

@SQLiteTableInit(name = "browseHistoryMsg",insert_filter = "id", query_field = "id", delete_field = "id")
public class BlockGroupIdTable extends SQLiteTable<BlockGroupIdEntity> {

}
