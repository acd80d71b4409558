/*
 * Animated scanning line: an image moves vertically between a point above its start and the set
 * move height, back and forth without end, and swaps its background at each end of the sweep.
 * Callers set the move height and duration first and then call startScan. stopScan hides the image
 * and cancels the animator.
 */
package com.elvalio.filemanager.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.freefilemanager.explorer.R;

/**
 *  Scan view
 */
public class ScanAnimationView extends FrameLayout {

    private final int restartMode = ValueAnimator.RESTART;
    private final int reverseMode = ValueAnimator.REVERSE;
    /**
     * Scan view
     */
    private ImageView scanImage;
    /**
     * Null until the first startScan, which is why isScanning and stopScan check for null.
     */
    private ObjectAnimator mAnimator;
    /**
     * Kept so startScan can read the offset dimension from resources.
     */
    private Context context;
    /**
     * Scan view
     */
    private ConstraintLayout container;
    /**
     * Moving distance
     */
    private float moveHeight = 0f;

    private int mCount = 1;
    /**
     * Animation time
     */
    private long mDuration = 3000;


    /**
     * Distance deviation
     */
    private float offset = 0f;



    public ScanAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        this.context = context;
        View root = LayoutInflater.from(context).inflate(R.layout.e6, this, true);
        scanImage = (ImageView) root.findViewById(R.id.j0);
        container = (ConstraintLayout) root.findViewById(R.id.iz);
    }

    /**
     * Move distance
     *
     * @param movedHeight
     */
    public void setMoveHeight(float movedHeight) {
        // Read only in startScan, so a change applies from the next start and not to a running
        // animation.
        this.moveHeight = movedHeight;
    }


    /**
     * Animation time
     *
     * @param duration
     */
    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    /**
     * Start scanning
     */
    public void startScan() {
        scanImage.setVisibility(VISIBLE);
        // The offset is read on each start and is also used by onScanUpdate to detect the top end.
        offset = context.getResources().getDimension(R.dimen.i0);
        mAnimator = ObjectAnimator.ofFloat(scanImage, "translationY", -offset, moveHeight);
        mAnimator.setDuration(mDuration);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Reverse mode makes each repeat run backwards, so the image sweeps down and then up
        // instead of jumping back to the top.
        mAnimator.setRepeatMode(reverseMode);
        mAnimator.addUpdateListener(animation -> onScanUpdate(animation));
        mAnimator.start();
    }

    /**
     *  Change the skin of the scanning view
     *
     * @param animation Animation
     */
    private void onScanUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // A value within one pixel of either end counts as reaching it. With moveHeight 300 and
        // offset 20, a value of 299.5 gives 0.5 and sets the bottom-end background; a value of
        // -19.6 gives 0.4 against the top end and sets the other one. Between the ends the
        // background is left as it was.
        float position = Math.abs(value - moveHeight);
        if (position < 1f) {
            scanImage.setBackgroundResource(R.drawable.jo);
        } else {
            position = Math.abs(value + offset);
            if (position < 1f) {
                scanImage.setBackgroundResource(R.drawable.jp);
            }
        }
    }


    /**
     * Determine whether it is scanning
     * @return
     */
    public boolean isScanning() {
        return mAnimator != null && mAnimator.isRunning();
    }


    /**
     * Stop scanning
     */
    public void stopScan() {
        if (mAnimator != null && mAnimator.isRunning()) {
            // Hiding and cancelling both happen only while the animator is running.
            scanImage.setVisibility(View.INVISIBLE);
            mAnimator.cancel();
        }
    }

}
