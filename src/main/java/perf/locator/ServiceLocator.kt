/*
 * Builds and hands out the flow-tracking objects of the performance layer, creating each on first
 * request and pulling shared dependencies such as the logger, lock, database manager and
 * preference factory from the app's DI service locator. The configuration and the Components
 * bundle are kept strongly once built, while the executor, flow tracker, session cache DAO and
 * most callbacks are held through WeakReferences and rebuilt after the garbage collector clears
 * them. Every lazy getter uses double-checked locking on one shared lock, and because builders
 * call other getters (the start flow needs the flow tracker, which needs the configuration and the
 * session cache DAO), the same thread re-enters that lock, which JVM monitors allow. A missing
 * dependency makes a builder return null, and nulls are never cached, so the next call tries
 * again.
 */
package perf.locator

import app.commands.ApmLogSink
import app.commands.AttributeWriterCommand
import app.commands.FlowAttributeCommand
import app.commands.FlowCommandLogger
import app.commands.LoggerSink
import app.commands.SetFlowAttributeCommand
import app.components.Components
import app.components.ComponentsProvider
import prefs.ApmConfigurationSource
import mapping.Converter
import app.di.Provider
import app.di.ServiceLocator as DiServiceLocator
import app.dispatch.DispatcherExecutor
import app.events.ScreenEventListener
import app.executor.BackgroundExecutor
import app.export.CacheWriter
import app.export.SessionJsonContributor
import app.flowcommand.FlowAttributeWriter
import app.flowcommand.FlowCommand
import app.flows.AppFlowConfigHandler
import app.flows.AppFlowSettings
import app.flows.ConfigurationProvider
import app.instrumentation.EventDispatcher
import app.instrumentation.MetricsRecorder
import app.instrumentation.NewSessionListener
import app.instrumentation.SessionCacheTrimmer
import app.instrumentation.SessionJsonWriter
import app.session.SessionListener
import app.session.store.AttributeMapper
import app.session.store.FlowRecordConverter
import app.session.store.SessionCursorReader
import app.session.store.SessionMapper
import app.sessiondata.SessionDataHandler
import app.sessiondata.SessionDataProvider
import app.tracking.FlowTracker
import session.store.SessionCacheDao
import app.tracking.SessionCacheRepository
import app.tracking.SessionMetaDataHandler
import app.util.callback.ActivityFlowCallback
import app.util.callback.Callback
import app.util.callback.CombinedFlowCallback
import app.util.callback.EndFlowCallback
import app.util.callback.FlowEventCallback
import app.util.callback.FlowMetricsCallback
import app.util.callback.FlowSubmitCallback
import app.util.callback.FlowWithQueueCallback
import app.util.callback.StartFlowCallback
import app.util.callback.TimedFlowCallback
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService

object ServiceLocator {
    /**
     * Built once by lazyComponents and then kept for the life of the process; nothing here resets
     * it.
     */
    @Volatile
    private var serviceLocator: Components? = null

    /**
     * Stays null until DiServiceLocator can supply a preference property factory; once set, every
     * builder reuses the same instance.
     */
    @Volatile
    private var configuration: ConfigurationProvider? = null

    // Weakly cached instances, rebuilt under the service locator lock once collected
    @Volatile
    private var executorCache: WeakReference<Any>? = null
    /**
     * Holds the SessionCacheDao handed out by getSessionCacheDao, which the flow tracker depends
     * on.
     */
    @Volatile
    private var sessionTrackerCache: WeakReference<Any>? = null
    @Volatile
    private var flowTrackerCache: WeakReference<Any>? = null
    @Volatile
    private var startFlowCache: WeakReference<Any>? = null
    @Volatile
    private var endFlowCache: WeakReference<Any>? = null
    /**
     * Stores the FlowSubmitCallback built for getFlowSubmit.
     */
    @Volatile
    private var attributeFlowCache: WeakReference<Any?>? = null
    @Volatile
    private var flowEventCache: WeakReference<Any?>? = null
    @Volatile
    private var activityFlowCache: WeakReference<Any?>? = null

    /**
     * Stores the FlowMetricsCallback returned by getTimerFlow.
     */
    @Volatile
    private var timerFlowCache: WeakReference<Any?>? = null
    /**
     * Stores the CombinedFlowCallback returned by getFlowConstraint.
     */
    @Volatile
    private var flowConstraintCache: WeakReference<Any?>? = null
    /**
     * Stores the TimedFlowCallback returned by getFlowAggregate.
     */
    @Volatile
    private var flowAggregateCache: WeakReference<Any?>? = null
    /**
     * Holds one FlowWithQueueCallback shared by the start, end and submit callbacks.
     */
    @Volatile
    private var pluginFlowCache: WeakReference<Any?>? = null
    /**
     * Stores the MetricsRecorder, which FlowMetricsCallback also receives.
     */
    @Volatile
    private var metricsCache: WeakReference<Any?>? = null

    /**
     * Returns null without building anything when the configuration is unavailable, so
     * lazyComponents leaves its field empty and retries later. The helpers and the session policy
     * are new instances per call; only the settings and the two DI objects come from elsewhere.
     */
    private fun createComponents(): Components? {
        val settings = getConfiguration() ?: return null
        return Components(
            CrashAttachmentHelper(), FlowSessionHelper(), FlowEventHelper(), FlowSetupHelper(), SessionDataHandlerHelper(), settings,
            createSessionPolicy(), FlowRecorderHelper(), DiServiceLocator.getAppStateEventDispatcher(), FlowAnalyticsHelper(), DiServiceLocator.getAPMSessionLazyDataProvider(),
            FlowSinkHelper()
        )
    }

    /**
     * Returns the same Components instance as getServiceComponents, exposed through its
     * ComponentsProvider type.
     */
    fun getComponents(): ComponentsProvider? {
        return lazyComponents()
    }

    /**
     * Creates a new AppFlowConfigHandler on every call around the shared configuration, so two
     * calls never return the same handler.
     */
    fun getSettingsProvider(): ApmConfigurationSource? {
        val settings = getConfiguration() ?: return null
        return AppFlowConfigHandler(settings)
    }

    /**
     * The first read happens without locking so the common case costs one volatile read; the
     * second read inside the lock stops two threads that both saw null from building two
     * executors. Because only a WeakReference is kept, a caller that drops the executor can get a
     * different one next time.
     */
    fun getExecutor(): ExecutorService? {
        var local: Any? = executorCache?.get()
        if (local == null) {
            synchronized(DiServiceLocator.getServiceLocatorLock()) {
                local = executorCache?.get()
                if (local == null) {
                    local = createFlowExecutor()
                    if (local != null) {
                        executorCache = WeakReference(local)
                    }
                }
            }
        }
        // The cache is typed Any, so the cast restores the type; null here means creation failed
        // and nothing was stored.
        return local as ExecutorService?
    }

    fun createFlowCollectorPublic(): ScreenEventListener {
        // Builds a new dispatcher per call; the executor is the cached one, or a fresh one if the
        // previous was collected.
        return EventDispatcher(FlowEventListener(), FlowStateListener(), getExecutor())
    }

    /**
     * Returns the same object as getComponents, viewed as a SessionDataProvider.
     */
    fun getServiceComponents(): SessionDataProvider? {
        return lazyComponents()
    }

    private fun createConfiguration(): ConfigurationProvider? {
        // Without a preference property factory no settings can be built, so every
        // configuration-dependent getter reports null until the factory appears.
        val propertyFactory = DiServiceLocator.getPreferencePropertyFactory() ?: return null
        return AppFlowSettings(DiServiceLocator.getApmConfigurationProvider(), DiServiceLocator.getLimitConstraintApplier(), propertyFactory)
    }

    // Double-checked lazy initialisation guarded by the shared service locator lock
    fun getConfiguration(): ConfigurationProvider? {
        // Fast path outside the lock; the field is volatile, so a value published by another
        // thread is seen fully constructed.
        configuration?.let { return it }
        synchronized(DiServiceLocator.getServiceLocatorLock()) {
            // A null result is not stored, so a later call repeats createConfiguration: a first
            // call with no property factory returns null, and a call after the factory exists
            // builds and keeps AppFlowSettings.
            return configuration ?: createConfiguration().also { result ->
                result?.let { configuration = it }
            }
        }
    }

    private fun createSessionPolicy(): SessionListener {
        // A fresh FlowSinkHelper is created here, separate from the one passed to Components.
        return NewSessionListener(FlowSinkHelper(), AppFlowNewSessionUseCaseProvider())
    }

    /**
     * Returns null when either the flow tracker or the configuration cannot be obtained.
     */
    private fun createCombinedFlow(): Callback? {
        val tracker = getFlowTracker() ?: return null
        return CombinedFlowCallback(tracker, getConfiguration() ?: return null)
    }

    /**
     * Returns null before constructing any sink if the tracker or the endFlow attribute command is
     * missing. The last argument is the shared queue callback from getPluginFlow.
     */
    private fun createEndFlow(): Callback? {
        val tracker = getFlowTracker() ?: return null
        val attributeCommand = createFlowAttribute("endFlow") ?: return null
        return EndFlowCallback(tracker, DiServiceLocator.getApmLogger(), attributeCommand, createLoggerSink(), createApmLogSink(), getPluginFlow(tracker))
    }

    /**
     * Mirrors createEndFlow with the startFlow command type, and additionally passes a new task
     * executor provider.
     */
    private fun createStartFlow(): Callback? {
        val tracker = getFlowTracker() ?: return null
        val attributeCommand = createFlowAttribute("startFlow") ?: return null
        return StartFlowCallback(tracker, DiServiceLocator.getApmLogger(), attributeCommand, createLoggerSink(), createApmLogSink(), getTaskExecutorProvider(), getPluginFlow(tracker))
    }

    /**
     * Uses the same double-checked weak cache as getExecutor; creating the callback re-enters the
     * lock through getFlowTracker on the same thread.
     */
    fun getStartFlow(): Callback? {
        var local: Any? = startFlowCache?.get()
        if (local == null) {
            synchronized(DiServiceLocator.getServiceLocatorLock()) {
                local = startFlowCache?.get()
                if (local == null) {
                    local = createStartFlow()
                    if (local != null) {
                        startFlowCache = WeakReference(local)
                    }
                }
            }
        }
        return local as Callback?
    }

    fun getEndFlow(): Callback? {
        var local: Any? = endFlowCache?.get()
        if (local == null) {
            synchronized(DiServiceLocator.getServiceLocatorLock()) {
                local = endFlowCache?.get()
                if (local == null) {
                    local = createEndFlow()
                    if (local != null) {
                        endFlowCache = WeakReference(local)
                    }
                }
            }
        }
        return local as Callback?
    }

    /**
     * Logger and log-sink wrappers are created per call, so each callback gets its own instances
     * around the shared APM logger.
     */
    private fun createLoggerSink(): FlowCommand {
        return LoggerSink(DiServiceLocator.getApmLogger())
    }

    /**
     * Each call returns a new ProviderImpl; nothing caches it.
     */
    private fun getTaskExecutorProvider(): Provider {
        return ProviderImpl()
    }

    private fun createApmLogSink(): FlowAttributeWriter {
        return ApmLogSink(DiServiceLocator.getApmLogger())
    }

    /**
     * Wraps the ordered executor from BackgroundExecutor under the name app_flow_executor, so
     * tasks sent through it share that ordering.
     */
    private fun createFlowExecutor(): ExecutorService {
        return DispatcherExecutor("app_flow_executor", BackgroundExecutor.getInstance().orderedExecutor)
    }

    /**
     * The type string goes straight to FlowAttributeCommand; the callers here pass startFlow and
     * endFlow.
     */
    private fun createFlowAttribute(type: String): FlowCommand? {
        val settings = getConfiguration() ?: return null
        return FlowAttributeCommand(type, DiServiceLocator.getApmConfigurationProvider(), settings, DiServiceLocator.getApmLogger())
    }

    fun getActivityFlow(): Callback? {
        var local: Any? = activityFlowCache?.get()
        if (local == null) {
            synchronized(DiServiceLocator.getServiceLocatorLock()) {
                local = activityFlowCache?.get()
                if (local == null) {
                    local = createActivityFlow()
                    if (local != null) {
                        activityFlowCache = WeakReference(local)
                    }
                }
            }
        }
        return local as Callback?
    }

    /**
     * Built by createCombinedFlow and cached in flowConstraintCache.
     */
    fun getFlowConstraint(): Callback? {
        var local: Any? = flowConstraintCache?.get()
        if (local == null) {
            synchronized(DiServiceLocator.getServiceLocatorLock()) {
                local = flowConstraintCache?.get()
                if (local == null) {
                    local = createCombinedFlow()
                    if (local != null) {
                        flowConstraintCache = WeakReference(local)
                    }
                }
            }
        }
        return local as Callback?
    }

    /**
     * Built by createFlowMetrics, which itself fetches the metrics recorder, so one call can fill
     * two weak caches.
     */
    fun getTimerFlow(): Callback? {
        var local: Any? = timerFlowCache?.get()
        if (local == null) {
            synchronized(DiServiceLocator.getServiceLocatorLock()) {
                local = timerFlowCache?.get()
                if (local == null) {
                    local = createFlowMetrics()
                    if (local != null) {
                        timerFlowCache = WeakReference(local)
                    }
                }
            }
        }
        return local as Callback?
    }

    /**
     * Cached in attributeFlowCache; creation needs the tracker, an attribute setter and the
     * configuration, and any missing one yields null.
     */
    fun getFlowSubmit(): Callback? {
        var local: Any? = attributeFlowCache?.get()
        if (local == null) {
            synchronized(DiServiceLocator.getServiceLocatorLock()) {
                local = attributeFlowCache?.get()
                if (local == null) {
                    local = createFlowSubmit()
                    if (local != null) {
                        attributeFlowCache = WeakReference(local)
                    }
                }
            }
        }
        return local as Callback?
    }

    /**
     * Returns null while DiServiceLocator has no database manager, and retries on every later
     * call.
     */
    fun getSessionCacheDao(): SessionCacheDao? {
        var local: Any? = sessionTrackerCache?.get()
        if (local == null) {
            synchronized(DiServiceLocator.getServiceLocatorLock()) {
                local = sessionTrackerCache?.get()
                if (local == null) {
                    local = createSessionTracker()
                    if (local != null) {
                        sessionTrackerCache = WeakReference(local)
                    }
                }
            }
        }
        return local as SessionCacheDao?
    }

    private fun createActivityFlow(): Callback? {
        return ActivityFlowCallback(getFlowTracker() ?: return null)
    }

    /**
     * Needs the configuration, the session cache DAO and the agent state; if any of them is null,
     * no tracker is built. The session handler and launch id provider are passed on without a null
     * check here.
     */
    private fun createFlowTracker(): FlowTracker? {
        val settings = getConfiguration() ?: return null
        return SessionMetaDataHandler(getSessionCacheDao() ?: return null, DiServiceLocator.getAgentState() ?: return null, DiServiceLocator.getSessionHandler(), settings, DiServiceLocator.getApmLogger(), DiServiceLocator.getAppLaunchIdProvider())
    }

    /**
     * Shared by nearly every builder in this object; if the tracker is collected, callbacks
     * already handed out keep the old one while newly built ones get a fresh tracker.
     */
    fun getFlowTracker(): FlowTracker? {
        var local: Any? = flowTrackerCache?.get()
        if (local == null) {
            synchronized(DiServiceLocator.getServiceLocatorLock()) {
                local = flowTrackerCache?.get()
                if (local == null) {
                    local = createFlowTracker()
                    if (local != null) {
                        flowTrackerCache = WeakReference(local)
                    }
                }
            }
        }
        return local as FlowTracker?
    }

    private fun createFlowEventCallback(): Callback? {
        return FlowEventCallback(getFlowTracker() ?: return null)
    }

    /**
     * The configuration is fetched only after the tracker and setter succeed, so a missing tracker
     * stops creation before any attribute command is built.
     */
    private fun createFlowSubmit(): Callback? {
        val tracker = getFlowTracker() ?: return null
        val attributeSetter = createFlowAttributeSetter() ?: return null
        val settings = getConfiguration() ?: return null
        return FlowSubmitCallback(tracker, DiServiceLocator.getApmLogger(), attributeSetter, createFlowAttributeSink(), createAttributeWriter(), settings, getPluginFlow(tracker))
    }

    /**
     * Combines a new LoggerSink with the APM logger.
     */
    private fun createFlowAttributeSink(): FlowCommand {
        return FlowCommandLogger(createLoggerSink(), DiServiceLocator.getApmLogger())
    }

    /**
     * Same shape as createFlowAttribute, but builds a SetFlowAttributeCommand with the fixed type
     * setFlowAttribute.
     */
    private fun createFlowAttributeSetter(): FlowCommand? {
        val settings = getConfiguration() ?: return null
        return SetFlowAttributeCommand("setFlowAttribute", DiServiceLocator.getApmConfigurationProvider(), settings, DiServiceLocator.getApmLogger())
    }

    private fun createAttributeWriter(): FlowAttributeWriter {
        return AttributeWriterCommand(createApmLogSink())
    }

    fun getFlowEvent(): Callback? {
        var local: Any? = flowEventCache?.get()
        if (local == null) {
            synchronized(DiServiceLocator.getServiceLocatorLock()) {
                local = flowEventCache?.get()
                if (local == null) {
                    local = createFlowEventCallback()
                    if (local != null) {
                        flowEventCache = WeakReference(local)
                    }
                }
            }
        }
        return local as Callback?
    }

    /**
     * Built fresh per call; the configuration is checked before the tracker, and null from either
     * yields null.
     */
    fun getFlowStateSource(): CacheWriter? {
        val settings = getConfiguration() ?: return null
        return SessionCacheTrimmer(getFlowTracker() ?: return null, settings)
    }

    /**
     * Cached in flowAggregateCache and built by createTimedFlow.
     */
    fun getFlowAggregate(): Callback? {
        var local: Any? = flowAggregateCache?.get()
        if (local == null) {
            synchronized(DiServiceLocator.getServiceLocatorLock()) {
                local = flowAggregateCache?.get()
                if (local == null) {
                    local = createTimedFlow()
                    if (local != null) {
                        flowAggregateCache = WeakReference(local)
                    }
                }
            }
        }
        return local as Callback?
    }

    private fun createTimedFlow(): Callback? {
        val tracker = getFlowTracker() ?: return null
        return TimedFlowCallback(tracker, getConfiguration() ?: return null)
    }

    private fun createFlowWithQueue(tracker: FlowTracker): Callback {
        return FlowWithQueueCallback(getTaskExecutorProvider(), tracker)
    }

    /**
     * The tracker argument is used only when a new callback is built; while the cached one is
     * still reachable, it is returned whatever tracker is passed, so the start, end and submit
     * callbacks share one queue callback.
     */
    private fun getPluginFlow(tracker: FlowTracker): Callback? {
        var local: Any? = pluginFlowCache?.get()
        if (local == null) {
            synchronized(DiServiceLocator.getServiceLocatorLock()) {
                local = pluginFlowCache?.get()
                if (local == null) {
                    local = createFlowWithQueue(tracker)
                    if (local != null) {
                        pluginFlowCache = WeakReference(local)
                    }
                }
            }
        }
        return local as Callback?
    }

    /**
     * The executor from getExecutor is passed on even if it is null.
     */
    private fun createMetricsRecorder(): SessionDataHandler? {
        val tracker = getFlowTracker() ?: return null
        return MetricsRecorder(getExecutor(), tracker)
    }

    fun getMetricsRecorder(): SessionDataHandler? {
        var local: Any? = metricsCache?.get()
        if (local == null) {
            synchronized(DiServiceLocator.getServiceLocatorLock()) {
                local = metricsCache?.get()
                if (local == null) {
                    local = createMetricsRecorder()
                    if (local != null) {
                        metricsCache = WeakReference(local)
                    }
                }
            }
        }
        return local as SessionDataHandler?
    }

    /**
     * Creates a new writer and converter on every call; nothing is cached.
     */
    fun getRecordSink(): SessionJsonContributor {
        return SessionJsonWriter(createRecordSink())
    }

    private fun createRecordSink(): Converter {
        return FlowRecordConverter()
    }

    /**
     * The metrics recorder is passed even when getMetricsRecorder returns null, whereas a missing
     * tracker or configuration stops creation.
     */
    private fun createFlowMetrics(): Callback? {
        val tracker = getFlowTracker() ?: return null
        return FlowMetricsCallback(tracker, getConfiguration() ?: return null, getMetricsRecorder(), DiServiceLocator.getEventStore())
    }

    /**
     * The three mappers are new for each repository; only the database manager must be non-null.
     */
    private fun createSessionTracker(): SessionCacheDao? {
        return SessionCacheRepository(DiServiceLocator.getDatabaseManager() ?: return null, DiServiceLocator.getApmLogger(), SessionMapper(), AttributeMapper(), SessionCursorReader())
    }

    /**
     * Guarded by the same lock as every other getter, so building Components, which calls
     * getConfiguration, re-enters the lock on the same thread.
     */
    private fun lazyComponents(): Components? {
        serviceLocator?.let { return it }
        synchronized(DiServiceLocator.getServiceLocatorLock()) {
            return serviceLocator ?: createComponents().also { result ->
                result?.let { serviceLocator = it }
            }
        }
    }
}
