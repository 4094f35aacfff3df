// Stand-in for the AMap map SDK: no map tiles here; a plain panel that shows the camera centre, my location and the marker count.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Locale;

public class MapView extends FrameLayout {
    private final TextView label;
    private AMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#DCE8D2"));
        label = new TextView(context);
        label.setTextColor(Color.parseColor("#333333"));
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refresh();
    }

    public AMap getMap() {
        if (map == null) map = new AMap(this);
        return map;
    }

    /**
     * These lifecycle calls do nothing, and only onDestroy acts, stopping the map; the real
     * MapView needs them to create, pause and save its map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        if (map != null) map.destroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (map != null) map.onTouch(event);
        return super.dispatchTouchEvent(event);
    }

    void refresh() {
        if (map == null) {
            label.setText("地图");
            return;
        }
        String text = String.format(Locale.US, "地图中心 %.5f, %.5f\n标记 %d", map.camera.target.latitude,
                map.camera.target.longitude, map.markers.size());
        if (map.myLocation != null) {
            text += String.format(Locale.US, "\n我的位置 %.5f, %.5f", map.myLocation.getLatitude(), map.myLocation.getLongitude());
        }
        label.setText(text);
    }
}
