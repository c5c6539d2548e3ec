/*
 * Builds and hands out the agent's shared collaborators through static methods that all lock on
 * the same class object. Three patterns are used: strong fields created once, either in
 * synchronized methods or by double-checked locking on volatile fields; weak references whose
 * referent the garbage collector may drop, after which the next call builds a fresh instance; and
 * factory methods that return a new object on every call. Many builders return null when a
 * prerequisite is absent (an app context, shared preferences, the database manager), and a null
 * result is never cached, so a later call tries again. Getters call one another, so for example a
 * trace recorder pulls in the trace manager, repository, trace store and database in turn.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.DisplayMetrics;

import agent.AgentState;
import agent.AgentStateImpl;
import agent.SafeRequestHandler;
import app.display.ConfigProvider;
import app.display.ConfigProviderImpl;
import app.display.ScreenConfig;
import app.sessiondata.SessionDataController;
import app.sessiondata.SessionDataControllerImpl;
import app.sessiondata.SessionDataDispatcher;
import app.util.DeviceUtilsKt;
import app.webview.Configurations;
import app.webview.ConfigurationsImpl;
import app.webview.WebViewConfigHandler;
import app.webview.cache.VitalsJsonMapper;
import app.webview.cache.WebViewCacheModelMapper;
import app.webview.listeners.BasicTraceListener;
import app.webview.listeners.CompositeTraceListener;
import app.webview.listeners.ConfigurableTraceListener;
import app.webview.traces.TraceListener;
import app.webview.listeners.VitalsTraceListener;
import app.webview.traces.SqlWebViewTraceStore;
import app.webview.traces.TraceListenerBundle;
import app.webview.traces.TraceManagerTransformer;
import app.webview.traces.WebViewTraceManager;
import app.webview.traces.WebViewTraceManagerImpl;
import app.webview.traces.WebViewTraceRecorder;
import app.webview.traces.WebViewTraceRecorderImpl;
import app.webview.traces.WebViewTraceRepository;
import app.webview.traces.WebViewTraceRepositoryImpl;
import app.webview.traces.WebViewTraceStore;
import appflows.AppFlowHandler;
import appflows.AppFlowHandlerImpl;
import appstate.AppStateDispatcher;
import attachmentio.AttachmentProvider;
import attachments.AttachmentSource;
import attachments.AttachmentStore;
import cleanup.DataCleaner;
import cleanup.DataCleanerImpl;
import clock.ElapsedTimeProvider;
import com.instabug.apm.l_2;
import com.instabug.library.networkv2.NetworkManager;
import composition.CompositeSpansHandler;
import composition.CompositeSpansHandlerImpl;
import configlocator.SettingsLocator;
import app.device.info.AppContextHolder;
import core.Clock;
import core.Clocks;
import database.DatabaseManager;
import device.DeviceUtils;
import device.FeatureSettings;
import device.DeviceInfo;
import device.DeviceInfoImpl;
import diagnostics.DiagnosticsStore;
import diagnostics.DiagnosticsStoreImpl;
import diagnostics.DiagnosticsTracker;
import diagnostics.DiagnosticsTrackerImpl;
import executors.DispatcherExecutor;
import facade.ApmFacade;
import featurecache.FeaturesCache;
import featurecache.FeaturesCacheLocator;
import featureflags.FeatureFlagsHandler;
import featureflags.FeatureFlagsHandlerImpl;
import app.fragments.FragmentCapturingController;
import fragmentcapture.FragmentCapturingControllerImpl;
import app.fragments.FragmentLifecycleListener;
import fragmentcapture.FragmentLifecycleListenerImpl;
import fragmentspans.FragmentSpansHandler;
import fragmentspans.FragmentSpansHandlerImpl;
import functional.Transformer;
import launch.AppStartTimeReader;
import launch.AppStartTimeReaderImpl;
import launch.AppStartTimeSource;
import launch.AppStartTimeSourceApi29;
import launch.AppStartTimeSourceLegacy;
import logger.Logger;
import logging.LoggingErrorHandler;
import app.storage2.LogStore;
import logs.LogStoreImpl;
import mapping.Mapper;
import metrics.MetricsCacheHandler;
import metrics.MetricsCacheHandlerImpl;
import metrics.MetricsDataSource;
import metrics.MetricsDataSourceImpl;
import metrics.MetricsHandler;
import metrics.MetricsHandlerImpl;
import monitoring.MonitoringState;
import monitoring.MonitoringStateImpl;
import networktraces.NetworkTraceHandler;
import networktraces.NetworkTraceHandlerImpl;
import payload.PayloadBuilder;
import payload.PayloadBuilderImpl;
import plugins.PluginRegistry;
import plugins.PluginRegistryImpl;
import prefs.ApmConfig;
import prefs.ApmConfigImpl;
import prefs.ApmConfigurationProvider;
import prefs.ApmConfigurationProviderImpl;
import prefs.ApmConfigurationSource;
import prefs.ApmConfigurationUpdater;
import prefs.CommitPreferenceFactory;
import prefs.ConfigurationResolver;
import prefs.ConfigurationResolverImpl;
import prefs.PreferenceFactory;
import prefs.PreferencePropertyFactory;
import receivers.BatteryLevelReceiver;
import receivers.PowerSaveModeReceiver;
import requests.RateLimiter;
import requests.RateLimiterImpl;
import requests.RequestQueue;
import requests.RequestQueueImpl;
import safety.ExceptionHandler;
import app.sanitization.SanitizationConfigStore;
import sanitization.SanitizationConfigStoreImpl;
import sessionjson.SessionJsonContributor;
import sessionjson.SessionJsonContributorImpl;
import monitor.session.SessionJsonWriter;
import sessionmapping.SessionMapper;
import sessionmapping.SessionMapperImpl;
import sessionmetrics.SessionMetricsMapper;
import sessionmetrics.SessionMetricsMapperImpl;
import sessions.SessionHandler;
import sessions.SessionHandlerImpl;
import sessions.SessionManager;
import sessions.SessionManagerImpl;
import sessionwriter.SessionJsonWriterImpl;
import settings.SettingsManager;
import storage.ApmPreferences;
import stores.BreadcrumbStore;
import stores.ScreenshotStore;
import stores.SettingsSource;
import stores.SettingsSourceImpl;
import app.networkconfig.SettingsStore;
import stores.SettingsStoreImpl;
import app.executor.BackgroundExecutor;
import app.executor.DefaultThreadFactory;
import tracking.BugTracker;
import uitraces.UiTraceListener;
import uitraces.UiTraceListenerImpl;
import webviewmapping.WebViewSessionMapper;
import calnovel.CalnoVelBridge;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ServiceLocator {
    /**
     * The volatile fields are read outside the lock and rechecked inside it, so a thread that sees
     * a non-null value also sees a fully built object.
     */
    private static volatile ApmFacade apmFacade;
    private static BatteryLevelReceiver cacheStore;
    private static PowerSaveModeReceiver memoryCache;
    private static volatile Configurations sessionDataStore;
    /**
     * Despite its name, this holds the WebView trace store; being weak, it lets the store be
     * collected when no caller still holds it.
     */
    private static volatile WeakReference cachedHandlerRef;
    private static volatile WeakReference webViewTraceRepositoryRef;
    private static volatile UiTraceListener networkLogger;
    private static volatile WeakReference screenConfigRef;
    private static volatile AppStateDispatcher appStateDispatcher;
    private static volatile SessionDataDispatcher eventCache;
    private static volatile WeakReference sessionDataControllerRef;
    private static Context appContext;
    private static ApmConfigurationProviderImpl requestManager;
    private static SanitizationConfigStore sanitizationConfigStore;
    private static ApmConfig apmConfig;
    private static MonitoringState monitoringState;
    /**
     * Keyed by pool name; stays null until the first request for a single-thread pool.
     */
    private static Map executorPools;
    private static PluginRegistry pluginRegistry;
    private static LogStore analyticsTracker;
    private static SessionHandler cachedHandler;
    private static WeakReference agentStateRef;
    private static WeakReference dataCleanerRef;
    private static WeakReference sessionJsonContributorRef;
    private static WeakReference sessionMapperRef;
    private static RequestQueue requestQueue;
    private static RateLimiter rateLimiter;
    private static WeakReference databaseManager;
    private static SessionManager sessionManager;
    private static AttachmentStore attachmentStore;
    private static ScreenshotStore screenshotStore;
    private static BreadcrumbStore breadcrumbStore;
    private static SettingsStore settingsStore;
    private static volatile DiagnosticsTracker diagnosticsTracker;
    private static volatile DiagnosticsStore diagnosticsStore;
    private static volatile FragmentSpansHandler networkStore;
    private static volatile FragmentCapturingController uiCaptureStore;
    private static volatile FragmentLifecycleListener uiCapturer;

    /**
     * Double-checked lookup: reads the weak referent without locking, then rechecks under the
     * class lock before building. If the build yields null (no database), the reference is set to
     * null, so the next call retries instead of remembering the failure.
     */
    public static WebViewTraceStore getCachedHandler() {
        WebViewTraceStore value = (WebViewTraceStore) resolveReference(cachedHandlerRef);
        if (value == null) {
            synchronized (ServiceLocator.class) {
                value = (WebViewTraceStore) resolveReference(cachedHandlerRef);
                if (value == null) {
                    value = createCachedHandler();
                    cachedHandlerRef = value != null ? new WeakReference<>(value) : null;
                }
            }
        }
        return value;
    }

    /**
     * Each call wraps the current shared preferences in a new factory; returns null when
     * preferences are not available.
     */
    public static PreferencePropertyFactory createPreferenceStore() {
        SharedPreferences prefs = getSharedPreferences();
        if (prefs != null) {
            return new PreferenceFactory(prefs);
        }
        return null;
    }

    /**
     * The data source gets a provider object rather than a database manager, so the manager is
     * looked up when the source needs it rather than at construction.
     */
    public static MetricsDataSource createMetricsProvider() {
        return new MetricsDataSourceImpl(new DatabaseManagerProvider());
    }

    public static NetworkManager createNetworkManager() {
        return new NetworkManager();
    }

    /**
     * A new handler around the cached session data store on each call; null while that store
     * cannot be built.
     */
    public static ApmConfigurationSource createSessionDataProvider() {
        Configurations sessionDataStore2 = getSessionDataStore();
        if (sessionDataStore2 != null) {
            return new WebViewConfigHandler(sessionDataStore2);
        }
        return null;
    }

    /**
     * Double-checked creation on a volatile field, so all callers share one dispatcher once it
     * exists.
     */
    public static SessionDataDispatcher getEventCache() {
        if (eventCache == null) {
            synchronized (ServiceLocator.class) {
                if (eventCache == null) {
                    eventCache = new SessionDataDispatcher();
                }
            }
        }
        return eventCache;
    }

    /**
     * Returns the live cached manager if the weak reference still holds one. Otherwise it tries to
     * obtain the instance only when an app context can be resolved; without a context, or when
     * obtaining it throws, the result is null and nothing is cached, so later calls retry.
     */
    public static synchronized DatabaseManager getDatabaseManager() {
        Reference weakReference = databaseManager;
        if (weakReference != null && weakReference.get() != null) {
            return (DatabaseManager) databaseManager.get();
        }
        if (getAppContext() != null) {
            try {
                databaseManager = new WeakReference<>(DatabaseManager.getInstance());
                DatabaseManager databaseManager2 = (DatabaseManager) databaseManager.get();
                return databaseManager2;
            } catch (Exception e) {
                // Errors are logged through a freshly built logger rather than propagated, which
                // keeps every caller's null check as the only failure path.
                createAppInfoProvider().logError("Error while getting database manager: " + e.getMessage());
                return null;
            }
        }
        return null;
    }

    public static Provider createDefaultProvider() {
        return new MaskingKeyDefaults();
    }

    /**
     * Fast path reads the volatile field without locking. Inside the lock a null result from the
     * builder leaves the field null, so a caller that ran before preferences existed gets null and
     * the next call builds again.
     */
    public static Configurations getSessionDataStore() {
        if (sessionDataStore != null) {
            return sessionDataStore;
        }
        Configurations store;
        synchronized (ServiceLocator.class) {
            if (sessionDataStore == null) {
                sessionDataStore = createSessionDataStore();
                return sessionDataStore;
            }
            store = sessionDataStore;
        }
        return store;
    }

    public static BugTracker getBugTracker() {
        return BugTracker.getInstance();
    }

    public static FeatureFlagsHandler createFeatureFlagsHandler() {
        return new FeatureFlagsHandlerImpl();
    }

    /**
     * Same weak double-checked pattern as the trace store, but creation cannot fail, so the weak
     * reference is always replaced with a live controller.
     */
    public static SessionDataController getSessionDataController() {
        SessionDataController controller = (SessionDataController) resolveReference(sessionDataControllerRef);
        if (controller == null) {
            SessionDataController created;
            synchronized (ServiceLocator.class) {
                created = (SessionDataController) resolveReference(sessionDataControllerRef);
                if (created == null) {
                    created = new SessionDataControllerImpl();
                    sessionDataControllerRef = new WeakReference<>(created);
                }
            }
            return created;
        }
        return controller;
    }

    /**
     * Returns a function that turns a Long id into a new trace recorder on each application; the
     * function yields null on API levels below 26 or when the manager or screen config is missing.
     */
    public static Transformer createTraceRecorderFactory() {
        return id -> createWebViewTraceRecorder((Long) id);
    }

    /**
     * Stays null until an app context is resolvable; once created it keeps the context it was
     * built with.
     */
    public static synchronized PowerSaveModeReceiver getPowerSaveModeReceiver() {
        if (memoryCache == null) {
            Context context = getAppContext();
            if (context != null) {
                memoryCache = new PowerSaveModeReceiver(context);
            }
        }
        return memoryCache;
    }

    public static DeviceInfo createDeviceInfo() {
        return new DeviceInfoImpl();
    }

    /**
     * API 29 and above get the newer source; every lower level falls back to the legacy one.
     */
    public static AppStartTimeSource createAppStartTimeSource() {
        if (Build.VERSION.SDK_INT >= 29) {
            return new AppStartTimeSourceApi29();
        }
        return new AppStartTimeSourceLegacy();
    }

    /**
     * Weak double-checked lookup; a null from the builder is not remembered, so the repository is
     * retried when its store, agent state or configurations become available.
     */
    public static WebViewTraceRepository getWebViewTraceRepository() {
        WebViewTraceRepository value = (WebViewTraceRepository) resolveReference(webViewTraceRepositoryRef);
        if (value == null) {
            synchronized (ServiceLocator.class) {
                value = (WebViewTraceRepository) resolveReference(webViewTraceRepositoryRef);
                if (value == null) {
                    value = createWebViewTraceRepository();
                    webViewTraceRepositoryRef = value != null ? new WeakReference<>(value) : null;
                }
            }
        }
        return value;
    }

    /**
     * Same as the plain preference store but wraps the preferences in the commit variant of the
     * factory; null without preferences.
     */
    public static PreferencePropertyFactory createCommitPreferenceStore() {
        SharedPreferences prefs = getSharedPreferences();
        if (prefs != null) {
            return new CommitPreferenceFactory(prefs);
        }
        return null;
    }

    /**
     * Each handler reports errors through a logging error handler built around a new logger.
     */
    public static ExceptionHandler createExceptionHandler() {
        return new ExceptionHandler().setErrorHandler(new LoggingErrorHandler(createAppInfoProvider()));
    }

    /**
     * Built once under the class lock from the shared configuration provider, the sanitization
     * store (which may still be null at this point), and three freshly created helpers.
     */
    public static synchronized ApmConfig getApmConfig() {
        if (apmConfig == null) {
            apmConfig = new ApmConfigImpl(getApmConfigurationProvider(), getSanitizationConfigStore(),
                    createApmConfigDependencyProvider(), createConfigurationSourcesProvider(), createApmComponent());
        }
        return apmConfig;
    }

    /**
     * Double-checked creation; a null from the builder, when configurations are missing, is left
     * uncached and retried on the next call.
     */
    public static UiTraceListener getUiTraceListener() {
        if (networkLogger == null) {
            synchronized (ServiceLocator.class) {
                if (networkLogger == null) {
                    networkLogger = createUiTraceListener();
                }
            }
        }
        return networkLogger;
    }

    public static Provider createApmConfigDependencyProvider() {
        return new ApmConfigDependencyProvider();
    }

    public static Mapper createWebViewCacheMapper() {
        return new WebViewCacheModelMapper(getVitalsJsonMapper());
    }

    /**
     * Returns the same object that the configuration updater getter returns, so reads and updates
     * go through one shared instance.
     */
    public static ApmConfigurationProvider getApmConfigurationProvider() {
        return getApmConfigurationProviderImpl();
    }

    public static PayloadBuilder createPayloadBuilder() {
        return new PayloadBuilderImpl();
    }

    public static Class getLocatorClass() {
        return ServiceLocator.class;
    }

    /**
     * The supplier builds a new listener bundle each time it is asked, so each trace manager can
     * get its own listeners.
     */
    public static Provider getTraceListenerBundleProvider() {
        return () -> createTraceListenerBundle();
    }

    /**
     * Built once from the feature settings and features cache; later calls return that instance,
     * whether reached as provider or updater.
     */
    private static synchronized ApmConfigurationProviderImpl getApmConfigurationProviderImpl() {
        if (requestManager == null) {
            requestManager = new ApmConfigurationProviderImpl(getFeatureSettings(), getFeaturesCache());
        }
        return requestManager;
    }

    /**
     * Double-checked on the volatile field; when the tracker cannot be built because no database
     * manager exists, nothing is stored and the next call tries again.
     */
    public static DiagnosticsTracker getDiagnosticsTracker() {
        DiagnosticsTracker tracker = diagnosticsTracker;
        if (tracker == null) {
            DiagnosticsTracker created;
            synchronized (ServiceLocator.class) {
                created = diagnosticsTracker;
                if (created == null) {
                    created = createDiagnosticsTracker();
                    diagnosticsTracker = created;
                }
            }
            return created;
        }
        return tracker;
    }

    /**
     * Created once, under double-checked locking, around a new facade dependency provider.
     */
    public static ApmFacade getApmFacade() {
        if (apmFacade == null) {
            synchronized (ServiceLocator.class) {
                if (apmFacade == null) {
                    apmFacade = new l_2(createApmFacadeDependencyProvider());
                }
            }
        }
        return apmFacade;
    }

    /**
     * Not cached: each call builds a new manager with its own empty map, sharing the cached
     * configurations and repository. Returns null when either of those is missing.
     */
    public static WebViewTraceManager getWebViewTraceManager() {
        Configurations configurations = getSessionDataStore();
        WebViewTraceRepository repository = getWebViewTraceRepository();
        if (configurations != null && repository != null) {
            return new WebViewTraceManagerImpl(configurations, repository, getTraceListenerBundleProvider(),
                    createWebViewCacheMapper(), new HashMap<>());
        }
        return null;
    }

    public static com.instabug.apm.k_2 createApmComponent() {
        return new com.instabug.apm.k_2(createAppInfoProvider());
    }

    /**
     * Double-checked creation; construction has no prerequisites, so the first caller always
     * stores an instance.
     */
    public static DiagnosticsStore getDiagnosticsStore() {
        DiagnosticsStore store = diagnosticsStore;
        if (store == null) {
            DiagnosticsStore created;
            synchronized (ServiceLocator.class) {
                created = diagnosticsStore;
                if (created == null) {
                    created = new DiagnosticsStoreImpl();
                    diagnosticsStore = created;
                }
            }
            return created;
        }
        return store;
    }

    public static Provider createSessionJsonDependencyProvider() {
        return new SessionJsonDependencyProvider();
    }

    private static ConfigProvider createConfigProvider() {
        return new ConfigProviderImpl();
    }

    /**
     * A new logger per call, each reading its settings from the shared configuration provider.
     */
    public static Logger createAppInfoProvider() {
        return new Logger(getApmConfigurationProvider());
    }

    /**
     * Double-checked creation; depends on the diagnostics tracker, so it stays null, and is
     * retried, until a database manager is available.
     */
    public static FragmentSpansHandler getNetworkStore() {
        FragmentSpansHandler handler = networkStore;
        if (handler == null) {
            FragmentSpansHandler created;
            synchronized (ServiceLocator.class) {
                created = networkStore;
                if (created == null) {
                    created = createNetworkStore();
                    networkStore = created;
                }
            }
            return created;
        }
        return handler;
    }

    /**
     * Created once under the class lock. The same exception handler and logger are given both to
     * the request wrapper and to the handler, and the shared configuration provider serves both as
     * provider and updater.
     */
    public static synchronized SessionHandler getSessionHandler() {
        SessionHandler handler = cachedHandler;
        if (handler == null) {
            ExceptionHandler exceptionHandler = createExceptionHandler();
            Logger logger = createAppInfoProvider();
            SafeRequestHandler safeRequestHandler = new SafeRequestHandler(exceptionHandler, logger);
            return cachedHandler = new SessionHandlerImpl(getApmConfigurationProvider(), getApmConfigurationUpdater(),
                    safeRequestHandler, exceptionHandler, logger);
        }
        return handler;
    }

    public static TraceListener createVitalsTraceListener() {
        return new VitalsTraceListener();
    }

    public static ConfigurationResolver createConfigurationResolver() {
        return new ConfigurationResolverImpl();
    }

    /**
     * Double-checked creation; building it also creates the fragment lifecycle listener with the
     * same spans-handler provider.
     */
    public static FragmentCapturingController getFragmentCapturingController() {
        FragmentCapturingController controller = uiCaptureStore;
        if (controller == null) {
            FragmentCapturingController created;
            synchronized (ServiceLocator.class) {
                created = uiCaptureStore;
                if (created == null) {
                    created = createFragmentCapturingController();
                    uiCaptureStore = created;
                }
            }
            return created;
        }
        return controller;
    }

    /**
     * Reuses the live weak referent if present; otherwise builds a new contributor and replaces
     * the reference, so callers may get different instances once the old one has been collected.
     */
    public static synchronized SessionJsonContributor getSessionJsonContributor() {
        Reference reference = sessionJsonContributorRef;
        if (reference != null && reference.get() != null) {
            return (SessionJsonContributor) sessionJsonContributorRef.get();
        }
        SessionJsonContributorImpl contributor = new SessionJsonContributorImpl(createSessionJsonDependencyProvider());
        sessionJsonContributorRef = new WeakReference<>(contributor);
        return contributor;
    }

    public static Mapper getVitalsJsonMapper() {
        return VitalsJsonMapper.getInstance();
    }

    public static ApmConfigurationUpdater getApmConfigurationUpdater() {
        return getApmConfigurationProviderImpl();
    }

    /**
     * Each call returns a new named dispatcher over the shared IO executor.
     */
    public static Executor getFragmentEventExecutor() {
        return createDispatcherExecutor("FragmentEventDispatcher");
    }

    /**
     * Weak cache under the class lock; the state is rebuilt whenever the previous instance has
     * been collected, so it never returns null.
     */
    public static synchronized AgentState getAgentState() {
        Reference reference = agentStateRef;
        AgentState state = reference != null ? (AgentState) reference.get() : null;
        if (state == null) {
            state = new AgentStateImpl();
            agentStateRef = new WeakReference<>(state);
        }
        return state;
    }

    /**
     * Returns null when configurations are missing. Otherwise the composite holds the
     * configurable, basic and vitals listeners in that order, and the same vitals listener is also
     * exposed on its own in the bundle.
     */
    private static TraceListenerBundle createTraceListenerBundle() {
        TraceListener configurableListener = createConfigurableTraceListener();
        if (configurableListener != null) {
            TraceListener vitalsListener = createVitalsTraceListener();
            ArrayList list = new ArrayList<>();
            list.add(configurableListener);
            list.add(createBasicTraceListener());
            list.add(vitalsListener);
            CompositeTraceListener compositeListener = new CompositeTraceListener(list);
            return new TraceListenerBundle(compositeListener, vitalsListener);
        }
        return null;
    }

    public static synchronized MonitoringState getMonitoringState() {
        if (monitoringState == null) {
            monitoringState = new MonitoringStateImpl();
        }
        return monitoringState;
    }

    /**
     * The transformer runs the manager's work on a new WebView executor built for this call.
     */
    private static Transformer createTraceManagerTransformer(WebViewTraceManager traceManager) {
        return new TraceManagerTransformer(traceManager, createWebViewExecutor());
    }

    public static Provider createApmFacadeDependencyProvider() {
        return new ApmFacadeDependencyProvider();
    }

    private static Boolean isFeatureAvailable(Context context) {
        return DeviceUtilsKt.isFeatureAvailable(context);
    }

    public static synchronized LogStore getLogStore() {
        if (analyticsTracker == null) {
            analyticsTracker = new LogStoreImpl();
        }
        return analyticsTracker;
    }

    // Returns the referent, or null when the reference is unset or has been cleared.
    private static Object resolveReference(WeakReference reference) {
        if (reference != null) {
            return reference.get();
        }
        return null;
    }

    /**
     * Creates the manager on first use and writes the field back each call; after the first call
     * the same instance is always returned.
     */
    public static synchronized SessionManager getSessionManager() {
        SessionManager manager = sessionManager;
        if (manager == null) {
            manager = new SessionManagerImpl();
        }
        sessionManager = manager;
        return manager;
    }

    /**
     * Wraps the shared IO executor, so named executors differ in identity and name but share its
     * threads.
     */
    public static Executor createDispatcherExecutor(String name) {
        return new DispatcherExecutor(name, BackgroundExecutor.getInstance().getIoExecutor());
    }

    public static synchronized BreadcrumbStore getBreadcrumbStore() {
        if (breadcrumbStore == null) {
            breadcrumbStore = new BreadcrumbStore();
        }
        return breadcrumbStore;
    }

    // WebView traces are only recorded on API 26 and above.
    public static WebViewTraceRecorder createWebViewTraceRecorder(Long id) {
        if (DeviceUtils.getSdkVersion() >= 26) {
            WebViewTraceManager traceManager = getWebViewTraceManager();
            ScreenConfig screenConfig = getScreenConfig();
            if (traceManager != null && screenConfig != null) {
                return new WebViewTraceRecorderImpl(id, traceManager, screenConfig, createCalnoVelBridge(),
                        createTraceManagerTransformer(traceManager), createWebViewExecutor(),
                        BackgroundExecutor.getInstance().getMainExecutor(), createConfigProvider());
            }
        }
        return null;
    }

    public static synchronized SharedPreferences getSharedPreferences() {
        return ApmPreferences.getSharedPreferences();
    }

    public static synchronized Executor getDefaultExecutor() {
        return BackgroundExecutor.getDefaultExecutor();
    }

    /**
     * Created once; the provider passed on the first call is kept, and providers passed on later
     * calls are ignored.
     */
    public static FragmentLifecycleListener getFragmentLifecycleListener(Provider spansHandlerProvider) {
        FragmentLifecycleListener listener = uiCapturer;
        if (listener == null) {
            FragmentLifecycleListener created;
            synchronized (ServiceLocator.class) {
                created = uiCapturer;
                if (created == null) {
                    created = new FragmentLifecycleListenerImpl(spansHandlerProvider, getSessionHandler());
                    uiCapturer = created;
                }
            }
            return created;
        }
        return listener;
    }

    public static Clock getClock() {
        return Clocks.DEFAULT;
    }

    public static CompositeSpansHandler createCompositeSpansHandler() {
        return new CompositeSpansHandlerImpl();
    }

    /**
     * The context and flag of the first call are used; later arguments have no effect once the
     * store exists.
     */
    public static synchronized ScreenshotStore getScreenshotStore(Context context, boolean enabled) {
        if (screenshotStore == null) {
            screenshotStore = new ScreenshotStore(context, enabled);
        }
        return screenshotStore;
    }

    /**
     * Weak cache under the class lock: a collected cleaner is replaced by a new one on the next
     * call.
     */
    public static synchronized DataCleaner getDataCleaner() {
        Reference reference = dataCleanerRef;
        if (reference != null && reference.get() != null) {
            return (DataCleaner) dataCleanerRef.get();
        }
        DataCleanerImpl cleaner = new DataCleanerImpl();
        dataCleanerRef = new WeakReference<>(cleaner);
        return cleaner;
    }

    /**
     * Creates the limiter on first use and stores it back each time, so one instance is shared
     * after that.
     */
    public static synchronized RateLimiter getRateLimiter() {
        RateLimiter limiter = rateLimiter;
        if (limiter == null) {
            limiter = new RateLimiterImpl();
        }
        rateLimiter = limiter;
        return limiter;
    }

    /**
     * Needs the database manager; returns null without it, which keeps the diagnostics tracker
     * getter retrying.
     */
    private static DiagnosticsTrackerImpl createDiagnosticsTracker() {
        DatabaseManager manager = getDatabaseManager();
        if (manager == null) {
            return null;
        }
        return new DiagnosticsTrackerImpl(createAppInfoProvider(), manager, getClock());
    }

    public static synchronized SettingsSource createSettingsSource() {
        return new SettingsSourceImpl();
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        return DeviceUtils.getDisplayMetrics(context);
    }

    public static AppStartTimeReader createAppStartTimeReader() {
        return new AppStartTimeReaderImpl(createAppStartTimeSource(), createAppInfoProvider());
    }

    public static synchronized Executor getNamedExecutor(String name) {
        return BackgroundExecutor.getNamedExecutor(name);
    }

    public static synchronized PluginRegistry getPluginRegistry() {
        if (pluginRegistry == null) {
            pluginRegistry = new PluginRegistryImpl();
        }
        return pluginRegistry;
    }

    /**
     * Requires both the diagnostics tracker and the agent state; when the tracker is null the
     * handler is not built.
     */
    private static FragmentSpansHandler createNetworkStore() {
        DiagnosticsTracker tracker = getDiagnosticsTracker();
        AgentState agentState = getAgentState();
        if (tracker != null && agentState != null) {
            return new FragmentSpansHandlerImpl(tracker, getDiagnosticsStore(), agentState,
                    getApmConfigurationProvider(), createAppInfoProvider());
        }
        return null;
    }

    public static SessionMetricsMapper createSessionMetricsMapper() {
        return new SessionMetricsMapperImpl();
    }

    /**
     * Built once from the first call's context and flag. The feature check is wrapped in a
     * supplier, so it is evaluated against that context whenever the store asks for it, not once
     * at creation.
     */
    public static synchronized SettingsStore getSettingsStore(Context context, boolean enabled) {
        if (settingsStore == null) {
            settingsStore = new SettingsStoreImpl(() -> isFeatureAvailable(context), enabled, createSettingsSource());
        }
        return settingsStore;
    }

    /**
     * Double-checked creation; inside the lock an instance created by another thread is returned
     * directly instead of being replaced.
     */
    public static AppStateDispatcher getAppStateDispatcher() {
        AppStateDispatcher dispatcher = appStateDispatcher;
        if (dispatcher == null) {
            AppStateDispatcher created;
            synchronized (ServiceLocator.class) {
                AppStateDispatcher current = appStateDispatcher;
                if (current != null) {
                    return current;
                }
                created = appStateDispatcher = new AppStateDispatcher(createDispatcherExecutor("app_state_dispatcher_executor"));
            }
            return created;
        }
        return dispatcher;
    }

    public static CalnoVelBridge createCalnoVelBridge() {
        return new CalnoVelBridge();
    }

    public static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = new RequestQueueImpl();
        }
        return requestQueue;
    }

    // One single-threaded pool per name, created on first use.
    public static synchronized Executor getSingleThreadPoolExecutor(String name) {
        Map pools = executorPools;
        if (pools == null) {
            pools = new ConcurrentHashMap<>();
        }
        ThreadPoolExecutor executor = (ThreadPoolExecutor) pools.get(name);
        if (executor == null) {
            ThreadPoolExecutor created = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.MINUTES,
                    new LinkedBlockingQueue(), new DefaultThreadFactory(name, 10));
            pools.put(name, created);
            executorPools = pools;
            return created;
        }
        return executor;
    }

    public static String getIdentifier() {
        return SettingsManager.getInstance().getIdentifier();
    }

    /**
     * The spans-handler provider object is shared by the lifecycle listener and the controller, so
     * both reach spans handling through the same provider.
     */
    private static FragmentCapturingController createFragmentCapturingController() {
        NetworkStoreProvider spansHandlerProvider = new NetworkStoreProvider();
        return new FragmentCapturingControllerImpl(getApmConfigurationProvider(),
                getFragmentLifecycleListener(spansHandlerProvider), spansHandlerProvider,
                getFragmentEventExecutor(), createAppInfoProvider());
    }

    /**
     * Weak cache under the class lock; a new mapper is built with new metrics and WebView mappers
     * whenever the old one is gone.
     */
    public static synchronized SessionMapper getSessionMapper() {
        Reference reference = sessionMapperRef;
        if (reference != null && reference.get() != null) {
            return (SessionMapper) sessionMapperRef.get();
        }
        SessionMapperImpl mapper = new SessionMapperImpl(createSessionMetricsMapper(), new WebViewSessionMapper());
        sessionMapperRef = new WeakReference<>(mapper);
        return mapper;
    }

    /**
     * A context set here takes precedence over the shared application context in the context
     * lookup.
     */
    public static void setAppContext(Context context) {
        appContext = context;
    }

    /**
     * The returned supplier captures the context resolved at this call and reads display metrics
     * afresh each time it is asked; null when no context is available.
     */
    public static Provider createDisplayMetricsProvider() {
        Context context = getAppContext();
        if (context != null) {
            return () -> getDisplayMetrics(context);
        }
        return null;
    }

    public static FeatureSettings getFeatureSettings() {
        return SettingsLocator.getFeatureSettings();
    }

    public static SessionJsonWriter createSessionJsonWriter() {
        return new SessionJsonWriterImpl(getSessionMapper());
    }

    /**
     * Needs both a display-metrics supplier and the session data store; if either is missing no
     * config is built and the weak getter retries later.
     */
    private static ScreenConfig createScreenConfig() {
        Provider displayMetricsProvider = createDisplayMetricsProvider();
        Configurations configurations = getSessionDataStore();
        if (displayMetricsProvider != null && configurations != null) {
            return new ScreenConfig(displayMetricsProvider, configurations);
        }
        return null;
    }

    /**
     * Stays null until an app context is resolvable; a null result is retried on the next call.
     */
    public static synchronized BatteryLevelReceiver getBatteryLevelReceiver() {
        if (cacheStore == null) {
            Context context = getAppContext();
            if (context != null) {
                cacheStore = new BatteryLevelReceiver(context);
            }
        }
        return cacheStore;
    }

    /**
     * Built once when both the configuration provider and the preference factory exist; before
     * preferences are available this returns null and later calls retry.
     */
    public static synchronized SanitizationConfigStore getSanitizationConfigStore() {
        if (sanitizationConfigStore == null) {
            ApmConfigurationProvider configurationProvider = getApmConfigurationProvider();
            PreferencePropertyFactory preferenceStore = createPreferenceStore();
            if (preferenceStore != null && configurationProvider != null) {
                sanitizationConfigStore = new SanitizationConfigStoreImpl(configurationProvider, preferenceStore, new FeatureFlagProvider());
            }
        }
        return sanitizationConfigStore;
    }

    // Falls back to the shared application context when none was set here.
    public static Context getAppContext() {
        Context context;
        synchronized (ServiceLocator.class) {
            context = appContext;
            if (context == null) {
                if (AppContextHolder.isAvailable()) {
                    return AppContextHolder.getContext();
                }
                return null;
            }
        }
        return context;
    }

    /**
     * Needs the database manager; with one, the store is backed by it and logs through a new
     * logger.
     */
    private static WebViewTraceStore createCachedHandler() {
        DatabaseManager manager = getDatabaseManager();
        if (manager == null) {
            return null;
        }
        return new SqlWebViewTraceStore(manager, createAppInfoProvider());
    }

    /**
     * Each call makes a new dispatcher over the shared IO executor, so the recorder and
     * transformer built together still hold separate executors.
     */
    public static Executor createWebViewExecutor() {
        return new DispatcherExecutor("WebViewExecutor", BackgroundExecutor.getInstance().getIoExecutor());
    }

    /**
     * The feature settings are passed through even when null; only missing preferences or
     * configuration provider make the result null.
     */
    private static Configurations createSessionDataStore() {
        ApmConfigurationProvider configurationProvider = getApmConfigurationProvider();
        PreferencePropertyFactory preferenceStore = createPreferenceStore();
        FeatureSettings featureSettings = getFeatureSettings();
        if (preferenceStore != null && configurationProvider != null) {
            return new ConfigurationsImpl(configurationProvider, featureSettings, preferenceStore);
        }
        return null;
    }

    public static FeaturesCache getFeaturesCache() {
        return FeaturesCacheLocator.getFeaturesCache();
    }

    public static MetricsCacheHandler createMetricsCacheHandler() {
        return new MetricsCacheHandlerImpl(new DatabaseManagerProvider());
    }

    public static TraceListener createBasicTraceListener() {
        return new BasicTraceListener();
    }

    /**
     * Chains through the trace store, which needs the database; this runs inside the repository
     * getter's lock, and the lock is reentrant, so the nested getters do not block.
     */
    private static WebViewTraceRepository createWebViewTraceRepository() {
        WebViewTraceStore traceStore = getCachedHandler();
        AgentState agentState = getAgentState();
        Configurations configurations = getSessionDataStore();
        if (traceStore != null && agentState != null && configurations != null) {
            return new WebViewTraceRepositoryImpl(traceStore, agentState, configurations, createAppInfoProvider());
        }
        return null;
    }

    public static synchronized AttachmentSource getAttachmentSource() {
        return getAttachmentStore();
    }

    public static NetworkTraceHandler createNetworkTraceHandler() {
        return new NetworkTraceHandlerImpl();
    }

    /**
     * Weak double-checked lookup; a null build is not remembered, so the config appears once a
     * context and configurations exist.
     */
    public static ScreenConfig getScreenConfig() {
        ScreenConfig value = (ScreenConfig) resolveReference(screenConfigRef);
        if (value == null) {
            synchronized (ServiceLocator.class) {
                value = (ScreenConfig) resolveReference(screenConfigRef);
                if (value == null) {
                    value = createScreenConfig();
                    screenConfigRef = value != null ? new WeakReference<>(value) : null;
                }
            }
        }
        return value;
    }

    /**
     * The repository and logger are passed as method references, so they are looked up each time
     * the listener calls them, not fixed at construction.
     */
    private static UiTraceListener createUiTraceListener() {
        Configurations configurations = getSessionDataStore();
        ApmConfigurationProvider configurationProvider = getApmConfigurationProvider();
        if (configurations != null && configurationProvider != null) {
            Provider repositoryProvider = ServiceLocator::getWebViewTraceRepository;
            Provider loggerProvider = ServiceLocator::createAppInfoProvider;
            return new UiTraceListenerImpl(configurations, configurationProvider, repositoryProvider, loggerProvider, createWebViewExecutor());
        }
        return null;
    }

    /**
     * Shares the store with the attachment source getter; both hold the class lock while the store
     * is lazily built.
     */
    public static synchronized AttachmentProvider getAttachmentProvider() {
        return getAttachmentStore();
    }

    public static AppFlowHandler createAppFlowHandler() {
        return new AppFlowHandlerImpl();
    }

    public static TraceListener createConfigurableTraceListener() {
        Configurations configurations = getSessionDataStore();
        if (configurations != null) {
            return new ConfigurableTraceListener(configurations);
        }
        return null;
    }

    public static Provider createConfigurationSourcesProvider() {
        return new ArrayProvider();
    }

    /**
     * Not synchronized itself; its only callers are the two synchronized attachment getters, which
     * keeps creation under the class lock. Stays null until both receivers exist, that is, until a
     * context is available.
     */
    private static AttachmentStore getAttachmentStore() {
        if (attachmentStore == null) {
            BatteryLevelReceiver batteryLevelReceiver = getBatteryLevelReceiver();
            PowerSaveModeReceiver powerSaveModeReceiver = getPowerSaveModeReceiver();
            if (batteryLevelReceiver != null && powerSaveModeReceiver != null) {
                attachmentStore = new AttachmentStore(batteryLevelReceiver, powerSaveModeReceiver, createDeviceInfo(),
                        getApmConfigurationProvider(), createAppInfoProvider(), new ElapsedTimeProvider());
            }
        }
        return attachmentStore;
    }

    /**
     * A new handler per call; the cache handler and data source each receive a provider object
     * that is asked for the database manager when needed.
     */
    public static MetricsHandler createMetricsHandler() {
        return new MetricsHandlerImpl(createMetricsCacheHandler(), createMetricsProvider(), getApmConfigurationProvider(), getAgentState());
    }
}
