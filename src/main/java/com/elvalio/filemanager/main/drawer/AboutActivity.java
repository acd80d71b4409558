/*
 * About screen: shows the app's label and version name, and opens a fixed web page when the text
 * bound as mAboutPageProtocolTv is tapped. The view fields are bound by ButterKnife.
 */
package com.elvalio.filemanager.main.drawer;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.base.BaseActivity;
import com.elvalio.filemanager.util.AppStoreUtils;
import com.elvalio.filemanager.view.MyToolbar;

import obnerel.li.utils.AppUtils;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.k)
    MyToolbar mAboutPageToolbar;
    @BindView(R.id.g)
    ImageView mAboutAppLogoIv;
    @BindView(R.id.h)
    TextView mAboutAppName;
    @BindView(R.id.i)
    TextView mAboutAppVersion;
    @BindView(R.id.j)
    TextView mAboutPageProtocolTv;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a0;
    }

    @Override
    protected void initViews() {
        mAboutAppName.setText(getApplicationInfo().loadLabel(getPackageManager()));
        // The version line is the ah string, a space, then the installed version name read from
        // the package.
        mAboutAppVersion.setText(getString(R.string.ah) + " " + AppUtils.getVersionName(this, getPackageName()));
    }

    /**
     * Bound to the same view as mAboutPageProtocolTv; the handler ignores which view was passed
     * in.
     */
    @OnClick(R.id.j)
    public void onViewClicked(View view) {
        AppStoreUtils.openUrl(this, "https://privacy-policy.example/home");
    }
}
