/*
 * Shows a five-star rating dialog. It records in the default shared preferences that it was shown,
 * then lets the user tap a star. Pressing the rate view opens the app's store page for the top
 * star and shows a toast for any other. A star tap goes from its container's click listener
 * through onStarClicked to setRating, which swaps the GIF image, reveals the rate view and updates
 * each star, staggering scale animations for stars that become selected. rating, starSelected and
 * animDelay are shared between setRating and the delayed animation callbacks, so each callback
 * checks the current rating before selecting its star.
 */
package com.elvalio.filemanager.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.freefilemanager.explorer.R;

import java.util.Calendar;

import pl.droidsonroids.gif.GifImageView;

import obnerel.li.utils.AppUtils;
import obnerel.li.utils.EventLogger;
import obnerel.li.xui.view.BaseDialog;

public class CommonRateDialog extends BaseDialog {
    @BindView(R.id.h3)
    LinearLayout mLlStar;
    @BindView(R.id.lu)
    TextView mTvRate;
    @BindView(R.id.ey)
    GifImageView mGifImageView;
    /**
     * Index i holds the image of the star whose container is tagged i, so index 4 is the fifth and
     * highest star.
     */
    private ImageView[] starViews = new ImageView[5];
    /**
     * Tracks which stars show the selected image; setRating reads it to decide whether a star is
     * animated or changed directly.
     */
    private boolean[] starSelected = new boolean[5];
    /**
     * Delay in milliseconds for the next posted star animation; it grows by 100 per animated star
     * in one setRating pass, e.g. stars 2 and 3 start at 0 and 100 ms.
     */
    private long animDelay = 0;
    /**
     * Zero-based index of the last tapped star; it stays 0 until a tap, so pressing the rate view
     * before any tap logs star:0.
     */
    private int rating = 0;
    /**
     * True while the GIF view shows the image used for scores below 4; it starts false, so tapping
     * the fifth star first leaves the layout's image unchanged.
     */
    private boolean gifFull = false;
    private Context context;
    private final SharedPreferences prefs;

    public CommonRateDialog(Context context) {
        // The cast throws ClassCastException for a context that is not an AppCompatActivity;
        // showRateDialog catches that.
        super((AppCompatActivity) context);
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
    }


    public static void showRateDialog(Activity context) {
        // Any exception during construction or show is printed and swallowed, so callers never see
        // a failure.
        try {
            if (context != null) {
                CommonRateDialog rateDialog = new CommonRateDialog(context);
                rateDialog.show(true, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bn);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);

        initStars();

        // Both values are rewritten every time the dialog is created; alert_time is only a day of
        // the year (1 to 366) with no year attached.
        prefs.edit().putBoolean("has_alert_rate_window", true).apply();
        prefs.edit().putInt("alert_time", Calendar.getInstance().get(Calendar.DAY_OF_YEAR)).apply();
        EventLogger.logEvent("rate", "show", null);

    }

    private void initStars() {
        // Each star image is a square of this size, centred in a container that gets an equal
        // fifth of the row through width 0 and weight 1.
        int starWidth = (int) context.getResources().getDimension(R.dimen.f5);

        for (int i = 0; i < 5; i++) {
            RelativeLayout layout = new RelativeLayout(context);
            ImageView child = new ImageView(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(starWidth, starWidth);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            child.setLayoutParams(params);
            layout.addView(child);
            child.setImageResource(R.drawable.ji);
            LinearLayout.LayoutParams parentParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            parentParam.weight = 1;
            layout.setLayoutParams(parentParam);
            mLlStar.addView(layout);
            // The tag is the star's zero-based score, read back by onStarClicked.
            layout.setTag(i);

            starViews[i] = child;
            layout.setOnClickListener(view -> onStarClicked(view));


        }
    }

    private void onStarClicked(View view) {
        int score = (int) view.getTag();
        setRating(score);
    }

    private void setRating(int score) {
        // Score 4 shows one GIF image and any lower score the other; gifFull stops the same image
        // being set again when a star in the same group is tapped.
        if (score == 4) {
            if (gifFull) {
                mGifImageView.setImageResource(R.drawable.kd);
                gifFull = false;
            }

        } else {
            if (!gifFull) {
                mGifImageView.setImageResource(R.drawable.ke);
                gifFull = true;
            }

        }
        mTvRate.setVisibility(View.VISIBLE);
        for (int i = 0; i < 5; i++) {
            boolean targetSelected = i <= score;
            // Unselected stars at or below the score animate in and are only marked selected later
            // by playStarAnimation; all others are set at once, which clears stars above the
            // score. Example: with stars 0-1 selected, tapping 3 sets 0-1 directly, animates 2 at
            // 0 ms and 3 at 100 ms, and clears 4.
            if (!starSelected[i] && i <= score) {
                animateStar(i, starViews[i], i == score);
            } else {
                setStarState(i, targetSelected);
            }
        }
        // Assigned after the loop but before any posted animation runs, so playStarAnimation
        // compares against this new score.
        rating = score;
    }

    private void setStarState(int i, boolean star_selected) {
        starSelected[i] = star_selected;
        starViews[i].setImageResource(star_selected ? R.drawable.jj : R.drawable.ji);
    }

    private void animateStar(int position, ImageView target, boolean isLast) {

        // Each axis grows to 1.4 times and returns to 1 within the 200 ms set duration.
        ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(target, "scaleX", 1f, 1.4f, 1f);
        ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(target, "scaleY", 1f, 1.4f, 1f);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(200);
        set.play(scaleUpX).with(scaleUpY);
        target.postDelayed(() -> playStarAnimation(position, set), animDelay);

        animDelay = animDelay + 100;
        // Resetting after the tapped star makes the next tap's stagger start from zero.
        if (isLast) {
            animDelay = 0;
        }
    }

    private void playStarAnimation(int index, AnimatorSet set) {
        // a lower star tapped since this was posted
        if (index > rating) {
            return;
        }
        // starSelected turns true only now, so it lags the tap by the posted delay.
        setStarState(index, true);
        set.start();
    }

    @OnClick(R.id.lu)
    public void onViewClicked() {
        // Only rating 4, the fifth star, leads to the store; any other rating, including the
        // untouched default 0, shows the toast.
        if (rating == 4) {
            openStore(AppUtils.getPackageName(context));
        } else {
            Toast.makeText(context, context.getResources().getText(R.string.fm), Toast.LENGTH_SHORT).show();
        }
        // has_rate is stored as true whatever rating was chosen.
        prefs.edit().putBoolean("has_rate", true).apply();
        EventLogger.logEvent("rate", "star:" + rating, null);
        dismiss();
    }

    private void openStore(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // The first intent is limited to the store app's package; if starting it throws, for
        // example because that app is absent, the same page opens as a web URL, and a failure
        // there is not caught.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + name));
            intent.setPackage("com.android.vending");
            context.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/details?id=" + name));

            context.startActivity(intent);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
