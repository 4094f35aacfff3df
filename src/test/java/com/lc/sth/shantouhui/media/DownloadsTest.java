/*
 * Drives OkDownload through the app's screens. A tap on the video page's download control creates
 * a task keyed by the file URL, and DownLoadManagerActivity pauses, resumes, deletes and plays
 * that task. OkDownload is a single instance for the whole process, so the tests read task state
 * from it directly, and MediaCase's teardown removes every task after each test.
 */
package com.lc.sth.shantouhui.media;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.DownLoadManagerActivity;
import com.lc.sth.shantouhui.activity.NavigationActivity;
import com.lc.sth.shantouhui.activity.VideoDetailActivity;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;

import org.junit.Test;

import java.io.File;
import java.util.List;

import cn.jzvd.JZVideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** W1 the download manager (pause, resume, delete), W2 playing a finished download. */
public class DownloadsTest extends MediaCase {

    private static final String URL = "http://app.example/uploads/v1.mp4";
    private static final String TITLE = "如何做好家庭资产配置";

    /**
     * Logs in as user 1 and opens the detail of video 1, whose file is at URL.
     */
    private VideoDetailActivity video() {
        login("1");
        return start(VideoDetailActivity.class, new Intent().putExtra("video_id", 1));
    }

    /**
     * Reads the Progress of the task OkDownload holds for URL. The tests then poll its status
     * field, so this must be the object the task keeps updating.
     */
    private static Progress download(VideoDetailActivity video) {
        click(video.findViewById(R.id.ll_download));
        return OkDownload.getInstance().getTask(URL).progress;
    }

    /** W1: a running task pauses (all, or a tap) and resumes on a tap, moves to the finished group, and is deleted with its file when checked. */
    @Test
    public void pausesResumesAndDeletes() {
        VideoDetailActivity video = video();
        DownLoadManagerActivity manager = start(DownLoadManagerActivity.class);
        Progress progress;
        // While the test holds the server's lock the file GET stays unanswered, so the task stays running.
        synchronized (server) {
            progress = download(video);
            waitFor(() -> progress.status == Progress.LOADING);
            // Here rl_start is the pause-all control. It is pressed while the lock is still held,
            // so the file request is never answered before the pause.
            click(manager.findViewById(R.id.rl_start));
        }
        assertEquals("全部暂停", ((TextView) manager.findViewById(R.id.tv_taskState)).getText().toString());
        assertEquals(Progress.PAUSE, progress.status);
        // A fresh manager is started so that its list is built from the task as it stands, paused.
        manager = start(DownLoadManagerActivity.class);
        View list = manager.findViewById(R.id.recycler);
        assertTrue(texts(list).containsAll(List.of("正在下载", TITLE)));
        synchronized (server) {
            // The first tap on the paused row resumes it. The second tap, made while the response
            // is still held back, pauses it again.
            click(rowOf(list, TITLE));
            waitFor(() -> progress.status == Progress.LOADING);
            click(rowOf(list, TITLE));
        }
        assertEquals(Progress.PAUSE, progress.status);
        // Outside the lock the resumed request completes, the task reaches FINISH, and the toast
        // carries the file path.
        click(rowOf(list, TITLE));
        waitFor(() -> progress.status == Progress.FINISH);
        assertEquals("下载完成:" + progress.filePath, toast());
        // The saved file must be exactly 256 × 1024 = 262144 bytes, the full response body.
        assertEquals(256 * 1024, new File(progress.filePath).length());
        assertTrue(texts(list).contains("下载完成"));
        assertFalse(texts(list).contains("正在下载"));

        click(manager.findViewById(R.id.tv_right));
        assertEquals(View.VISIBLE, manager.findViewById(R.id.ll_view).getVisibility());
        // Delete with no row checked removes nothing, so the task is still there and still
        // finished.
        click(manager.findViewById(R.id.delete));
        assertEquals(Progress.FINISH, OkDownload.getInstance().getTask(URL).progress.status);
        // Select all followed by delete must remove the task from OkDownload, delete its file and
        // leave the list empty.
        click(manager.findViewById(R.id.select_all));
        click(manager.findViewById(R.id.delete));
        assertNull(OkDownload.getInstance().getTask(URL));
        assertFalse(new File(progress.filePath).exists());
        assertEquals(0, ((RecyclerView) list).getAdapter().getItemCount());
    }

    /** W2: from the My tab's manager, a finished task opens the video on its local file (the detail still loads); not in edit mode. */
    @Test
    public void playsAFinishedDownload() {
        // Waits for the whole download to finish, because only a finished task is played.
        Progress progress = download(video());
        waitFor(() -> progress.status == Progress.FINISH);
        NavigationActivity home = start(NavigationActivity.class);
        click(home.findViewById(R.id.ll_navigation_my));
        click(home.findViewById(R.id.ll_download));
        DownLoadManagerActivity manager = start(DownLoadManagerActivity.class, started());
        // The first tv_right tap enters edit mode, where a row tap starts nothing. The second
        // tv_right tap leaves edit mode, so the next row tap plays.
        click(manager.findViewById(R.id.tv_right));
        click(rowOf(manager.findViewById(R.id.recycler), TITLE));
        assertNull(started());
        click(manager.findViewById(R.id.tv_right));
        click(rowOf(manager.findViewById(R.id.recycler), TITLE));
        Intent intent = started();
        assertEquals(VideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(URL, intent.getStringExtra("video_task"));
        VideoDetailActivity video = start(VideoDetailActivity.class, intent);
        // The player must receive the local file path rather than the remote URL, while the title
        // still comes from the loaded video detail.
        assertEquals(progress.filePath, ((JZVideoPlayer) video.findViewById(R.id.player)).urlMap.get("url"));
        assertEquals(TITLE, ((TextView) video.findViewById(R.id.tv_video_title)).getText().toString());
    }
}
