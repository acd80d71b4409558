/*
 * Strokes one arc with round caps inside a square centred in the view; setProgress stores the
 * sweep in degrees and invalidates, and onDraw rebuilds the oval from the current size each time.
 */
package com.elvalio.filemanager.main.out.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.freefilemanager.explorer.R;

/**
 * Arc round the centre, drawn clockwise from the top.
 */
public class RoundProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Sweep in degrees, 0..360
     */
    private float progress;

    public RoundProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(getResources().getDimension(R.dimen.ju));
        paint.setColor(ContextCompat.getColor(context, R.color.z));
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Subtracting the full stroke width keeps the stroke inside the view: a 200x200 view with
        // a 10 px stroke gives radius 90 and an oval spanning 10..190.
        float radius = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // -90 starts at the top because Android angles run clockwise from three o'clock; a sweep
        // of 360 or more draws the whole circle.
        canvas.drawArc(oval, -90f, progress, false, paint);
    }
}
