/*
 * Acts as a process-wide registry that builds the app's shared services and hands them out through
 * static getters, which Java callers can reach via @JvmStatic. Each get method returns one
 * memoized instance from a lazy delegate, built on first request. Each create method builds a new
 * object on every call. The lazy instances pull in their dependencies through the same getters, so
 * one request can build a chain: the first getReproProxy builds the steps proxy and the
 * screenshots proxy, and the screenshots proxy builds the screenshots directory. Many services
 * share the ordered executor from BackgroundExecutor. The object also holds a few mutable fields
 * that callers can set.
 */
package app.di2

import app.accessibility.GestureFinder
import app.accessibility.GestureTargetTransformers
import app.accessibility.NodeFinder
import app.accessibility.ViewNodeFactory
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import attachments.AttachmentDirs
import capturing.CaptureStore
import capturing.DefaultConverter
import com.instabug.library.R
import components.ComponentFactory
import components.ComponentRegistry
import components.DefaultComponentRegistry
import mapping.Converter
import app.device.info.AppContextHolder
import core.CoreConverter
import core.ReproScreenshotsDirectory
import core.ReproScreenshotsSettings
import datahandler.DataHandler
import datahandler.DataHandlerFactory
import app.network.diagnostics.NetworkDiagnosticsCallback
import app.network.diagnostics.NetworkDiagnosticsHandler
import app.network.diagnostics.NetworkDiagnosticsSetting
import app.network.diagnostics.NetworkDiagnosticsSettings
import diagnosticsmanager.NetworkDiagnosticsManager
import diagnosticsmanager.NetworkDiagnosticsManagerImpl
import eventbus.DefaultEventSubscriber
import eventbus.EventHandler
import eventbus.EventSubscriber
import app.executor.BackgroundExecutor
import app.executor.KeyBoundExecutor
import app.executor.NamedThreadPool
import app.executor.OrderedExecutor
import executors.SessionInfo
import app.logs.CleanseTask
import hub.HubController
import app.logs.HubControllerImpl
import app.logs.HubDirectory
import hub.HubStore
import hub.LogRecordWriter
import app.logs.LogsStore
import app.logs.NetworkLogsStore
import app.listeners2.CleansingWatcherRegistry
import app.listeners2.LogReceiver
import app.listeners2.WatcherRegistry
import json.CompositeJsonHandler
import app.json2.JsonHandler
import lifecycle.ApplicationTracker
import app.lifecycle2.CountingSource
import app.lifecycle2.DeepestVisibleScreenProvider
import lifecycle.NoOpCountingSource
import app.lifecycle2.ReproStepsTracker
import app.lifecycle2.RootScreenContainer
import lifecycle.ScreenChangeTracker
import app.lifecycle2.SessionObserver
import app.lifecycle2.StepCounterHolder
import lifecycle.StepCounterHolderImpl
import app.lifecycle2.TabLayoutBinder
import lifecycle.VisibleScreenProvider
import app.logs2.LogBuffer
import logs.LogStore
import logs.LogWriter
import netstate.AndroidNetworkStateProvider
import netstate.NetworkStateProvider
import app.jaltetix.OnAirVersionDispatcher
import app.jaltetix.OnAirVersionHandlerFactory
import payload.DefaultPayloadSource
import app.json2.PayloadJsonHandler
import payload.PayloadSource
import app.performance.DevicePerformanceClassifier
import performance.PerformanceClassifier
import performance.PerformanceSnapshotStore
import app.platform.DevicePerformanceScaler
import app.platform.LimitApplier
import platform.RateLimiter
import platform.TaskRunnerImpl
import prefs.SharedPrefsWrapper
import publishing.ReproStepsPublisher
import reporting.NonFatalReporter
import app.feedback.ReproProxiesGroup
import repro.ReproProxy
import repro.ReproScreenshotsDirectoryImpl
import app.feedback.ReproScreenshotsProxy
import repro.ReproScreenshotsProxyImpl
import app.feedback.ReproStepsHolder
import app.feedback.ReproStepsProxy
import repro.ReproStepsProxyImpl
import repro.StepsExecutorWrapper
import repro.TaskPlaceholder
import app.disposables.SafeRunner
import safety.SafeRunnerContract
import screenshot.NoOpScreenshotRequester
import app.screenshot.ScreenshotRequester
import session.SessionTracker
import settings.SettingsStore
import lock.provider.StateProvider
import lock.provider.SynchronizedStateProvider
import tracking.EventsCache
import tracking.EventsQueue
import triggers.TriggerListener
import app.screenshot2.CaptureFilterTypes
import app.screenshot2.CompositeViewsFilter
import viewsfilter.DefaultViewsObserver
import app.screenshot2.FlaggedFilter
import app.screenshot2.IdListSource
import app.screenshot2.ViewsFilter
import viewsfilter.ViewsObserver
import java.util.concurrent.Executor

object ServiceLocator {
    /**
     * Stays null until the first getSessionObserver call, which creates it under the object's
     * lock.
     */
    private var sessionObserver: SessionObserver? = null
    /**
     * Stays null until setContract is called, so getContract returns null before then.
     */
    private var contract: TriggerListener? = null

    /**
     * Kotlin's lazy is synchronized by default, so each provider below runs its initializer at
     * most once, even if several threads ask at the same time.
     */
    private val rootScreenContainerProvider by lazy { RootScreenContainer() }
    /**
     * Gets the same RootScreenContainer instance that getRootScreenContainer returns to everyone
     * else.
     */
    private val screenChangeTrackerProvider by lazy { ScreenChangeTracker(getRootScreenContainer()) }
    private val reproStepsTrackerProvider by lazy { ReproStepsTracker(getRootScreenContainer(), getReproStepsProxy()) }
    private val tabLayoutBinderProvider by lazy { TabLayoutBinder() }

    /**
     * getDecorViewIds returns this same array rather than a copy, so if any caller writes into it,
     * every other caller sees the change.
     */
    private val decorViewIds = intArrayOf(
        R.id.instabug_decor_view,
        R.id.instabug_extra_screenshot_button,
        R.id.instabug_floating_button,
        R.id.instabug_in_app_notification,
        R.id.instabug_intro_dialog
    )

    private val captureStoreProvider by lazy { CaptureStore() }
    /**
     * Wraps the SettingsStore object itself, so getSettingsStore always returns that singleton.
     */
    private val settingsStoreProvider by lazy { SettingsStore }
    /**
     * getScreenshotRequester is read only once, when this proxy is first built. The proxy keeps
     * whichever requester was current at that moment.
     */
    private val reproScreenshotsProxyProvider by lazy {
        ReproScreenshotsProxyImpl(getScreenshotRequester(), getReproScreenshotsDirectory(), getOrderedExecutor())
    }
    private val reproStepsProxyProvider by lazy {
        // Receives the factory lambda rather than an executor, so the proxy can make a new
        // StepsExecutorWrapper each time it invokes the factory.
        ReproStepsProxyImpl(getStepsExecutorFactory(), BackgroundExecutor.getFeaturesFlagsCheckerExecutor())
    }
    private val reproProxyProvider by lazy {
        // Groups the two proxies in a fixed order: steps first, then screenshots. Building the
        // group forces both proxies to be built.
        ReproProxiesGroup(listOf<ReproProxy>(getReproStepsProxy(), getReproScreenshotsProxy()))
    }
    private val reproScreenshotsDirectoryProvider by lazy {
        // The context and the directory are passed as function references. Their values are
        // fetched when ReproScreenshotsDirectoryImpl calls them, not when it is constructed.
        ReproScreenshotsDirectoryImpl(
            getOrderedExecutor(),
            AppContextHolder::getApplicationContext,
            AttachmentDirs::getAttachmentInternalDirectory,
            ReproScreenshotsSettings
        )
    }
    private val eventsQueueProvider by lazy { EventsQueue() }
    private val eventsCacheProvider by lazy { EventsCache() }
    /**
     * Wraps the shared ordered executor under the name "LoggingExecutor". getLogStore passes this
     * executor into LogWriter.
     */
    private val loggingExecutorProvider by lazy { KeyBoundExecutor("LoggingExecutor", getOrderedExecutor()) }
    /**
     * Reads the application context once, when the buffer is first built, not on each later use.
     */
    private val logBufferProvider by lazy { LogBuffer(AppContextHolder.getApplicationContext()) }
    private val logStoreProvider by lazy {
        // Building the log store also builds the logging executor and the log buffer if they do
        // not exist yet.
        LogWriter(getLoggingExecutor(), getLogBuffer(), AppContextHolder.getApplicationContext())
    }
    /**
     * Writes received records through a LogRecordWriter into the logs store. The network receiver
     * on the next line writes into the network logs store instead.
     */
    private val logsReceiverProvider by lazy { LogReceiver.create(LogRecordWriter(getLogsStore())) }
    private val networkLogsReceiverProvider by lazy { LogReceiver.create(LogRecordWriter(getNetworkLogsStore())) }
    /**
     * getHubStores builds both the logs store and the network logs store. The controller therefore
     * owns them, in that order, from its first use.
     */
    private val hubControllerProvider by lazy {
        HubControllerImpl(
            getOrderedExecutor(),
            HubDirectory.Factory(AppContextHolder::getApplicationContext, AttachmentDirs::getAttachmentInternalDirectory),
            getHubStores()
        )
    }
    /**
     * Calls createLimitApplier, which makes a new applier. Each store therefore gets its own
     * limiter, and the two stores share no scaler state.
     */
    private val logsStoreProvider by lazy {
        LogsStore(getOrderedExecutor(), LogsStore.createLimiter(createLimitApplier()))
    }
    private val networkLogsStoreProvider by lazy {
        NetworkLogsStore(getOrderedExecutor(), NetworkLogsStore.createLimiter(createLimitApplier()))
    }
    private val watcherRegistryProvider by lazy {
        // The registry's cleanse task works on the shared hub controller. Building the registry
        // therefore also builds the controller and both of its stores.
        CleansingWatcherRegistry(getOrderedExecutor(), CleanseTask(getHubController()), "dh-controller-exec")
    }
    /**
     * The lambda reads viewNodeFactory only when it runs. If viewNodeFactory is assigned later,
     * the existing finder sees the new value on its next call, without being rebuilt.
     */
    private val nodeFinderProvider by lazy { GestureFinder { viewNodeFactory } }

    /**
     * A public var that any caller may replace. It starts as the default from
     * GestureTargetTransformers.
     */
    var viewNodeFactory: ViewNodeFactory = GestureTargetTransformers.getDefault()
        @JvmStatic get

    private val networkDiagnosticsManagerProvider by lazy {
        // Combines the shared ordered executor, new settings and a new network state provider, and
        // BackgroundExecutor's scheduled and main executors.
        NetworkDiagnosticsManagerImpl(
            getOrderedExecutor(),
            createNetworkDiagnosticsSettings(),
            createNetworkStateProvider(),
            BackgroundExecutor.getInstance().scheduledExecutor,
            BackgroundExecutor.getInstance().mainExecutor
        )
    }
    private val converterProvider by lazy { DefaultConverter() }
    private val payloadSourceProvider by lazy { DefaultPayloadSource() }
    private val reproStepsPublisherProvider by lazy {
        // Publishes through the shared steps proxy and payload source. Publishing is gated by a
        // RateLimiter built with 1000L.
        ReproStepsPublisher(getReproStepsProxy(), getPayloadSource(), RateLimiter(1000L))
    }
    private val reproStepsHolderProvider by lazy {
        // Gets its ordered executor straight from BackgroundExecutor.getInstance(), which is the
        // same call that getOrderedExecutor makes.
        ReproStepsHolder(BackgroundExecutor.getInstance().orderedExecutor, getReproStepsProxy())
    }
    private val dataHandlerFactoryProvider by lazy { DataHandlerFactory() }
    /**
     * The handler is created once, by the same factory instance that the component registry on the
     * next line lists.
     */
    private val dataHandlerProvider by lazy { getDataHandlerFactory().create() }
    private val componentRegistryProvider by lazy { DefaultComponentRegistry(listOf(getDataHandlerFactory())) }
    private val sharedStateProvider by lazy { SynchronizedStateProvider() }
    private val onAirVersionDispatcherProvider by lazy { OnAirVersionDispatcher(OnAirVersionHandlerFactory()) }
    private val stepCounterHolderProvider by lazy { StepCounterHolderImpl() }

    /**
     * Volatile, so a write made on one thread is visible to getScreenshotRequester on other
     * threads.
     */
    @Volatile
    private var visitorHolder: ScreenshotRequester = NoOpScreenshotRequester

    @JvmStatic
    fun getLoggingExecutor(): Executor {
        return loggingExecutorProvider
    }

    /**
     * Wraps the shared payload source, so every JSON handler built here reads from that same
     * source.
     */
    private fun createPayloadJsonHandler(): JsonHandler {
        return PayloadJsonHandler(getPayloadSource())
    }

    private fun getPayloadSource(): PayloadSource {
        return payloadSourceProvider
    }

    @JvmStatic
    fun getTabLayoutBinder(): TabLayoutBinder {
        return tabLayoutBinderProvider
    }

    @JvmStatic
    fun createNetworkDiagnosticsCallback(): NetworkDiagnosticsCallback {
        return NetworkDiagnosticsHandler()
    }

    @JvmStatic
    fun createNetworkDiagnosticsSettings(): NetworkDiagnosticsSettings {
        return NetworkDiagnosticsSetting()
    }

    @JvmStatic
    fun getNetworkDiagnosticsManager(): NetworkDiagnosticsManager {
        return networkDiagnosticsManagerProvider
    }

    @JvmStatic
    fun getOnAirVersionDispatcher(): OnAirVersionDispatcher {
        return onAirVersionDispatcherProvider
    }

    @JvmStatic
    fun getStateProvider(): StateProvider {
        return sharedStateProvider
    }

    @JvmStatic
    fun getReproProxy(): ReproProxy {
        return reproProxyProvider
    }

    @JvmStatic
    fun getReproScreenshotsDirectory(): ReproScreenshotsDirectory {
        return reproScreenshotsDirectoryProvider
    }

    @JvmStatic
    fun getReproScreenshotsProxy(): ReproScreenshotsProxy {
        return reproScreenshotsProxyProvider
    }

    @JvmStatic
    fun getReproStepsProxy(): ReproStepsProxy {
        return reproStepsProxyProvider
    }

    @JvmStatic
    fun getScreenChangeTracker(): ScreenChangeTracker {
        return screenChangeTrackerProvider
    }

    @JvmStatic
    fun createApplicationTracker(application: Application): ApplicationTracker {
        return ApplicationTracker(application)
    }

    @JvmStatic
    @Synchronized
    fun getSessionObserver(): SessionObserver {
        // The check and the assignment run under @Synchronized. Two threads racing here therefore
        // both receive the same observer.
        if (sessionObserver == null) {
            sessionObserver = SessionObserver()
        }
        return sessionObserver!!
    }

    @JvmStatic
    fun getConverter(): Converter {
        return converterProvider
    }

    @JvmStatic
    fun getRootScreenContainer(): RootScreenContainer {
        return rootScreenContainerProvider
    }

    @JvmStatic
    fun getScreenshotRequester(): ScreenshotRequester {
        // Returns whatever requester visitorHolder holds when the call is made. Its initial value
        // is NoOpScreenshotRequester.
        return visitorHolder
    }

    @JvmStatic
    fun getViewsObserver(): ViewsObserver {
        // Returns the DefaultViewsObserver object directly, with no lazy wrapper.
        return DefaultViewsObserver
    }

    @JvmStatic
    fun getSettingsStore(): SettingsStore {
        return settingsStoreProvider
    }

    @JvmStatic
    fun createTaskRunner(): TaskRunnerImpl {
        // Builds a new TaskRunnerImpl on every call. Runners are not shared.
        return TaskRunnerImpl()
    }

    @JvmStatic
    fun getComponentRegistry(): ComponentRegistry {
        return componentRegistryProvider
    }

    @JvmStatic
    fun getSharedPrefExecutor(): NamedThreadPool {
        return BackgroundExecutor.getSharedPrefExecutor()
    }

    @JvmStatic
    fun getDataHandler(): DataHandler {
        return dataHandlerProvider
    }

    private fun getDataHandlerFactory(): ComponentFactory<DataHandler> {
        return dataHandlerFactoryProvider
    }

    @JvmStatic
    fun createEventSubscriber(eventHandler: EventHandler): EventSubscriber {
        return DefaultEventSubscriber(eventHandler)
    }

    @JvmStatic
    fun getCountingSource(): CountingSource {
        return NoOpCountingSource
    }

    @JvmStatic
    fun getVisibleScreenProvider(): VisibleScreenProvider {
        return DeepestVisibleScreenProvider
    }

    @JvmStatic
    fun getNodeFinder(): NodeFinder {
        return nodeFinderProvider
    }

    @JvmStatic
    fun getStepCounterHolder(): StepCounterHolder {
        return stepCounterHolderProvider
    }

    @JvmStatic
    fun getTaskPlaceholder(): TaskPlaceholder? {
        return null
    }

    @JvmStatic
    fun getCaptureStore(): CaptureStore {
        return captureStoreProvider
    }

    @JvmStatic
    fun createViewsFilter(): ViewsFilter {
        // FlaggedFilter is always in the set, and the items from getIdListSource are added after
        // it. Because this is a set, an item equal to one already present is kept only once. For
        // example, if getItems also returned FlaggedFilter, the composite would still hold a
        // single FlaggedFilter.
        val filters = mutableSetOf<ViewsFilter>(FlaggedFilter)
        filters.addAll(getIdListSource().getItems())
        return CompositeViewsFilter(filters)
    }

    @JvmStatic
    fun getSmallLimit(): Int {
        return 90
    }

    @JvmStatic
    fun createJsonHandler(): JsonHandler {
        // The payload handler is wrapped in a lambda, so it is built only when the provider is
        // invoked. Each call to this method makes a new composite.
        return CompositeJsonHandler(listOf(JsonHandlerProvider { createPayloadJsonHandler() }))
    }

    @JvmStatic
    fun getLargeLimit(): Int {
        return 100
    }

    @JvmStatic
    fun getHubController(): HubController {
        return hubControllerProvider
    }

    @JvmStatic
    fun getIdListSource(): IdListSource {
        return CaptureFilterTypes
    }

    @JvmStatic
    fun getStepsExecutorFactory(): () -> StepsExecutorWrapper {
        // Every invocation of the returned lambda builds a new StepsExecutorWrapper around the
        // executor that BackgroundExecutor returns for "steps-executor".
        return {
            StepsExecutorWrapper(BackgroundExecutor.getNamedExecutor("steps-executor"))
        }
    }

    @JvmStatic
    fun getPerformanceClassifier(): PerformanceClassifier {
        return DevicePerformanceClassifier
    }

    @JvmStatic
    fun setContract(contract: TriggerListener) {
        // Each call overwrites the stored listener, so the last call wins.
        this.contract = contract
    }

    @JvmStatic
    fun getSafeRunner(): SafeRunnerContract {
        return SafeRunner
    }

    @JvmStatic
    fun getLogStore(): LogStore {
        return logStoreProvider
    }

    @JvmStatic
    fun getWatcherRegistry(): WatcherRegistry {
        return watcherRegistryProvider
    }

    @JvmStatic
    fun getNetworkLogsStore(): HubStore {
        return networkLogsStoreProvider
    }

    @JvmStatic
    fun getLogReceiver(): LogReceiver {
        return logsReceiverProvider
    }

    @JvmStatic
    fun getDecorViewIds(): IntArray {
        return decorViewIds
    }

    // Opens the preferences on the shared-preferences executor; reports and returns null when unavailable.
    @JvmStatic
    fun getSharedPreferences(context: Context, name: String): SharedPreferences? {
        // SharedPrefsWrapper.open runs through executeAndGet on the shared-preferences pool, and
        // its result comes back here.
        val preferences = getSharedPrefExecutor().executeAndGet { SharedPrefsWrapper.open(context, name) }
        if (preferences == null) {
            NonFatalReporter.report(
                com.instabug.library.internal.servicelocator.b_2(),
                "Trying to access sharedPref while being NULL"
            )
        }
        return preferences
    }

    @JvmStatic
    fun getContract(): TriggerListener? {
        return contract
    }

    @JvmStatic
    fun createLimitApplier(): LimitApplier {
        // Builds a new scaler over a new snapshot store on every call. Callers never share one.
        return DevicePerformanceScaler(createPerformanceSnapshotStore())
    }

    @JvmStatic
    fun getLogBuffer(): LogBuffer {
        return logBufferProvider
    }

    fun createNetworkStateProvider(): NetworkStateProvider {
        // Passes a function reference, so the application context is fetched each time the
        // provider calls it.
        return AndroidNetworkStateProvider(AppContextHolder::getApplicationContext)
    }

    fun getLogsStore(): HubStore {
        return logsStoreProvider
    }

    fun getOrderedExecutor(): OrderedExecutor {
        // Nothing is cached here. Each call asks BackgroundExecutor.getInstance() for its ordered
        // executor.
        return BackgroundExecutor.getInstance().orderedExecutor
    }

    fun createConverter(): Converter {
        // Builds a new CoreConverter on every call. This is separate from the shared
        // DefaultConverter that getConverter returns.
        return CoreConverter()
    }

    fun createSessionInfo(): SessionInfo {
        // When SessionTracker has no current session, both fields fall back to 0L, giving
        // SessionInfo(0L, 0L).
        return SessionInfo(
            SessionTracker.getCurrent()?.getStartTime() ?: 0L,
            SessionTracker.getCurrent()?.getEndTime() ?: 0L
        )
    }

    fun getHubStores(): List<HubStore> {
        // Lists the logs store first and the network logs store second. Calling this builds both
        // stores if they do not exist yet.
        return listOf(getLogsStore(), getNetworkLogsStore())
    }

    fun createPerformanceSnapshotStore(): PerformanceSnapshotStore {
        // Returns a new, separate store on every call. createLimitApplier relies on this to give
        // each applier its own store.
        return PerformanceSnapshotStore()
    }
}
