/*
 * Plays a timed scan animation and then shows a result. initView binds the views, starts the tick
 * view and launches two 5000 ms animations: the radar image spins while the round progress view is
 * fed angles from 0 to 360. When the spin ends, the halo is hidden and showResult fades the tick
 * view in while the radar fades out, then sets the status text. The top and bottom containers are
 * handed to the base class through the getters, and the close button ends the screen and logs a
 * close event.
 */
package com.elvalio.filemanager.main.out.page;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.main.out.view.RoundProgressView;
import com.elvalio.filemanager.main.out.view.TickProgressView;

import org.json.JSONObject;

import obnerel.li.utils.EventLogger;
import obnerel.li.utils.JsonUtils;
import obnerel.li.xout.base.activity.BaseOutActivity;

@Deprecated
public class AntivirusActivity extends BaseOutActivity {
  private ImageView radarImage;
  private RoundProgressView progressView;
  private TickProgressView tickView;
  private TextView statusText;
  private ImageView radarHalo;
  private FrameLayout topContainer;
  private FrameLayout bottomContainer;

  @Override
  protected void initView() {
    setStatusBarColor(R.color.z);

    // 初始化视图
    radarImage = (ImageView) findViewById(R.id.fx);
    progressView = (RoundProgressView) findViewById(R.id.mb);
    tickView = (TickProgressView) findViewById(R.id.mg);
    statusText = (TextView) findViewById(R.id.lz);
    radarHalo = (ImageView) findViewById(R.id.fw);
    topContainer = (FrameLayout) findViewById(R.id.ek);
    bottomContainer = (FrameLayout) findViewById(R.id.ec);

    // 设置关闭按钮
    findViewById(R.id.g0).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
        JSONObject j = new JSONObject();
        JsonUtils.put(j, "close_button", "iv_close");
        // finish() only schedules the activity to close, so this event is still logged with the
        // current scene after it is called.
        EventLogger.logEvent(getScene(), "close" , j);
      }
    });

    // 初始化Tick视图
    setupTickView();

    // This must run after the findViewById calls above, because the animators and their listeners
    // read those fields.
    startAnimations();
  }

  @Override
  public ViewGroup getTopContainer() {
    return topContainer;
  }

  @Override
  public ViewGroup getBottomContainer() {
    return bottomContainer;
  }

  private void setupTickView() {
    tickView = (TickProgressView) findViewById(R.id.mg);
    tickView.setTickStrokeWidth(getResources().getDimension(R.dimen.ju)); // 设置tick线宽
    tickView.startTickAnimation();
  }

  private void startAnimations() {
    // 雷达转动动画
    ObjectAnimator rotation = ObjectAnimator.ofFloat(radarImage, "rotation", 0f, 2160f);
    rotation.setDuration(5000);
    rotation.setInterpolator(new LinearInterpolator());
    // Only this rotation's end triggers the result, so the progress animator's length does not
    // decide when the result appears.
    rotation.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        radarHalo.setVisibility(View.INVISIBLE);
        showResult();
      }
    });
    rotation.start();

    // 进度条动画
    ValueAnimator progress = ValueAnimator.ofFloat(0f, 360f);
    progress.setDuration(5000);
    progress.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animator) {
        float angle = (float) animator.getAnimatedValue();
        // The animated value is an angle from 0 to 360 degrees, so the ring fills once across the
        // same 5000 ms as the spin.
        progressView.setProgress(angle);
      }
    });
    progress.start();
  }

  private void showResult() {
    // 显示Tick视图
    tickView.setVisibility(View.VISIBLE);

    // 添加淡入动画
    ObjectAnimator fadeIn = ObjectAnimator.ofFloat(tickView, "alpha", 0f, 1f);
    fadeIn.setDuration(600);

    // 雷达淡出
    ObjectAnimator fadeOut = ObjectAnimator.ofFloat(radarImage, "alpha", 1f, 0f);
    fadeOut.setDuration(600);

    AnimatorSet set = new AnimatorSet();
    set.playTogether(fadeIn, fadeOut);
    set.start();

    // The text changes at once, while the 600 ms cross-fade is still running.
    statusText.setText(getResources().getString(R.string.ad));
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.a2;
  }
}
