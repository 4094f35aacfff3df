package com.lc.sth.shantouhui.media;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.IssueActivity;
import com.lc.sth.shantouhui.activity.MarketMessageActivity;
import com.lc.sth.shantouhui.activity.VideoDetailActivity;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

import cn.jzvd.JZVideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1–J9: a video with its watch record, full-watch reward, like, comment, collection, download, share and product links. */
public class VideoDetailTest extends MediaCase {

    /**
     * Every detail screen is opened by an int "video_id" extra; the other tests in this class pass
     * ids 1 and 3 or one the server has just assigned.
     */
    private VideoDetailActivity open(int videoId) {
        return start(VideoDetailActivity.class, new Intent().putExtra("video_id", videoId));
    }

    private static String text(VideoDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Presses the player's start control, then lets the stand-in play for the given seconds. */
    private static void play(VideoDetailActivity activity, int seconds) {
        TextView start = (TextView) find(activity.findViewById(R.id.player), "播放");
        if (start != null) click(start);
        // The clock moves one second at a time, with a settle after each, so every once-per-second
        // tick gets its own pass instead of several ticks running in one jump.
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            settle();
        }
    }

    /** Opens video 1 and taps the view while the server still holds the detail reply: the tap is refused. */
    private VideoDetailActivity refusedBeforeTheDetail(int viewId) {
        VideoDetailActivity activity;
        // Holding the server's lock keeps the detail reply back until the block ends, so the click
        // below meets a screen that has no play address yet.
        synchronized (server) {
            // The activity is built here without any wait, so the tap lands before the reply.
            activity = Robolectric.buildActivity(VideoDetailActivity.class, new Intent().putExtra("video_id", 1)).setup().get();
            activity.findViewById(viewId).performClick();
            assertEquals("播放地址无效", toast());
        }
        // With the lock released, this lets the detail reply arrive, so callers see a loaded
        // screen.
        settle();
        return activity;
    }

    private boolean watched(int uid, int videoId) {
        // Rows are read under the server's lock because the server writes watch_records while the
        // app plays.
        synchronized (server) {
            return server.rows("watch_records").stream().anyMatch(w -> w.get("user_id").getAsInt() == uid && w.get("video_id").getAsInt() == videoId);
        }
    }

    /** J1: the detail shows the video, its counts, comments, speaker and product; fullscreen before it loads is refused. */
    @Test
    public void showsTheVideo() {
        login("1");
        VideoDetailActivity activity = refusedBeforeTheDetail(R.id.iv_fullscreen);
        assertEquals("如何做好家庭资产配置", text(activity, R.id.tv_video_title));
        assertEquals("301", text(activity, R.id.eye_text));
        assertEquals("1", text(activity, R.id.message_text));
        assertEquals("12", text(activity, R.id.zan_text));
        assertEquals("主讲人 : 王理财", text(activity, R.id.tv_planner_name));
        assertEquals("理财师讲解家庭资产配置的基本方法。", text(activity, R.id.tv_info));
        assertEquals("稳健增利1号私募基金", text(activity, R.id.tv_below_left));
        assertEquals("6.5%-8.0%", text(activity, R.id.tv_maxAndMin));
        assertEquals("300万元", text(activity, R.id.tv_surplus_quota));
        assertTrue(texts(activity.findViewById(R.id.xRecycler)).contains("讲得很清楚，受益匪浅！"));
        JZVideoPlayer player = activity.findViewById(R.id.player);
        // The player's url comes from the detail reply; it is the same address the download task
        // is keyed by.
        assertEquals("http://app.example/uploads/v1.mp4", player.urlMap.get("url"));
        assertEquals(301, row("videos", "id", 1).get("read_num").getAsInt());
    }

    /** J2 and J3: once playing, the watch record is stored; at the end the full-watch reward is granted and shown. */
    @Test
    public void recordsTheWatchAndRewardsTheFullWatch() {
        login("1");
        VideoDetailActivity activity = open(3);
        // Two seconds of play are enough for the watch record to be stored; the nine more below
        // reach the end, where the reward is granted.
        play(activity, 2);
        assertTrue(watched(1, 3));
        play(activity, 9);
        assertEquals("观看完整视频奖励10银币", toast());
        // 510 is the seeded balance plus the reward: 500 + 10.
        assertEquals(510, row("users", "id", 1).get("coin").getAsInt());
        synchronized (server) {
            // The reward must be the newest ledger row, so no later write may follow it.
            JsonObject last = server.rows("coin_ledger").get(server.rows("coin_ledger").size() - 1);
            assertEquals(3, last.get("task_id").getAsInt());
            assertEquals("10", last.get("coin").getAsString());
        }
    }

    /** J2 and J3 end with the screen: leaving before the end stops the once-per-second poll. */
    @Test
    public void stopsPollingWhenLeft() {
        login("1");
        ActivityController<VideoDetailActivity> controller = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent().putExtra("video_id", 3)).setup();
        settle();
        play(controller.get(), 2);
        // The screen is left after only 2 seconds, well before the end.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Duration.ZERO means nothing is queued on the main looper, so the poll was removed and
        // does not fire again.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    /** J2 rule: a refused watch record is sent again each second until one is stored, then no more. */
    @Test
    public void resendsTheWatchRecordUntilStored() {
        // No login yet, so the server refuses each record that is sent.
        VideoDetailActivity activity = open(3);
        play(activity, 3);
        assertFalse(watched(1, 3));
        // After login, one more tick sends the record again and it is stored.
        login("1");
        play(activity, 1);
        assertTrue(watched(1, 3));
        synchronized (server) {
            // Clearing the rows proves the resend has stopped: a poll still sending would store a
            // new row.
            server.rows("watch_records").clear();
        }
        play(activity, 2);
        assertFalse(watched(1, 3));
    }

    /** J4: a like counts once; the second is refused. */
    @Test
    public void likesOnce() {
        login("1");
        VideoDetailActivity activity = open(1);
        click(activity.findViewById(R.id.ll_zan));
        assertEquals("点赞成功", toast());
        assertEquals("13", text(activity, R.id.zan_text));
        // The second tap must leave both the shown count and the stored count at 13.
        click(activity.findViewById(R.id.ll_zan));
        assertEquals("你已经赞过了", toast());
        assertEquals(13, row("videos", "id", 1).get("praise_num").getAsInt());
        // A single praise row after two taps shows that the refused like wrote nothing.
        assertEquals(1, server.rows("praises").size());
    }

    /** J5: an empty comment is refused locally; a comment is stored, shown and the popup closes. */
    @Test
    public void comments() {
        login("1");
        VideoDetailActivity activity = open(1);
        click(activity.findViewById(R.id.tv_sendComment));
        View popup = popup();
        // Sent with the input still empty; the refusal comes before any request.
        click(popup.findViewById(R.id.bt_send));
        assertEquals("发送内容不能为空", toast());
        EditText input = popup.findViewById(R.id.et_comment);
        input.setText("很有帮助");
        click(popup.findViewById(R.id.bt_send));
        assertEquals("评论成功", toast());
        // A successful send clears the input and closes the popup.
        assertEquals("", input.getText().toString());
        assertFalse(shadowOf(activity.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals("2", text(activity, R.id.message_text));
        assertTrue(texts(activity.findViewById(R.id.xRecycler)).contains("很有帮助"));
        assertEquals(1, row("comments", "content", "很有帮助").get("user_id").getAsInt());
    }

    /** J6: a collected video is uncollected, then collected again from the other control. */
    @Test
    public void uncollectsAndCollects() {
        login("1");
        VideoDetailActivity activity = open(1);
        // Video 1 starts collected for user 1, so this first tap uncollects it.
        click(activity.findViewById(R.id.ll_collection));
        assertEquals("取消收藏成功", toast());
        assertNull(kind1(1));
        // my_collection is the second control for the same collected state.
        click(activity.findViewById(R.id.my_collection));
        assertEquals("收藏成功", toast());
        assertEquals(1, kind1(1).get("user_id").getAsInt());
    }

    /**
     * Status 1 is the kind used for video collections, and collection_id holds the video id.
     */
    private JsonObject kind1(int videoId) {
        synchronized (server) {
            return server.rows("collections").stream().filter(c -> c.get("status").getAsInt() == 1
                    && c.get("collection_id").getAsInt() == videoId).findFirst().orElse(null);
        }
    }

    /** J7: the download fetches the video file; a second tap is refused while the task exists, as is a tap before the detail arrives. */
    @Test
    public void downloadsOnce() {
        login("1");
        VideoDetailActivity activity = refusedBeforeTheDetail(R.id.ll_download);
        // The refused tap must not have created a download task.
        assertTrue(OkDownload.getInstance().getTaskMap().isEmpty());
        click(activity.findViewById(R.id.ll_download));
        assertEquals("开始下载", toast());
        // Tasks are keyed by the video's url.
        Progress progress = OkDownload.getInstance().getTask("http://app.example/uploads/v1.mp4").progress;
        waitFor(() -> progress.status == Progress.FINISH);
        assertEquals(Progress.FINISH, progress.status);
        assertTrue(progress.filePath.endsWith("/sthVideo/v1.mp4"));
        // The file is 256 × 1024 = 262144 bytes long.
        assertEquals(256 * 1024, new File(progress.filePath).length());
        // The finished task stays in the map, so a later tap is still refused.
        click(activity.findViewById(R.id.ll_download));
        assertEquals("已在下载队列", toast());
        assertEquals(1, OkDownload.getInstance().getTaskMap().size());
    }

    /** J8: the share popup hands the video's share link to WeChat. */
    @Test
    public void sharesTheVideo() {
        login("1");
        VideoDetailActivity activity = open(1);
        click(activity.findViewById(R.id.my_share));
        click(popup().findViewById(R.id.share_weixin_person));
        SendMessageToWX.Req req = shares.get(0);
        // WXSceneSession is the one-person chat, which matches share_weixin_person.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("http://media.example/index.php/api/share/video?id=1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("如何做好家庭资产配置", req.message.title);
        assertFalse(shadowOf(activity.getApplication()).getLatestPopupWindow().isShowing());
    }

    /** J9: the linked product's past issues and marketing SMS; a video with no product refuses both. */
    @Test
    public void opensTheLinkedProductPages() {
        login("1");
        VideoDetailActivity activity = open(1);
        click(activity.findViewById(R.id.ll_issue));
        Intent issue = started();
        assertEquals(IssueActivity.class.getName(), issue.getComponent().getClassName());
        assertEquals("1", issue.getStringExtra("product_id"));
        click(activity.findViewById(R.id.ll_message));
        Intent sms = started();
        assertEquals(MarketMessageActivity.class.getName(), sms.getComponent().getClassName());
        assertEquals("1", sms.getStringExtra("product_id"));

        // This copies video 3 without its id, so the server assigns a new one, and gives it an
        // empty product list.
        JsonObject lone = row("videos", "id", 3).deepCopy();
        lone.remove("id");
        lone.add("product_ids", new JsonArray());
        int id = server.insert("videos", lone).get("id").getAsInt();
        VideoDetailActivity bare = open(id);
        // With no product, the product block is hidden, but its two entries still answer with a
        // toast.
        assertEquals(View.GONE, bare.findViewById(R.id.project_item).getVisibility());
        click(bare.findViewById(R.id.ll_issue));
        assertEquals("暂无产品往期数据", toast());
        click(bare.findViewById(R.id.ll_message));
        assertEquals("暂无营销短信数据", toast());
    }
}
