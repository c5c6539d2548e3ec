package app.services2

import android.content.Context
import instabug.bitmap.BitmapCompressor2
import instabug.bitmap.BitmapDownscaler
import app.core.CoreServiceLocator
import app.database.Database
import app.device.info.AppContextHolder
import app.device.info.SessionSyncListener
import app.feedback.EventChannel
import app.executor.BackgroundExecutor
import app.executor.OrderedExecutor
import app.lifecycle2.ItemSource
import app.lifecycle2.UserSteps
import app.listeners2.Callback
import app.network.NetworkTracker
import app.replay.ComponentProvider
import app.replay.SessionReplayManager
import app.replay.DelayedSessionReplay
import app.replay.EventSink
import app.replay.ListenerRegistry
import app.replay.LogStorageThrottler
import app.replay.LogWriter
import app.replay.RecordingBuffer
import app.replay.MetadataHandler
import app.replay.ReplayListener
import app.replay.ReplayToggle
import app.replay.ScreenshotStorer
import app.replay.SessionArchiveTask
import app.replay.SessionLifecycle
import app.replay.SessionMetadataDao
import app.replay.SessionReplayDelegate
import app.replay.SessionReplayDirectory
import app.replay.SessionReplayUploader
import app.replay.SessionsSynchronizer
import app.replay.LayoutNode
import app.replay.SpanProcessingPipeline
import app.replay.TimedCallbackEvaluator
import app.platform.DelayedJobScheduler
import app.sessions3.SessionDataProvider
import settings.SettingsManager
import app.storage.AttachmentStorage
import app.storage.InternalStorage
import app.survey2.Lookup
import app.survey2.Survey
import com.instabug.library.networkv2.NetworkManager
import eventbus.AnalyticsEventBus
import monitoring.DataStore
import monitoring.MonitoringController
import monitoring.MonitoringDataStore
import monitoring.MonitoringDispatcher
import monitoring.LogController
import monitoring.MonitoringLogController
import monitoring.OperationsDirectory
import monitoring.SessionDataControllerProvider
import monitoring.SessionDataRepository
import monitoring.SessionJsonMapper
import monitoring.SessionReplayMonitor

/**
 * Every `by lazy` below uses Kotlin's default synchronized mode. Each value is built once, even
 * when first accessed from several threads. Initialisers pull their dependencies through the
 * getters, so construction order follows first use.
 */
object ServiceLocator {

    private var appSession: SessionSyncListener? = null

    /** Carries screenshot analytics to the replay monitor. */
    private val analyticsEventBus = AnalyticsEventBus()

    /** Tells listeners when session replay's configurations changed. */
    private val configurationsChannel = EventChannel()

    @JvmStatic
    fun getAppSession(): SessionSyncListener? {
        return appSession
    }

    @JvmStatic
    fun getNetworkConfig(): ItemSource {
        return getConfig()
    }

    /**
     * One UserSteps instance backs both getNetworkConfig and getDefaultSettings, seen as
     * ItemSource and Callback respectively.
     */
    private fun getConfig(): UserSteps {
        return configHolder
    }

    @JvmStatic
    fun getDefaultSettings(): Callback {
        return getConfig()
    }

    /**
     * Returns the same Survey instance as getExecutionPolicy.
     */
    @JvmStatic
    fun getExecutionQueue(): Lookup {
        return getExecutionPolicy()
    }

    @JvmStatic
    fun getTaskRunner(): MonitoringController {
        return taskRunner
    }

    fun getReporter(): LogController {
        return reporter
    }

    fun getRemoteRepository(): DataStore {
        return remoteRepository
    }

    /**
     * A new factory is made per call. The context and the attachment directory are resolved only
     * when the factory invokes these lambdas, not here.
     */
    private fun createRequestBuilder(): OperationsDirectory.OperationsDirectoryFactory {
        return OperationsDirectory.OperationsDirectoryFactory(
            {
                AppContextHolder.getApplicationContext()
            },
            { context: Context ->
                AttachmentStorage.getAttachmentInternalDirectory(context)
            }
        )
    }

    /**
     * Builds a new SessionsSynchronizer on every call. The attachment-sync branch and
     * createSnapshotStore each get their own instance.
     */
    private fun createSessionConfig(): SessionsSynchronizer {
        return SessionsSynchronizer(
            CoreServiceLocator.getCoreProvider(),
            getAppState(),
            getEventLog(),
            getStorageProvider(),
            { name -> SessionArchiveTask(name) },
            getRemoteRepository(),
            CoreServiceLocator.getSettings()
        )
    }


    private fun createLogger(): OrderedExecutor {
        return BackgroundExecutor.getInstance().orderedExecutor
    }


    /**
     * Wraps a fresh SessionsSynchronizer rather than the one held by attachmentSync.
     */
    private fun createSnapshotStore(): LayoutNode {
        return DelayedSessionReplay(
            createSessionConfig(),
            getExecutionPolicy(),
            BackgroundExecutor.getInstance()
        )
    }

    private fun buildRegistry(): ServiceRegistry {
        return ServiceRegistry()
    }

    private val storageProvider: SessionReplayDirectory by lazy {
        SessionReplayDirectory(
            BackgroundExecutor.getInstance().orderedExecutor,
            {
                AppContextHolder.getApplicationContext()
            },
            { context ->
                InternalStorage.getSdkInternalDirectory(context)
            }
        )
    }

    internal fun getStorageProvider(): SessionReplayDirectory {
        return storageProvider
    }

    private val networkClient: LogWriter by lazy {
        LogWriter(
            BackgroundExecutor.getInstance().orderedExecutor,
            getStorageProvider(),
            getCacheStore(),
            getReporter()
        )
    }


    internal fun getNetworkClient(): LogWriter {
        return networkClient
    }

    @get:JvmName("networkManagerValue")
    private val networkManager: NetworkManager by lazy {
        NetworkManager()
    }


    fun getNetworkManager(): NetworkManager {
        return networkManager
    }

    private val configHolder: UserSteps by lazy {
        UserSteps()
    }

    /**
     * Database.getInstance() failures are swallowed, and the DAO is then built with a null
     * database instead of failing this lazy initialisation.
     */
    @get:JvmName("eventLogValue")
    private val eventLog: MetadataHandler by lazy {
        var database: Database? = null
        try {
            database = Database.getInstance()
        } catch (e: Exception) {
            // the DAO is created without a database when it is unavailable
        }
        SessionMetadataDao(database)
    }

    fun getEventLog(): MetadataHandler {
        return eventLog
    }

    @get:JvmName("logStoreValue")
    private val logStore: ReplayListener by lazy {
        ListenerRegistry()
    }

    fun getLogStore(): ReplayListener {
        return logStore
    }

    @get:JvmName("cacheStoreValue")
    private val cacheStore: RecordingBuffer by lazy {
        LogStorageThrottler(getExecutionPolicy())
    }

    fun getCacheStore(): RecordingBuffer {
        return cacheStore
    }

    @get:JvmName("executionPolicyValue")
    private val executionPolicy: Survey by lazy {
        Survey.FACTORY.create()
    }

    fun getExecutionPolicy(): Survey {
        return executionPolicy
    }

    @get:JvmName("pageStoreValue")
    private val pageStore: SessionReplayDelegate by lazy {
        SessionReplayDelegate(
            BackgroundExecutor.getFeaturesFlagsCheckerExecutor(),
            {
                // Each call of this factory builds a new ServiceRegistry, and with it a new
                // SpanProcessingPipeline and SessionReplayUploader. The other registry fields are
                // shared singletons.
                SessionReplayManager(buildRegistry())
            },
            getExecutionPolicy()
        )
    }

    private fun getPageStore(): SessionReplayDelegate {
        return pageStore
    }

    /**
     * Exposes the shared pageStore delegate through its SessionLifecycle type.
     */
    @JvmStatic
    fun getTaskQueue(): SessionLifecycle {
        return getPageStore()
    }

    @get:JvmName("uploadQueueValue")
    private val uploadQueue: EventSink by lazy {
        ScreenshotStorer(
            getNetworkClient(),
            BitmapDownscaler(),
            getStorageProvider(),
            BitmapCompressor2(getExecutionPolicy()),
            BackgroundExecutor.getInstance().orderedExecutor,
            getCacheStore(),
            getReporter()
        )
    }

    @JvmStatic
    fun getUploadQueue(): EventSink {
        return uploadQueue
    }

    @get:JvmName("attachmentSyncValue")
    private val attachmentSync: LayoutNode by lazy {
        // Decided once, on first access: later changes to the settings state do not swap the
        // implementation, because the lazy value is cached for the process lifetime.
        if (SettingsManager.getInstance().settings?.mode == 4) {
            createSnapshotStore()
        } else {
            createSessionConfig()
        }
    }

    fun getAttachmentSync(): LayoutNode {
        return attachmentSync
    }

    @get:JvmName("remoteRepositoryValue")
    private val remoteRepository: DataStore by lazy {
        MonitoringDataStore(
            createLogger(),
            DelayedJobScheduler(
                BackgroundExecutor.getInstance().getScheduledExecutor()
            ),
            createRequestBuilder()
        )
    }

    @get:JvmName("sessionTrackerValue")
    private val sessionTracker: SessionDataProvider by lazy {
        SessionDataControllerProvider(
            SessionDataRepository(
                getRemoteRepository(),
                SessionJsonMapper()
            )
        )
    }

    fun getSessionTracker(): SessionDataProvider {
        return sessionTracker
    }

    @get:JvmName("taskRunnerValue")
    private val taskRunner: MonitoringController by lazy {
        val dispatcher = MonitoringDispatcher(
            CoreServiceLocator.getCoreProvider(),
            getRemoteRepository()
        )
        SessionReplayMonitor(
            BackgroundExecutor.getInstance().orderedExecutor,
            getReporter(),
            getRemoteRepository(),
            createRequestBuilder(),
            analyticsEventBus,
            getExecutionPolicy(),
            dispatcher
        )
    }

    fun getAppState(): SessionSyncListener {
        return appStateRef
    }

    /**
     * The lambda reads appSession each time it is invoked, not once at construction, so the
     * evaluator sees whatever value the field holds at that moment.
     */
    private val appStateRef: SessionSyncListener by lazy {
        TimedCallbackEvaluator(
            BackgroundExecutor.getInstance().getIoExecutor(),
            getExecutionPolicy()
        ) {
            getAppSession()
        }
    }

    @get:JvmName("reporterValue")
    private val reporter: LogController by lazy {
        MonitoringLogController(
            getRemoteRepository(),
            getExecutionPolicy()
        )
    }

    /**
     * Component set handed to each DefaultSessionLifecycle. Constructing it forces the lazy
     * storage, cache, event-log, log-store and execution-policy singletons.
     */
    internal class ServiceRegistry : ComponentProvider {

        private val spanPipeline: SpanProcessingPipeline = SpanProcessingPipeline()

        /**
         * Built eagerly with the registry. Its arguments come from the locator's lazy singletons,
         * so it shares them with the rest of the module.
         */
        private val uploader: SessionReplayUploader = SessionReplayUploader(
            ServiceLocator.getNetworkManager(),
            ServiceLocator.getEventLog(),
            ServiceLocator.getStorageProvider(),
            ServiceLocator.getExecutionPolicy()
        )


        override fun getNetworkTracker(): NetworkTracker {
            return CoreServiceLocator.getNetworkTracker()
        }

        override fun getUploader(): SessionReplayUploader {
            return uploader
        }

        override fun getConfigurations(): Survey {
            return executionPolicy
        }

        override fun getSessionReplayDirectory(): SessionReplayDirectory {
            return pageStorage
        }

        /**
         * Looked up on each call rather than captured. The locator returns its cached lazy
         * instance either way.
         */
        override fun getMonitoringController(): MonitoringController {
            return ServiceLocator.getTaskRunner()
        }

        override fun getSessionsSynchronizer(): LayoutNode {
            return ServiceLocator.getAttachmentSync()
        }

        override fun getSpanPipeline(): SpanProcessingPipeline {
            return spanPipeline
        }

        override fun getMetadataHandler(): MetadataHandler {
            return eventLog
        }

        override fun getRecordingToggle(): ReplayToggle {
            return logCollector
        }

        override fun getStorageThrottler(): RecordingBuffer {
            return storageEngine
        }

        override fun getEventBus(): EventChannel {
            return configurationsChannel
        }

        override fun getOrderedExecutor(): OrderedExecutor {
            return orderedExecutor
        }

        /**
         * These fields are declared after the getters that read them. Property initialisers still
         * run in declaration order inside the constructor, so they are assigned before any caller
         * can reach a getter.
         */
        private val pageStorage: SessionReplayDirectory = ServiceLocator.getStorageProvider()
        private val storageEngine: RecordingBuffer = ServiceLocator.getCacheStore()
        private val orderedExecutor: OrderedExecutor = BackgroundExecutor.getInstance().orderedExecutor
        private val eventLog: MetadataHandler = ServiceLocator.getEventLog()
        private val executionPolicy: Survey = ServiceLocator.getExecutionPolicy()
        private val logCollector: ReplayToggle = ServiceLocator.getLogStore()

    }
}
