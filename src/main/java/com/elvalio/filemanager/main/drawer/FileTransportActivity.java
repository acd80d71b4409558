/*
 * Runs the screen that starts and stops the transfer server held by TransferModel. initViews
 * fetches the shared model and points its home directory at external storage or, when that is not
 * mounted, at the app cache; reload then shows the URL, the button label and the wave state. The
 * toggle button stops or starts the model and keeps the label, an ongoing notification and the
 * wave animation in step with it. A banner ad is set up with the views and released in onDestroy.
 */
package com.elvalio.filemanager.main.drawer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.base.AdActions;
import com.elvalio.filemanager.base.AdPresenter;
import com.elvalio.filemanager.base.BaseActivity;
import com.elvalio.filemanager.core.ServiceLocator;
import com.elvalio.filemanager.ftp.TransferModel;
import com.elvalio.filemanager.view.MyToolbar;
import com.elvalio.filemanager.view.WaveView;

import org.json.JSONObject;

import obnerel.li.ad.model.AdData;
import obnerel.li.utils.EventLogger;
import obnerel.li.utils.JsonUtils;
import obnerel.li.utils.StorageUtils;

public class FileTransportActivity extends BaseActivity {

    private TransferModel transferModel;
    @BindView(R.id.kl)
    MyToolbar toolBar;
    @BindView(R.id.lk)
    TextView tvMessage;
    @BindView(R.id.c1)
    Button btnToggle;
    @BindView(R.id.mk)
    WaveView waveView;
    /**
     * Channel id used both to look up and to create the notification channel on Android 8.0 and
     * later.
     */
    private String channelId = "transport";
    @BindView(R.id.eb)
    FrameLayout flAdContainer;

    private AdActions adBanner = new AdPresenter() {
        @Override
        public ViewGroup bannerContainer() {
            return flAdContainer;
        }

        @Override
        public String bannerAdTag() {
            return "transfer";
        }

        @Override
        public AdData bannerAdPlacement() {
            return getAdManager()
                .findAd("android_kellman_linh_wjgl_si_banner_transfer");
        }
    };

    @Override
    protected void initViews() {
        transferModel = ServiceLocator.getInstance().getService(TransferModel.class);

        if (StorageUtils.isExternalStorageMounted()) {
            transferModel.setHomeDirectory(Environment.getExternalStorageDirectory().getAbsolutePath());
        } else {
            transferModel.setHomeDirectory(getCacheDir().getAbsolutePath());
        }
        reload();
        adBanner.registerAdListener();
        adBanner.showBannerAd();
        adBanner.placeBannerAd(false);
    }

    private void reload() {
        // Because the model is shared, it may already be running: the label is then R.string.bn
        // and the wave starts, otherwise the label is R.string.ey.
        String message = transferModel.getUrl();
        tvMessage.setText(message);
        btnToggle.setText(transferModel.isRunning() ? R.string.bn : R.string.ey);
        // 0x60ffffff is white with alpha 0x60, about 38% opaque.
        waveView.setColor(0x60ffffff);
        waveView.setSpeed(700);
        waveView.setMaxRadiusRate(1.0f);
        if (transferModel.isRunning()) {
            waveView.start();
        }
    }

    private void showNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 适配 Android 8.0
            // 首先检查通知通道是否已经创建
            NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
            // 没有此通道，则创建该通道
            if (channel == null) {
                channel = new NotificationChannel(channelId, "Channel1", NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableLights(true); // 开启指示
                channel.setLightColor(Color.GREEN); // 指示颜色
                channel.setShowBadge(true); // 是否显示桌面圆点
                notificationManager.createNotificationChannel(channel);
            }
            builder = new Notification.Builder(this, channelId);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(R.drawable.gl);//设置小图标
        Intent intent = new Intent(this, FileTransportActivity.class);//创建Intent
        // Request code 0 and no flags; tapping the notification opens FileTransportActivity again.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, 0);//获取PendingIntent
        builder.setContentTitle("Transfer to PC started")//设置通知栏标题
            .setContentIntent(pIntent)//设置通知栏点击意图
            .setWhen(System.currentTimeMillis())//设置时间发生时间
            .setContentText("at " + transferModel.getUrl());//设置通知栏内容
        Notification notification = builder.build();
        // FLAG_NO_CLEAR keeps the notification from being removed by a clear-all action, so it
        // stays until cancelNotification runs.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        // Id 1 must match the id cancelled in cancelNotification.
        notificationManager.notify(1, notification);//发送通知
    }

    public void cancelNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.cancel(1);
    }

    @OnClick(R.id.c1)
    public void onViewClicked() {
        // The branch follows the model's isRunning state rather than a flag kept in this activity.
        if (transferModel.isRunning()) {
            transferModel.stop();
            btnToggle.setText(R.string.ey);
            cancelNotification();
            waveView.stop();
        } else {
            transferModel.start();
            // After start the URL is read again and shown, and the notification is then posted
            // with the same URL.
            String ip = transferModel.getUrl();
            tvMessage.setText(ip);
            btnToggle.setText(R.string.bn);
            showNotification();
            waveView.start();
        }
    }

    @Override
    protected void onPageStayed(long duration) {
        // Logs the time spent on the page, in milliseconds, as a transfer duration event.
        JSONObject paramsJson = new JSONObject();
        JsonUtils.put(paramsJson, "millisecond", duration);
        EventLogger.logEvent("transfer", "duration", paramsJson);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ab;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the ad is released; the model, any running transfer and its notification are left
        // as they are.
        if (adBanner != null) {
            adBanner.release();
        }
    }
}
