/*
 * Keeps a list of circle start times. While running, each onDraw adds a circle once speed ms have
 * passed since the last one. It then draws every circle with radius growing and alpha falling in
 * proportion to its age, and schedules the next frame, so the view animates itself.
 */
package com.elvalio.filemanager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ripple circles that grow from the centre and fade out while running.
 */
public class WaveView extends View {

    /**
     * Time one circle takes to reach the maximum radius
     */
    private static final long DURATION = 2000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Start times of the circles on screen
     */
    private final List<Long> waves = new ArrayList<>();
    private int color = Color.WHITE;
    /**
     * Time between two new circles
     */
    private int speed = 500;
    /**
     * Share of half the shorter side that a circle reaches at full age: 0.85 on a 400x300 view
     * gives 127.5 px.
     */
    private float maxRadiusRate = 0.85f;
    private boolean running;
    private long lastWaveTime;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setMaxRadiusRate(float maxRadiusRate) {
        this.maxRadiusRate = maxRadiusRate;
    }

    public void start() {
        if (!running) {
            running = true;
            // Backdating by speed makes the first onDraw add a circle at once.
            lastWaveTime = SystemClock.uptimeMillis() - speed;
            invalidate();
        }
    }

    /**
     * No new circles; those on screen finish growing.
     */
    public void stop() {
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        // A circle lives DURATION ms and new ones come at least speed ms apart, so with the
        // defaults at most four are on screen.
        if (running && now - lastWaveTime >= speed) {
            waves.add(now);
            lastWaveTime = now;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f * maxRadiusRate;
        Iterator<Long> iterator = waves.iterator();
        while (iterator.hasNext()) {
            float fraction = (now - iterator.next()) / (float) DURATION;
            if (fraction >= 1f) {
                iterator.remove();
                continue;
            }
            paint.setColor(color);
            // setColor first restores full alpha after the previous circle's setAlpha. Halfway
            // through (fraction 0.5) a circle has half the maximum radius and half the colour's
            // alpha.
            paint.setAlpha((int) (Color.alpha(color) * (1f - fraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * fraction, paint);
        }
        // After stop, frames keep coming until the last circle expires.
        if (running || !waves.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
