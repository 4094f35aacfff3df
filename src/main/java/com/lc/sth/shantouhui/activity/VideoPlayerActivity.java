/*
 * Plays one video in a JZVideoPlayerStandard, titled from the "title" extra. The video address is
 * taken from the "content" extra only when the "state" extra is 1; otherwise the player is set up
 * with an empty string. Back first gives the player a chance to handle it, and pausing releases
 * every player.
 */
package com.lc.sth.shantouhui.activity;

import android.content.Intent;
import android.view.View;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.lc.sth.shantouhui.R;
import com.zcx.helper.bound.BoundView;

public class VideoPlayerActivity extends BaseActivity {


    @BoundView(R.id.player)
    private JZVideoPlayerStandard player;


    private String title="";//标题
    private String content="";

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_video_player, R.string.banner_detail);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        viewTitle.setTitleName(title);
        // A missing "state" extra reads as -1, which leaves content empty.
        int isPlay = intent.getIntExtra("state", -1);
        if (isPlay==1){
            content = intent.getStringExtra("content");
        }
    }

    @Override
    public void initEvent() {
        player.setUp(content
                , JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "");
    }


    @Override
    public void onBackPressed() {
        // When the player was set up and reports that it handled the back press, the activity
        // stays open.
        if (player.urlMap!=null){
            if (JZVideoPlayer.backPress()) {
                return;
            }

        }
        player.topContainer.setVisibility(View.INVISIBLE);
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every player is released whenever the activity leaves the foreground, and the top bar is
        // hidden.
        JZVideoPlayer.releaseAllVideos();
        player.topContainer.setVisibility(View.INVISIBLE);
    }
}
