/*
 * Reveals a check mark along its length. onSizeChanged builds the three-point tick path from the
 * view size. startTickAnimation drives progress from 0 to 1 over 600 ms. onDraw copies the
 * matching leading part of that path and strokes it.
 */
package com.elvalio.filemanager.main.out.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.freefilemanager.explorer.R;

/**
 * Tick in the centre, drawn stroke by stroke.
 */
public class TickProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private final Path drawn = new Path();
    /**
     * Part of the tick drawn, 0..1
     */
    private float progress;

    public TickProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(ContextCompat.getColor(context, R.color.z));
    }

    /**
     * Until this is called the Paint keeps its default width of 0, which draws a one-pixel
     * hairline.
     */
    public void setTickStrokeWidth(float width) {
        paint.setStrokeWidth(width);
        invalidate();
    }

    public void startTickAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For a 200x200 view, size is 50, so the tick runs (50,100) → (83.3,133.3) → (150,66.7).
        float size = Math.min(w, h) / 4f;
        float cx = w / 2f;
        float cy = h / 2f;
        tick.reset();
        tick.moveTo(cx - size, cy);
        tick.lineTo(cx - size / 3f, cy + size * 2f / 3f);
        tick.lineTo(cx + size, cy - size * 2f / 3f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        PathMeasure measure = new PathMeasure(tick, false);
        drawn.reset();
        // Before the first layout the path is empty and nothing is drawn. At progress 0.5 in the
        // 200x200 example, half of the 141.4 total is 70.7: the first stroke (47.1) is drawn in
        // full, plus 23.6 of the second.
        measure.getSegment(0f, measure.getLength() * progress, drawn, true);
        canvas.drawPath(drawn, paint);
    }
}
