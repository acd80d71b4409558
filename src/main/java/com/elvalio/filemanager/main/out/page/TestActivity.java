/*
 * A screen of buttons, each opening one feature page through that page's static start helper with
 * a fixed scene string such as "boost" or "charge". All listeners are attached in onCreate after
 * super.onCreate, because findViewById finds views only once a content view is set. The layout for
 * that view comes from getLayoutResId.
 */
package com.elvalio.filemanager.main.out.page;

import android.os.Bundle;
import android.view.View;

import com.freefilemanager.explorer.R;

import obnerel.li.xout.base.activity.BaseOutActivity;

public class TestActivity extends BaseOutActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        findViewById(R.id.bm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each start call passes this activity as the context, a scene string and the
                // target class, and the scene string differs per button.
                BoosterActivity.start(TestActivity.this, "boost", BoosterActivity.class);
            }
        });


        findViewById(R.id.bn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkActivity.start(TestActivity.this, "network", NetworkActivity.class);
            }
        });


        findViewById(R.id.bo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoolActivity.start(TestActivity.this, "cool", CoolActivity.class);
            }
        });


        findViewById(R.id.bp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CleanerActivity.start(TestActivity.this, "clean", CleanerActivity.class);
            }
        });




        findViewById(R.id.bq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        findViewById(R.id.br).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button here and the one below use the same battery page family but pass
                // different scenes, "charge" and "charge_complete", with different target classes.
                BatteryActivity.start(TestActivity.this, "charge", BatteryActivity.class);
            }
        });


        findViewById(R.id.bs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BatteryEndActivity.start(TestActivity.this, "charge_complete", BatteryEndActivity.class);
            }
        });


        findViewById(R.id.bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });



        findViewById(R.id.bu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BatteryOptimizeActivity.start(TestActivity.this, "battery_optimize", BatteryOptimizeActivity.class);
            }
        });

    }

    @Override
    protected int getLayoutResId() {
        // Unlike OutNotifyActivity, this page supplies its layout here and does not call
        // setContentView itself.
        return R.layout.an;
    }

    @Override
    protected void initData() {

    }


    @Override
    protected String getPageTitle() {
        return null;
    }
}
