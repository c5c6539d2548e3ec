/*
 * Static lookup point for bug-reporting dependencies. Some objects are created lazily on first use
 * and then cached in static fields, some getters return shared INSTANCE singletons, and a few
 * factory methods build a new object on every call. Several getters delegate to
 * app.di2.ServiceLocator. The consent objects form a chain: executeRequest uses the presenter
 * factory, which is built on the consent manager, which in turn needs the consent store and the
 * default settings.
 */
package app.di3;

import com.instabug.bug.userConsent.d_2;
import com.instabug.bug.userConsent.g_2;
import com.instabug.bug.userConsent.h_2;
import com.instabug.bug.userConsent.i_2;
import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.util.TaskDebouncer;

import app.capture.ActivityCallbacks;
import app.capture.ScreenCaptureListener;
import app.capture.ScreenCaptureRegistrar;
import app.device.info.DeviceInfo;
import app.device.info.FilesDirectory;
import app.feedback.ElementNames;

import bug.consent.ConsentPresenter;
import bug.consent.PresenterFactory;
import bug.consent.PresenterTarget;
import bug.consent.ViewPresenterFactory;

import bugsettings.DefaultReportSettings;
import bugsettings.DefaultSettingsProvider;
import bugsettings.ReportSettings;
import bugsettings.SettingsProvider;

import clock.Clock;
import clock.DefaultClock;
import clock.SystemTimeSource;
import clock.TimeSource;

import beldanor.ProactiveReporter;
import beldanor.BeldaNorEventHandler;

import providers.CacheProvider;
import providers.ConfigProvider;
import providers.DefaultCacheProvider;
import providers.MemoryCacheProvider;

import queue.RequestQueue;

import scheduling.TaskScheduler;

import sdk.listeners.InvocationDispatcher;

public abstract class ServiceLocator {
    private static CacheProvider cacheProvider;
    private static CacheProvider memoryCacheProvider;
    private static ConfigProvider configProvider;
    private static d_2 consentStore;
    /**
     * Holds the PresenterFactory used by executeRequest. It is built on the first call from the
     * consent manager.
     */
    private static PresenterFactory requestExecutor;
    private static RequestQueue requestQueue;
    private static h_2 consentManager;
    private static ProactiveReporter reporter;
    /**
     * Stays null until getUploadHandler finds that its conditions hold.
     */
    private static ActivityCallbacks uploadHandler;

    public static CacheProvider getCacheProvider() {
        if (cacheProvider == null) {
            cacheProvider = new DefaultCacheProvider();
        }
        return cacheProvider;
    }

    /**
     * Each call asks the cached factory for a new presenter for the given target. The first call
     * also creates the consent chain behind that factory.
     */
    public static ConsentPresenter executeRequest(PresenterTarget target) {
        return getRequestExecutor().create(target);
    }

    public static ConfigProvider getConfigProvider() {
        if (configProvider == null) {
            configProvider = new ConfigProvider();
        }
        return configProvider;
    }

    public static CacheProvider getMemoryCacheProvider() {
        if (memoryCacheProvider == null) {
            memoryCacheProvider = new MemoryCacheProvider();
        }
        return memoryCacheProvider;
    }

    public static RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Built once from the di2 store and the default settings, then reused for every later
            // call.
            requestQueue = new RequestQueue(app.di2.ServiceLocator.getNvStore(), getDefaultSettings());
        }
        return requestQueue;
    }

    public static SettingsProvider getSettingsProvider() {
        return DefaultSettingsProvider.INSTANCE;
    }

    public static ReportSettings getDefaultSettings() {
        return DefaultReportSettings.INSTANCE;
    }

    /**
     * Returns a new controller on every call. Nothing is cached here.
     */
    public static com.instabug.bug.userConsent.a_2 createConsentController() {
        return new com.instabug.bug.userConsent.b_2();
    }

    public static ProactiveReporter getReporter() {
        if (reporter == null) {
            reporter = new BeldaNorEventHandler(getSystemClock());
        }
        return reporter;
    }

    public static ElementNames getAppInfo() {
        return app.di2.ServiceLocator.getKuStore();
    }

    /**
     * A new manager on every call, so each caller owns its own instance. ReportCategoriesManager
     * keeps one per singleton.
     */
    public static NetworkManager createNetworkManager() {
        return new NetworkManager();
    }

    public static Clock getClock() {
        return DefaultClock.INSTANCE;
    }

    public static TimeSource getSystemClock() {
        return SystemTimeSource.INSTANCE;
    }

    private static PresenterFactory getRequestExecutor() {
        if (requestExecutor == null) {
            requestExecutor = new ViewPresenterFactory(getConsentManager());
        }
        return requestExecutor;
    }

    public static TaskScheduler getScheduler() {
        return app.di2.ServiceLocator.getAxQueue();
    }

    public static FilesDirectory getStateStore() {
        return app.di2.ServiceLocator.getEventSink();
    }

    public static ActivityCallbacks getUploadHandler() {
        // Creation requires Android 14 or newer and an enabled invocation dispatcher. Until both
        // hold, the method returns null and checks again on the next call. Once created, the
        // handler is returned even if the dispatcher is later disabled.
        if (uploadHandler == null && DeviceInfo.instance.isAndroid14OrNewer() && InvocationDispatcher.getInstance().isEnabled()) {
            uploadHandler = new ScreenCaptureRegistrar(new ScreenCaptureListener(InvocationDispatcher.getInstance()));
        }
        return uploadHandler;
    }

    public static TaskDebouncer createTaskDebouncer() {
        // A new debouncer on every call, built with 3000, so callers never share debounce state.
        return new TaskDebouncer(3000);
    }

    public static d_2 getConsentStore() {
        if (consentStore == null) {
            // The consent store reads from the default settings singleton.
            consentStore = new com.instabug.bug.userConsent.e_2(getDefaultSettings());
        }
        return consentStore;
    }

    public static h_2 getConsentManager() {
        if (consentManager == null) {
            // The consent manager combines the cached consent store, a new g_2 over the default
            // settings, and the default settings themselves.
            consentManager = new i_2(getConsentStore(), new g_2(getDefaultSettings()), getDefaultSettings());
        }
        return consentManager;
    }
}
