/*
 * Draws a grey full ring with an orange arc over it, with both the arc's start and its sweep on a
 * scale of 10 per full turn. Each setter stores its value and invalidates, so the next onDraw uses
 * it.
 */
package com.lc.sth.shantouhui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 收益环：从最低收益基准开始，画出最低到最高之间的一段（满环为10）
 */
public class RoundProgressBar extends View {

    private static final float MAX = 10f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float startProgress;
    private float progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setStartProgress(float start) {
        startProgress = start;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side, at least 4 px. The oval is inset by the
        // stroke on every side.
        float stroke = Math.max(4, Math.min(getWidth(), getHeight()) / 10f);
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#E8A33D"));
        // Angles count from the top (-90°). Example: start 2 and progress 3 give a start of -90 +
        // 72 = -18° and a sweep of 108°. Values above 10 are capped at a full turn.
        canvas.drawArc(oval, -90 + 360 * Math.min(startProgress, MAX) / MAX, 360 * Math.min(progress, MAX) / MAX, false, paint);
    }
}
