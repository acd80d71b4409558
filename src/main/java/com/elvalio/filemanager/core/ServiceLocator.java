/*
 * Central lookup for the app. init stores the application context, clears the cached services and
 * registers each interface's implementation with a static AdFactory. getService and getOrCreate
 * hand out one shared instance per interface: they create it through the factory on the first
 * request and then register that instance back with the factory. init has to run before getContext
 * or any lookup, because the context and the registrations come only from it.
 */
package com.elvalio.filemanager.core;

import android.app.Application;
import android.content.Context;

import com.elvalio.filemanager.category.DirectoryListingImpl;
import com.elvalio.filemanager.category.FileCategoryImpl;
import com.elvalio.filemanager.category.FileCategoryPresenter;
import com.elvalio.filemanager.category.FileItemImpl;
import com.elvalio.filemanager.core.app.list.AppListPresenter;
import com.elvalio.filemanager.core.app.list.AppListPresenterImpl;
import com.elvalio.filemanager.core.clean.CleanManager;
import com.elvalio.filemanager.core.clean.CleanManagerImpl;
import com.elvalio.filemanager.core.config.base.RateConfig;
import com.elvalio.filemanager.core.config.RateConfigImpl;
import com.elvalio.filemanager.core.splash.SplashAdControllerImpl;
import com.elvalio.filemanager.core.splash.intf.SplashAdController;
import com.elvalio.filemanager.ftp.FtpManagerImpl;
import com.elvalio.filemanager.ftp.TransferModel;
import com.elvalio.filemanager.model.entry.AppDataService;
import com.elvalio.filemanager.model.entry.DirectoryItem;
import com.elvalio.filemanager.model.entry.DirectoryListing;
import com.elvalio.filemanager.model.entry.FileItem;
import com.elvalio.filemanager.rate.RatePolicy;
import com.elvalio.filemanager.rate.RatePromptImpl;

import java.util.HashMap;
import java.util.Map;

import obnerel.li.AdFactory;

/**
 * 应用的服务查找：保存应用上下文，按接口交出应用的服务（每个接口一个共享实例）和数据对象（每次新建）。
 */
public class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();
    /**
     * Static, so it keeps its registrations across init calls; init registers every mapping again
     * each time.
     */
    private static final AdFactory factory = new AdFactory();
    private static Context context;

    /**
     * Cache of created instances keyed by interface; guarded by the INSTANCE monitor, which both
     * init and the synchronized getOrCreate use.
     */
    private final Map<Class<?>, Object> services = new HashMap<>();

    /**
     * 在应用 onCreate 里最先调用；每次调用换上新的服务。
     */
    public static void init(Application app) {
        context = app.getApplicationContext();
        synchronized (INSTANCE) {
            // Dropping the cached instances makes the next lookup build a fresh one for the new
            // application.
            INSTANCE.services.clear();
        }
        factory.register(AppDataService.class, FileCategoryPresenter.class);
        factory.register(FileItem.class, FileItemImpl.class);
        factory.register(DirectoryItem.class, FileCategoryImpl.class);
        factory.register(DirectoryListing.class, DirectoryListingImpl.class);
        factory.register(TransferModel.class, FtpManagerImpl.class);
        factory.register(RatePolicy.class, RatePromptImpl.class);
        factory.register(RateConfig.class, RateConfigImpl.class);
        factory.register(SplashAdController.class, SplashAdControllerImpl.class);
        factory.register(AppListPresenter.class, AppListPresenterImpl.class);
        factory.register(CleanManager.class, CleanManagerImpl.class);
    }

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 应用的工厂，由 SdkInitializer 加入全局查找。
     */
    public static AdFactory getFactory() {
        return factory;
    }

    /**
     * 接口的共享实例，第一次取时创建。
     */
    public <T> T getService(Class<T> type) {
        return getOrCreate(type, null);
    }

    /**
     * 接口的共享实例；还没有时用 implementation（为 null 时用注册的实现）创建。
     */
    public synchronized <T> T getOrCreate(Class<T> type, Class<? extends T> implementation) {
        Object service = services.get(type);
        if (service == null) {
            // implementation matters only on the first request: once CleanManager exists, a later
            // getOrCreate(CleanManager.class, Other.class) returns the existing instance.
            service = implementation == null ? factory.create(type) : factory.create(type, implementation);
            services.put(type, service);
            // The new instance is also registered with the factory under its interface.
            factory.register(type, service);
        }
        // Casting through type fails at once if the cached object does not implement the
        // interface.
        return type.cast(service);
    }
}
