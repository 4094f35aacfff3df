/*
 * Search-history screen: it stores each user's search terms in the SQLite table `records`, shows
 * the newest 20 as a list, and forwards a submitted term to one of four search screens picked by
 * the `search_type` extra. `initViews` records the term passed in the intent. `onResume` refills
 * the search field and reloads the list on every return. The keyboard action and the right title
 * button run the same record-then-forward path. The delete button wipes the user's rows and
 * reloads, so the list ends up empty.
 */
package com.lc.sth.shantouhui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.adapter.FootPrintAdapter;
import com.lc.sth.shantouhui.db.RecordSQLiteOpenHelper;
import com.lc.sth.shantouhui.model.FootPrint;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class FootPrintActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.recycler)
    private XRecyclerView recyclerView;
    @BoundView(value = R.id.delete, isClick = true)
    private TextView textView;
    private FootPrintAdapter adapter;
    private RecordSQLiteOpenHelper helper;
    private SQLiteDatabase db;
    /**
     * Lets the first `onResume` keep the text set in `initViews`. Later resumes, such as coming
     * back from a search screen, clear the field when `search_content` is empty.
     */
    private boolean isFirst = true;
    /**
     * The term passed in the intent. It is blanked only when it was newly inserted; if it was
     * already stored, it stays, and every `onResume` writes it back into the field.
     */
    String search_content;
    /**
     * Defaults to -1 when the extra is missing. Only 1 to 4 open a search screen; any other value
     * just records the term.
     */
    int search_type;


    @Override
    public void initViews() {
        setContentView(R.layout.activity_foot_print);
        helper = new RecordSQLiteOpenHelper(context);
        setVisibilitySearch(true);
        viewTitle.setRightTv("搜索");
        viewTitle.getRightTv().setOnClickListener(this);
        returnBack();
        // Blocks typed spaces in the search field.
        setEditTextInhibitInputSpace(viewTitle.getEt_search());
        Intent intent = getIntent();
        search_type = intent.getIntExtra("search_type", -1);
        search_content = intent.getStringExtra("search_content");
        viewTitle.getEt_search().setText(search_content);
        if (!TextUtils.isEmpty(search_content)) {
            // Records the term at most once per user: `hasData` looks up name plus the preference
            // uid before `insertData` adds a row.
            if (!hasData("" + search_content)) {
                insertData(search_content, "" + BaseApplication.BasePreferences.getUid());
                search_content = "";
            }
        }
        // Runs for any editor action on the search field. It returns false so the action is not
        // consumed and the editor's default handling still happens.
        viewTitle.getEt_search().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                String real_Search_content = viewTitle.getEt_search().getText().toString().trim();
                if (!TextUtils.isEmpty(real_Search_content)) {
                    if (!hasData("" + real_Search_content)) {
                        insertData(real_Search_content, "" + BaseApplication.BasePreferences.getUid());
                    }
                    // Each branch passes the field's text as `search_content`; the branches differ
                    // only in the target activity.
                    if (search_type == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("search_content", viewTitle.getEtSearch());
                        startVerifyActivity(SearchProductActivity.class, intent);
                    } else if (search_type == 2) {
                        Intent intent = new Intent();
                        intent.putExtra("search_content", viewTitle.getEtSearch());
                        startVerifyActivity(SearchNewsActivity.class, intent);
                    } else if (search_type == 3) {
                        Intent intent = new Intent();
                        intent.putExtra("search_content", viewTitle.getEtSearch());
                        startVerifyActivity(SearchVideoActivity.class, intent);
                    } else if (search_type == 4) {
                        Intent intent = new Intent();
                        intent.putExtra("search_content", viewTitle.getEtSearch());
                        startVerifyActivity(StockSearchActivity.class, intent);
                    }
                } else {
                    UtilToast.show("请输入搜索内容");
                }
                return false;
            }
        });
    }

    @Override
    public void initEvent() {
        adapter = new FootPrintAdapter(this);
        recyclerView.setAdapter(adapter);
        // Paging and pull-to-refresh are off because `queryData` always loads the whole capped
        // list from the local table in one go.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        // The count 6 is handed to the adapter's staggered-grid layout manager.
        recyclerView.setLayoutManager(adapter.verticalStaggeredGridLayoutManager(6));
    }

    /**
     * Returns true when at least one row matches name and user. On a fresh cursor `moveToNext`
     * lands on the first row, so an empty result gives false. The user id always comes from
     * preferences, not from a parameter.
     */
    private boolean hasData(String tempName) {
        //得到一个可读的数据库
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select id as _id,name from records where name =? and userId=? ", new String[]{tempName, BaseApplication.BasePreferences.getUid()});
        //判断是否有下一个
        boolean has = cursor.moveToNext();
        cursor.close();
        return has;
    }

    /**
     * Opens a writable database, inserts one row and closes it. No duplicate check is done here;
     * callers check with `hasData` first.
     */
    private void insertData(String tempName, String userId) {
        db = helper.getWritableDatabase();
        db.execSQL("insert into records(name,userId) values(?,?)", new Object[]{tempName, userId});
        db.close();
    }

    /**
     * Reloads the list on each resume, so terms inserted before leaving for a search screen show
     * up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(search_content)) {
            viewTitle.getEt_search().setText(search_content);
        } else {
            if (!isFirst) {
                viewTitle.getEt_search().setText("");
            }
        }
        isFirst = false;
        queryData("" + BaseApplication.BasePreferences.getUid());
    }

    /**
     * Rows are ordered by id descending and capped at 20, so the newest 20 terms come first. Each
     * item also carries the current `search_type` as a string, for example -1 becomes "-1". No
     * rows gives an empty list to the adapter.
     */
    private void queryData(String userId) {
        //1.获得数据库
        SQLiteDatabase db = helper.getReadableDatabase();
        //2.查询数据
        Cursor cursor = db.rawQuery("select id as _id,name from records where  userId=?   order by id desc limit 20", new String[]{userId});
        //3.解析cursor
        List<AppRecyclerAdapter.Item> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            String textcontent = cursor.getString(cursor.getColumnIndex("name"));
            FootPrint footPrint = new FootPrint();
            footPrint.textcontent = textcontent;
            footPrint.search_type = "" + search_type;
            list.add(footPrint);
        }
        adapter.setList(list);
        //4.关闭cursor
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The title's right text button: the same record-and-forward steps as the keyboard
            // action, but checked on `getEtSearch()` rather than a trimmed copy.
            case R.id.tv_right:
                if (!TextUtils.isEmpty(viewTitle.getEtSearch())) {
                    if (!hasData("" + viewTitle.getEtSearch())) {
                        insertData(viewTitle.getEtSearch(), "" + BaseApplication.BasePreferences.getUid());
                    }
                    if (search_type == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("search_content", viewTitle.getEtSearch());
                        startVerifyActivity(SearchProductActivity.class, intent);
                    } else if (search_type == 2) {
                        Intent intent = new Intent();
                        intent.putExtra("search_content", viewTitle.getEtSearch());
                        startVerifyActivity(SearchNewsActivity.class, intent);
                    } else if (search_type == 3) {
                        Intent intent = new Intent();
                        intent.putExtra("search_content", viewTitle.getEtSearch());
                        startVerifyActivity(SearchVideoActivity.class, intent);
                    } else if (search_type == 4) {
                        Intent intent = new Intent();
                        intent.putExtra("search_content", viewTitle.getEtSearch());
                        startVerifyActivity(StockSearchActivity.class, intent);
                    }
                } else {
                    UtilToast.show("请输入搜索内容");
                }
                break;
            // Deletes every row for this user, then requeries so the adapter gets an empty list.
            case R.id.delete:
                deleteData("" + BaseApplication.BasePreferences.getUid());
                queryData("" + BaseApplication.BasePreferences.getUid());
                break;
        }
    }

    private void deleteData(String userId) {
        db = helper.getWritableDatabase();
        db.execSQL("delete from records  where  userId=?", new Object[]{userId});
        db.close();
    }

    /**
     * Builds a fixed list of nine items, with "理财产品" twice, no `search_type` set, and replaces the
     * adapter's list with it.
     */
    private void loadData() {
        List<AppRecyclerAdapter.Item> list = new ArrayList<>();
        FootPrint footPrint = new FootPrint();
        footPrint.textcontent = "理财产品";
        list.add(footPrint);
        FootPrint footPrint1 = new FootPrint();
        footPrint1.textcontent = "财富赢5期";
        list.add(footPrint1);
        FootPrint footPrint2 = new FootPrint();
        footPrint2.textcontent = "房租租赁合同";
        list.add(footPrint2);
        FootPrint footPrint3 = new FootPrint();
        footPrint3.textcontent = "房租租赁信息展示";
        list.add(footPrint3);
        FootPrint footPrint4 = new FootPrint();
        footPrint4.textcontent = "私募产品";
        list.add(footPrint4);
        FootPrint footPrint5 = new FootPrint();
        footPrint5.textcontent = "理财";
        list.add(footPrint5);
        FootPrint footPrint6 = new FootPrint();
        footPrint6.textcontent = "房产抵押";
        list.add(footPrint6);
        FootPrint footPrint7 = new FootPrint();
        footPrint7.textcontent = "理财产品";
        list.add(footPrint7);
        FootPrint footPrint8 = new FootPrint();
        footPrint8.textcontent = "理财产品111期";
        list.add(footPrint8);
        adapter.setList(list);
    }

    /**
     * The filter returns "" to drop an insertion that is exactly one space and null to keep
     * anything else. Pasted text that merely contains spaces passes. `setFilters` replaces any
     * filters the field already had.
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" "))
                    return "";
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }
}
