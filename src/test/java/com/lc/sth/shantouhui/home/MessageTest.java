/*
 * Follows a message from the home button to the centre, to its page, and out to the share sheet:
 * the button's server check, the unread dots, opening and reading a message, and sharing it. The
 * centre is built with an ActivityController instead of start() so that the test can pause and
 * resume it. After the message page has been fetched, that pause and resume shows the read state
 * refreshing.
 */
package com.lc.sth.shantouhui.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.MessageCentreActivity;
import com.lc.sth.shantouhui.activity.NavigationActivity;
import com.lc.sth.shantouhui.activity.NewsDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D5 open the message centre, V1 browse it, V2 read a message, V3 share it. */
public class MessageTest extends HomeCase {

    /**
     * Returns the visibility of a row's unread dot: VISIBLE while the message is unread, GONE once
     * it is read.
     */
    private static int dot(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.text_point).getVisibility();
    }

    /** D5: the home message button asks the server and opens the centre with the unread flag; nothing opens on a refusal. */
    @Test
    public void messageButtonOpensTheCentre() {
        login("1");
        NavigationActivity activity = home();
        click(activity.findViewById(R.id.ll_message));
        Intent intent = started();
        assertEquals(MessageCentreActivity.class.getName(), intent.getComponent().getClassName());
        // Reading has_message as 1 with a default of 0 shows the flag really was put on the
        // intent.
        assertEquals(1, intent.getIntExtra("has_message", 0));
        // For user 99 the server refuses, so a second tap on the same activity must start nothing.
        login("99");
        click(activity.findViewById(R.id.ll_message));
        assertNull(started());
    }

    /** V1 + V2: rows with red dots for unread; a row opens its page, which marks it read for the centre. */
    @Test
    public void readAMessageFromTheCentre() throws Exception {
        login("1");
        click(home().findViewById(R.id.ll_message));
        // Builds the centre from the intent the home button produced, so it carries the unread
        // flag. setup() moves the activity through create, start, resume and visible.
        ActivityController<MessageCentreActivity> centre = Robolectric.buildActivity(MessageCentreActivity.class, started()).setup();
        settle();
        RecyclerView list = centre.get().findViewById(R.id.rv_message);
        List<String> texts = texts(list);
        assertEquals("拼团成功通知", texts.get(0));
        assertTrue(texts.contains("系统升级公告"));
        assertEquals(View.VISIBLE, dot(list, 0));
        assertEquals(View.VISIBLE, dot(list, 1));
        View point = list.getChildAt(0).findViewById(R.id.text_point);
        // The dot must be laid out with a positive, square size and must lie wholly to the left of
        // the title.
        assertTrue(point.getWidth() > 0 && point.getWidth() == point.getHeight());
        assertTrue(point.getRight() < list.getChildAt(0).findViewById(R.id.message_title).getLeft());
        click(list.getChildAt(0));
        Intent open = started();
        assertEquals("2", open.getStringExtra("foreign_id"));
        NewsDetailActivity detail = start(NewsDetailActivity.class, open);
        String url = shadowOf((WebView) detail.findViewById(R.id.web)).getLastLoadedUrl();
        assertEquals("http://app.example/index.php/api/Pushmessage/info?id=2&user_id=1", url);
        // Fetching the URL directly plays the WebView's request. The next line expects that
        // request to have recorded message 2 as read.
        assertTrue(page(url).contains("拼团已成功"));
        assertNotNull(row("message_reads", "message_id", 2));
        // Pausing and resuming makes the centre reload its list. After the reload only row 0's dot
        // is gone.
        centre.pause().resume();
        settle();
        assertEquals(View.GONE, dot(list, 0));
        assertEquals(View.VISIBLE, dot(list, 1));
    }

    /** V3: each share target (WeChat SDK, QQ stand-in) takes the link and closes the sheet; the message stays open. */
    @Test
    public void shareAMessage() {
        login("1");
        Intent intent = new Intent();
        intent.putExtra("foreign_id", "1");
        intent.putExtra("messageType", "1");
        NewsDetailActivity detail = start(NewsDetailActivity.class, intent);
        // Each round reopens the sheet from iv_right, because picking a target closes it.
        for (int id : new int[]{R.id.share_weixin_person, R.id.share_weixin_friend, R.id.share_qq_friend, R.id.share_qq_zone}) {
            click(detail.findViewById(R.id.iv_right));
            PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(sheet.isShowing());
            click(sheet.getContentView().findViewById(id));
            assertFalse(sheet.isShowing());
        }
        // Sharing must leave the detail open and must start no activity.
        assertFalse(detail.isFinishing());
        assertNull(started());
    }
}
