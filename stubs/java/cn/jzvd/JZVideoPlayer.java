// Stand-in for JiaoZiVideoPlayer (cn.jzvd): no decoding here; holds the URL and title, and once started advances bottomProgressBar (0-100) with time.
package cn.jzvd;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.LinkedHashMap;

public abstract class JZVideoPlayer extends FrameLayout {
    public static final int SCREEN_WINDOW_NORMAL = 0;
    private static final int SCREEN_WINDOW_FULLSCREEN = 2;
    /** Stand-in playing time of every video: 10 s, in steps of one second. */
    private static final int DURATION_S = 10;
    private static JZVideoPlayer current;

    public LinkedHashMap urlMap;
    private int currentScreen = SCREEN_WINDOW_NORMAL;
    public ImageView thumbImageView;
    public ViewGroup topContainer;
    public ProgressBar bottomProgressBar;
    private TextView titleTextView;
    private TextView startButton;
    private boolean playing;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            int progress = Math.min(100, bottomProgressBar.getProgress() + 100 / DURATION_S);
            bottomProgressBar.setProgress(progress);
            if (progress < 100) handler.postDelayed(this, 1000);
            else setPlaying(false);
        }
    };

    public JZVideoPlayer(Context context) {
        this(context, null);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startButton = new TextView(context);
        startButton.setText("播放");
        startButton.setTextColor(Color.WHITE);
        startButton.setBackgroundColor(Color.parseColor("#80000000"));
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        startButton.setPadding(pad * 2, pad, pad * 2, pad);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playing) pause();
                else startVideo();
            }
        });
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        LinearLayout top = new LinearLayout(context);
        top.setBackgroundColor(Color.parseColor("#80000000"));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setPadding(pad, pad, pad, pad);
        top.addView(titleTextView);
        topContainer = top;
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        bottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bottomProgressBar.setMax(100);
        addView(bottomProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, pad / 2, Gravity.BOTTOM));
    }

    public void setUp(String url, int screen, Object... objects) {
        if (urlMap != null && TextUtils.equals(url, (String) urlMap.get("url"))) return;
        release();
        urlMap = new LinkedHashMap();
        urlMap.put("url", url);
        currentScreen = screen;
        titleTextView.setText(objects.length > 0 && objects[0] != null ? objects[0].toString() : "");
    }

    /** User-action report; the stand-in has no action listener to report to. */
    public void onEvent(int type) {
    }

    public void startVideo() {
        if (urlMap == null || TextUtils.isEmpty((String) urlMap.get("url")) || playing) return;
        if (current != null && current != this) current.release();
        current = this;
        if (bottomProgressBar.getProgress() >= 100) bottomProgressBar.setProgress(0);
        setPlaying(true);
        handler.postDelayed(tick, 1000);
    }

    private void pause() {
        handler.removeCallbacks(tick);
        setPlaying(false);
    }

    private void release() {
        pause();
        bottomProgressBar.setProgress(0);
        currentScreen = SCREEN_WINDOW_NORMAL;
        thumbImageView.setVisibility(VISIBLE);
        if (current == this) current = null;
    }

    private void setPlaying(boolean playing) {
        this.playing = playing;
        startButton.setText(playing ? "暂停" : "播放");
        if (playing) thumbImageView.setVisibility(INVISIBLE);
    }

    public void startWindowFullscreen() {
        currentScreen = SCREEN_WINDOW_FULLSCREEN;
    }

    /** Leaves fullscreen if the playing video is in it; true when the back press was used so. */
    public static boolean backPress() {
        if (current != null && current.currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            current.currentScreen = SCREEN_WINDOW_NORMAL;
            return true;
        }
        return false;
    }

    public static void releaseAllVideos() {
        if (current != null) current.release();
    }
}
