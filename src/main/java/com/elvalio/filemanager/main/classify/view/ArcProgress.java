/*
 * Draws a ProgressBar's value as a ring: a full circle in the unfinished color, with a finished
 * arc laid over it from the top, clockwise, sized by progress over max. The constructor reads
 * sizes and colors from XML with defaults, and onSizeChanged builds the arc rectangle. onDraw
 * needs both, so the view must be sized before it draws. One Paint is shared and recolored before
 * each arc.
 */
package com.elvalio.filemanager.main.classify.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.ResourceIds;

public class ArcProgress extends ProgressBar {
    /**
     * Field initializers run after the ProgressBar constructor returns, so getResources() inside
     * dpToPx already works here.
     */
    private final int defaultStrokeWidth = dpToPx(15);
    private final int defaultRadius = dpToPx(72);

    private final int defaultUnfinishedColor = 0xffeaeaea;
    private final int defaultFinishedColor = 0xffffff00;

    private final int defaultGap = 0;
    private final int defaultSegmentCount = 4;
    private final int minSegmentCount = 2;
    private final int maxSegmentCount = 8;

    private final int startAngle = 270;

    private RectF arcBounds;
    private Paint paint;
    private int strokeWidth;
    private int unfinishedColor;
    private int finishedColor;
    private int segmentCount;
    private int direction = 1;
    private int gap = 0;
    private float radius;
    private int paintColor;

    public ArcProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The array comes from ResourceIds but the indices come from R.styleable, so each index
        // must match its attribute's position in that array.
        final TypedArray attributes = getContext().obtainStyledAttributes(attrs, ResourceIds.Styleable.ArcProgress);

        this.strokeWidth = attributes.getDimensionPixelOffset(R.styleable.ArcProgress_arcEdgeWidth, defaultStrokeWidth);
        this.unfinishedColor = attributes.getColor(R.styleable.ArcProgress_arcUnfinishedColor, defaultUnfinishedColor);
        this.finishedColor = attributes.getColor(R.styleable.ArcProgress_arcProgressColor, defaultFinishedColor);
        this.segmentCount = attributes.getInt(R.styleable.ArcProgress_arcSegmentCount, defaultSegmentCount);
        this.radius = attributes.getDimensionPixelOffset(R.styleable.ArcProgress_arcRadius, defaultRadius);
        this.paintColor = attributes.getColor(R.styleable.ArcProgress_arcBaseColor, defaultUnfinishedColor);

        // Clamps to 2..8: a value of 10 becomes 8, and 1 becomes 2.
        segmentCount = Math.max(Math.min(segmentCount, maxSegmentCount), minSegmentCount);
        this.gap = attributes.getInt(R.styleable.ArcProgress_arcGap, defaultGap);
        this.direction = attributes.getInt(R.styleable.ArcProgress_arcProgressDirection, 1);

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(paintColor);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);

        // Recycled only after the last attribute read, since the array may not be used after this
        // call.
        attributes.recycle();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();
        // The 1f forces float division: progress 50 with max 100 gives 0.5, where int division
        // would give 0.
        final float progress = getProgress() * 1f / getMax();

        float startAngle, extraDegree;

        if (direction == 0) {
            // full unfinished circle first, then the finished arc drawn over it from the top
            startAngle = this.startAngle + progress * (360 - gap);
            // With gap 0 and progress 0.5 this is 180 degrees, running from 270 (the top)
            // clockwise to the bottom. A gap of 20 shrinks it to 170.
            extraDegree = progress * (360 - gap);
            paint.setColor(unfinishedColor);
            // A 360 sweep covers the whole ring, so the computed start angle does not change what
            // is drawn.
            canvas.drawArc(arcBounds, startAngle, 360, false, paint);
            paint.setColor(finishedColor);
            // At zero progress no finished arc is drawn and only the unfinished ring shows.
            if (getProgress() > 0) {
                canvas.drawArc(arcBounds, this.startAngle, extraDegree, false, paint);
            }
        }

        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the stroke width, by integer division (31 px gives 15). Insetting by it keeps the
        // centered stroke inside the view's bounds.
        float strokeWidth = this.strokeWidth / 2;
        arcBounds = new RectF(strokeWidth, strokeWidth, w - strokeWidth, h - strokeWidth);
    }

    protected int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
