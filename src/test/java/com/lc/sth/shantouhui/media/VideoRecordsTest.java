/*
 * Tests the watch-history screen against the test server: opening it from the My tab, opening a
 * row, and deleting checked records in edit mode, including after a second page has loaded. Each
 * test seeds extra watch_records rows before the screen starts. It then checks both the list's
 * texts and the server rows counted per user by records. User 1 starts with one record, for video
 * 2, titled "私募基金入门知识", as the tests below rely on. The tv_right toggle switches edit mode, and
 * checking rows or select_all followed by delete sends the removal.
 */
package com.lc.sth.shantouhui.media;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.NavigationActivity;
import com.lc.sth.shantouhui.activity.VideoDetailActivity;
import com.lc.sth.shantouhui.activity.VideoRecordsActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** W3 the watch history, W4 deleting from it. */
public class VideoRecordsTest extends MediaCase {

    /**
     * Returned as a plain View; selectsAllAcrossPages casts it to RecyclerView to read the adapter
     * count.
     */
    private View list(VideoRecordsActivity activity) {
        return activity.findViewById(R.id.video_recycler);
    }

    /**
     * Reads the edit toggle's label, which the tests expect to read "取消" in edit mode and "清空"
     * outside it.
     */
    private static String right(VideoRecordsActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_right)).getText().toString();
    }

    /**
     * Holds the server's monitor while streaming its rows, the same lock VideoDetailTest holds to
     * stall a reply, so the count is not read while the server changes the table.
     */
    private int records(int uid) {
        synchronized (server) {
            // Matches on user_id only, so records of other users never count; the stream's long
            // count is narrowed to int.
            return (int) server.rows("watch_records").stream().filter(w -> w.get("user_id").getAsInt() == uid).count();
        }
    }

    /** W3: from the My tab, the history lists the watched video; a row opens it. */
    @Test
    public void listsAndOpensTheHistory() {
        login("1");
        NavigationActivity home = start(NavigationActivity.class);
        click(home.findViewById(R.id.ll_navigation_my));
        click(home.findViewById(R.id.video));
        // The history is started from the Intent the My tab entry produced, not built by hand.
        VideoRecordsActivity activity = start(VideoRecordsActivity.class, started());
        assertTrue(texts(list(activity)).contains("私募基金入门知识"));
        // The seeded record is for video 2, so opening its row must carry video_id 2.
        click(rowOf(list(activity), "私募基金入门知识"));
        Intent intent = started();
        assertEquals(VideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("video_id", 0));
    }

    /** W4: edit mode, one checked row deleted on the server and from the list, edit mode off. */
    @Test
    public void deletesACheckedRecord() {
        login("1");
        // A second record, for video 1, is added so one row survives the delete: 2 records minus 1
        // checked leaves 1.
        server.insert("watch_records", JsonParser.parseString("{\"user_id\":1,\"video_id\":1,\"create_time\":1718500000}").getAsJsonObject());
        VideoRecordsActivity activity = start(VideoRecordsActivity.class);
        click(activity.findViewById(R.id.tv_right));
        assertEquals("取消", right(activity));
        // Only the select box inside the seeded row is checked; the video 1 row stays unchecked.
        click(rowOf(list(activity), "私募基金入门知识").findViewById(R.id.select));
        click(activity.findViewById(R.id.delete));
        assertEquals("删除成功", toast());
        List<String> texts = texts(list(activity));
        assertFalse(texts.contains("私募基金入门知识"));
        assertTrue(texts.contains("如何做好家庭资产配置"));
        // Leaving edit mode after the delete resets the label and hides the ll_view bar.
        assertEquals("清空", right(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_view).getVisibility());
        assertEquals(1, records(1));
        assertEquals(1, row("watch_records", "user_id", 1).get("video_id").getAsInt());
    }

    /** W4 after load-more: the checked row of the first page is the one deleted. */
    @Test
    public void deletesARecordAfterLoadMore() {
        login("1");
        // 11 inserted plus the seeded record gives the 12 rows expected once the next page is
        // fetched; each inserted row gets a distinct, decreasing create_time.
        for (int i = 0; i < 11; i++) {
            server.insert("watch_records", JsonParser.parseString("{\"user_id\":1,\"video_id\":3,\"create_time\":" + (1718300000 - i) + "}").getAsJsonObject());
        }
        VideoRecordsActivity activity = start(VideoRecordsActivity.class);
        XRecyclerView list = activity.findViewById(R.id.video_recycler);
        // Scrolling far past the end asks the list for its next page.
        list.scrollBy(0, 100000);
        settle();
        assertEquals(12, list.getAdapter().getItemCount());
        click(activity.findViewById(R.id.tv_right));
        click(rowOf(list, "私募基金入门知识").findViewById(R.id.select));
        click(activity.findViewById(R.id.delete));
        assertEquals("删除成功", toast());
        assertEquals(11, records(1));
        // 12 minus 1 leaves 11, and no video 2 row remains, so the removed record is the checked
        // one and not another row at the same position.
        assertNull(row("watch_records", "video_id", 2));
    }

    /** W4: select all after the second page loaded checks every row, and delete removes them all. */
    @Test
    public void selectsAllAcrossPages() {
        login("1");
        // Ten more records plus the seeded one make the 11 rows checked after the second page.
        for (int i = 0; i < 10; i++) {
            server.insert("watch_records", JsonParser.parseString("{\"user_id\":1,\"video_id\":1,\"create_time\":1718500000}").getAsJsonObject());
        }
        VideoRecordsActivity activity = start(VideoRecordsActivity.class);
        list(activity).scrollBy(0, 100000);
        settle();
        assertEquals(11, ((RecyclerView) list(activity)).getAdapter().getItemCount());
        click(activity.findViewById(R.id.tv_right));
        // select_all is pressed only after both pages are in, so all 11 rows are checked and the
        // delete leaves 0.
        click(activity.findViewById(R.id.select_all));
        click(activity.findViewById(R.id.delete));
        assertEquals("删除成功", toast());
        assertEquals(0, records(1));
    }

    /** W4 rules: nothing checked is refused; select all deletes everything; an empty history cannot be edited. */
    @Test
    public void refusesEmptySelectionsAndEmptyHistory() {
        login("1");
        VideoRecordsActivity activity = start(VideoRecordsActivity.class);
        click(activity.findViewById(R.id.tv_right));
        // With nothing checked the delete is refused locally and the one record stays on the
        // server.
        click(activity.findViewById(R.id.delete));
        assertEquals("请选择删除的视频", toast());
        assertEquals(1, records(1));
        click(activity.findViewById(R.id.select_all));
        click(activity.findViewById(R.id.delete));
        assertEquals(0, records(1));
        // The history is now empty, so tapping the toggle only toasts and edit mode stays off.
        click(activity.findViewById(R.id.tv_right));
        assertEquals("记录为空", toast());
        assertEquals("清空", right(activity));
    }
}
