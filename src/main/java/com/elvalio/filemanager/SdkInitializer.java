/*
 * Sets up the app's services in one pass at startup. The service locator and the core, ad and Xout
 * modules are initialized first, and then their factories are registered with CommonUtils. After
 * that come app info, the server host, the crypto key, the statistics and crash endpoints, UI
 * config and the install referrer.
 */
package com.elvalio.filemanager;

import android.app.Application;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.core.ServiceLocator;
import com.elvalio.filemanager.listener.XoutEventListener;

import obnerel.li.AdModule;
import obnerel.li.CoreModule;
import obnerel.li.referrer.InstallReferrerReceiver;
import obnerel.li.utils.AppInfoUtils;
import obnerel.li.utils.CommonUtils;
import obnerel.li.utils.CryptoUtils;
import obnerel.li.utils.StatisticsUtils;
import obnerel.li.utils.UrlUtils;
import obnerel.li.xout.core.XoutModule;
import obnerel.li.xui.common.UiConfig;

public class SdkInitializer {
    public static void init(Application app) {
        ServiceLocator.init(app);
        CoreModule.init(app);
        AdModule.init(app);
        XoutModule.init(app);
        XoutModule.setListener( new XoutEventListener());
        
        CommonUtils.addFactory(ServiceLocator.getFactory());
        CommonUtils.addFactory(AdModule.getFactory());
        CommonUtils.addFactory(XoutModule.getFactory());

        AppInfoUtils.init(app, "out4");
        UrlUtils.setHost( "appserver.example");
        CryptoUtils.setKey( "YOUR_SECRET_KEY");
        StatisticsUtils.init(true,
                false,
                "/api/v3/statistics_log/sample_app_wjgl_si_android",
                "/api/v3/crash_log/sample_app_wjgl_si_android",
                null,null,null);

        UiConfig.init(app, R.drawable.gl);
        
        // The referrer URL is built through UrlUtils.getUrl, which runs here only after setHost
        // has been called above.
        InstallReferrerReceiver.init(app, UrlUtils.getUrl("/api/v3/referrer/sample_app_wjgl_si_android"));
    }
}
