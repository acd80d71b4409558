package com.elvalio.filemanager.main.out.page;

import android.view.View;
import android.view.ViewGroup;

import com.freefilemanager.explorer.R;

import org.json.JSONObject;

import obnerel.li.utils.EventLogger;
import obnerel.li.utils.JsonUtils;
import obnerel.li.xout.base.activity.BaseOutActivity;

/**
 * The result page that each out scene opens (BoosterActivity, NetworkActivity, ...): its close
 * button, the top container for the scene's native ad and the bottom one for its banner.
 */
public class OutResultActivity extends BaseOutActivity {

    @Override
    protected void initView() {
        findViewById(R.id.g0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                JSONObject j = new JSONObject();
                JsonUtils.put(j, "close_button", "iv_close");
                EventLogger.logEvent(getScene(), "close", j);
            }
        });
    }

    @Override
    public ViewGroup getTopContainer() {
        return (ViewGroup) findViewById(R.id.ek);
    }

    @Override
    public ViewGroup getBottomContainer() {
        return (ViewGroup) findViewById(R.id.ec);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_out_result;
    }
}
