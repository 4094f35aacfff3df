package com.lc.sth.shantouhui.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

// One row of the search history, built from the local database.
public class FootPrint extends AppRecyclerAdapter.Item {
    /**
     * Public fields with no setters. Either one stays null until assigned.
     */
    public String textcontent;
    public String search_type;
}
