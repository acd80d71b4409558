/*
 * Base screen that inflates the subclass layout, binds views with ButterKnife and then calls
 * initViews. It measures how long the screen stays between onResume and onStop and passes that to
 * onPageStayed. When the system recreates it from saved state, it restarts the app at
 * SplashActivity in a fresh task instead of restoring.
 */
package com.elvalio.filemanager.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elvalio.filemanager.core.ServiceLocator;
import com.elvalio.filemanager.main.SplashActivity;

public abstract class BaseActivity extends AppCompatActivity {

    protected Context context = null;
    private long resumeTimestamp;
    private Unbinder unbinder;

    protected BaseActivity() {
        // context comes from ServiceLocator rather than from this activity, and it is set in the
        // constructor before onCreate runs.
        context = ServiceLocator.getContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any saved state sends the user back to the splash screen with the old task cleared. The
        // return skips layout and binding, so unbinder stays null, which onDestroy checks for.
        if (savedInstanceState != null) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }

        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeTimestamp = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The duration is in milliseconds since the last onResume; for example, a resume at 10000
        // and a stop at 13500 give 3500.
        onPageStayed(System.currentTimeMillis() - resumeTimestamp);
    }

    protected void onPageStayed(long duration) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected void openActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }
}
