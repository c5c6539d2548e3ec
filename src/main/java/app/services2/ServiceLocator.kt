/*
 * Wires the session replay and monitoring services into one process-wide registry and builds most
 * of them lazily, the first time their getter is called. Lazy properties fetch their dependencies
 * through the locator's own getters, so first access to one service can build a chain. For
 * example, the reporter builds remoteRepository and configurations, and sessionsSynchronizer
 * builds the metadata handler, storage, the sync evaluator and remoteRepository. The nested
 * ServiceRegistry is a component bundle built anew for each SessionReplayManager; it holds its own
 * span pipeline and uploader and hands back the locator's shared singletons for everything else.
 */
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
 * As a Kotlin object it has a single instance, and its plain vals are created when the object is
 * first touched. Each by-lazy service is built on first access under Kotlin's default synchronized
 * lazy mode, so concurrent first callers still get one instance.
 */
object ServiceLocator {

    /**
     * The callbackEvaluator lambda reads this through getAppSession each time it runs, so it sees
     * whatever value is held at that moment rather than a value captured at construction.
     */
    private var appSession: SessionSyncListener? = null

    /** Carries screenshot analytics to the replay monitor. */
    private val analyticsEventBus = AnalyticsEventBus()

    /** Tells listeners when session replay's configurations changed. */
    private val configurationsChannel = EventChannel()

    /**
     * JvmStatic lets Java callers write ServiceLocator.getAppSession() without going through
     * INSTANCE; the other JvmStatic getters here work the same way.
     */
    @JvmStatic
    fun getAppSession(): SessionSyncListener? {
        return appSession
    }

    @JvmStatic
    fun getUserStepsSource(): ItemSource {
        return getUserSteps()
    }

    /**
     * One UserSteps instance backs both getUserStepsSource and getUserStepsReceiver, seen as
     * ItemSource and Callback respectively.
     */
    private fun getUserSteps(): UserSteps {
        return userStepsHolder
    }

    @JvmStatic
    fun getUserStepsReceiver(): Callback {
        return getUserSteps()
    }

    /**
     * Returns the same Survey instance as getConfigurations.
     */
    @JvmStatic
    fun getConfigurationsLookup(): Lookup {
        return getConfigurations()
    }

    @JvmStatic
    fun getMonitoringController(): MonitoringController {
        return monitoringController
    }

    /**
     * The first call builds MonitoringLogController, which in turn forces remoteRepository and
     * configurations.
     */
    fun getReporter(): LogController {
        return reporter
    }

    fun getRemoteRepository(): DataStore {
        return remoteRepository
    }

    /**
     * Returns a new factory on every call, so remoteRepository and monitoringController each
     * receive a separate factory object.
     */
    private fun createOperationsDirectoryFactory(): OperationsDirectory.OperationsDirectoryFactory {
        return OperationsDirectory.OperationsDirectoryFactory(
            {
                // The context is passed as a lambda, so it is fetched when the factory invokes it,
                // not when the factory is built.
                AppContextHolder.getApplicationContext()
            },
            { context: Context ->
                AttachmentStorage.getAttachmentInternalDirectory(context)
            }
        )
    }

    /**
     * Builds a new SessionsSynchronizer on every call. The sessionsSynchronizer branch and
     * createDelayedSessionsSynchronizer each get their own instance.
     */
    private fun createSessionsSynchronizer(): SessionsSynchronizer {
        // The archive-task argument is a factory lambda that makes a new SessionArchiveTask for
        // each name it is given, while the evaluator, metadata handler, storage and repository are
        // the locator's shared lazy singletons.
        return SessionsSynchronizer(
            CoreServiceLocator.getCoreProvider(),
            getSyncCallbackEvaluator(),
            getMetadataHandler(),
            getStorageProvider(),
            { name -> SessionArchiveTask(name) },
            getRemoteRepository(),
            CoreServiceLocator.getSettings()
        )
    }


    /**
     * remoteRepository is the only user; it gets the ordered executor from BackgroundExecutor, the
     * same source storage, log writing, screenshots and monitoring use.
     */
    private fun getDataStoreExecutor(): OrderedExecutor {
        return BackgroundExecutor.getInstance().orderedExecutor
    }


    /**
     * Wraps a fresh SessionsSynchronizer rather than the one held by sessionsSynchronizer.
     */
    private fun createDelayedSessionsSynchronizer(): LayoutNode {
        return DelayedSessionReplay(
            createSessionsSynchronizer(),
            getConfigurations(),
            BackgroundExecutor.getInstance()
        )
    }

    /**
     * A new registry each time, so each SessionReplayManager built by the delegate's lambda gets
     * its own span pipeline and uploader.
     */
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

    /**
     * First access also builds storageProvider, storageThrottler and the reporter, and through the
     * reporter remoteRepository and configurations.
     */
    private val logWriter: LogWriter by lazy {
        LogWriter(
            BackgroundExecutor.getInstance().orderedExecutor,
            getStorageProvider(),
            getStorageThrottler(),
            getReporter()
        )
    }


    internal fun getLogWriter(): LogWriter {
        return logWriter
    }

    /**
     * The JvmName renames the getter generated for this delegated property, so it doesn't clash on
     * the JVM with the public getNetworkManager function; the other renamed properties follow the
     * same pattern.
     */
    @get:JvmName("networkManagerValue")
    private val networkManager: NetworkManager by lazy {
        NetworkManager()
    }


    fun getNetworkManager(): NetworkManager {
        return networkManager
    }

    private val userStepsHolder: UserSteps by lazy {
        UserSteps()
    }

    @get:JvmName("metadataHandlerValue")
    private val metadataHandler: MetadataHandler by lazy {
        // Stays null if Database.getInstance throws, so a failing database lookup does not stop
        // the handler from being built.
        var database: Database? = null
        try {
            database = Database.getInstance()
        } catch (e: Exception) {
            // the DAO is created without a database when it is unavailable
        }
        SessionMetadataDao(database)
    }

    fun getMetadataHandler(): MetadataHandler {
        return metadataHandler
    }

    @get:JvmName("recordingListenersValue")
    private val recordingListeners: ReplayListener by lazy {
        ListenerRegistry()
    }

    fun getRecordingListeners(): ReplayListener {
        return recordingListeners
    }

    @get:JvmName("storageThrottlerValue")
    private val storageThrottler: RecordingBuffer by lazy {
        // The throttler is built from the shared configurations, so building it also forces
        // configurations.
        LogStorageThrottler(getConfigurations())
    }

    fun getStorageThrottler(): RecordingBuffer {
        return storageThrottler
    }

    @get:JvmName("configurationsValue")
    private val configurations: Survey by lazy {
        // Survey.FACTORY.create runs once; every component that asks for configurations, including
        // each ServiceRegistry, gets this same object.
        Survey.FACTORY.create()
    }

    fun getConfigurations(): Survey {
        return configurations
    }

    @get:JvmName("sessionReplayDelegateValue")
    private val sessionReplayDelegate: SessionReplayDelegate by lazy {
        // Only the factory lambda is handed over, so building the delegate does not build a
        // SessionReplayManager or a ServiceRegistry.
        SessionReplayDelegate(
            BackgroundExecutor.getFeaturesFlagsCheckerExecutor(),
            {
                SessionReplayManager(buildRegistry())
            },
            getConfigurations()
        )
    }

    private fun getSessionReplayDelegate(): SessionReplayDelegate {
        return sessionReplayDelegate
    }

    /**
     * Exposes the shared sessionReplayDelegate through its SessionLifecycle type.
     */
    @JvmStatic
    fun getSessionReplay(): SessionLifecycle {
        return getSessionReplayDelegate()
    }

    @get:JvmName("screenshotStorerValue")
    private val screenshotStorer: EventSink by lazy {
        // The downscaler is newly made for this storer, and the compressor wraps the shared
        // configurations; the log writer, storage, throttler and reporter are shared singletons.
        ScreenshotStorer(
            getLogWriter(),
            BitmapDownscaler(),
            getStorageProvider(),
            BitmapCompressor2(getConfigurations()),
            BackgroundExecutor.getInstance().orderedExecutor,
            getStorageThrottler(),
            getReporter()
        )
    }

    @JvmStatic
    fun getScreenshotStorer(): EventSink {
        return screenshotStorer
    }

    @get:JvmName("sessionsSynchronizerValue")
    private val sessionsSynchronizer: LayoutNode by lazy {
        // The mode is read once, on first access, and the choice holds for the process. Mode 4
        // gives the delayed wrapper; any other mode gives the plain synchronizer. A null settings
        // object makes the safe call yield null, and null == 4 is false, so it also takes the
        // plain branch.
        if (SettingsManager.getInstance().settings?.mode == 4) {
            createDelayedSessionsSynchronizer()
        } else {
            createSessionsSynchronizer()
        }
    }

    fun getSessionsSynchronizer(): LayoutNode {
        return sessionsSynchronizer
    }

    @get:JvmName("remoteRepositoryValue")
    private val remoteRepository: DataStore by lazy {
        // The scheduler wraps BackgroundExecutor's scheduled executor, while ordered work goes
        // through getDataStoreExecutor.
        MonitoringDataStore(
            getDataStoreExecutor(),
            DelayedJobScheduler(
                BackgroundExecutor.getInstance().getScheduledExecutor()
            ),
            createOperationsDirectoryFactory()
        )
    }

    @get:JvmName("sessionTrackerValue")
    private val sessionTracker: SessionDataProvider by lazy {
        // Wraps a repository that maps sessions through SessionJsonMapper over the shared
        // remoteRepository; the mapper is created here and used only by this repository.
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

    @get:JvmName("monitoringControllerValue")
    private val monitoringController: MonitoringController by lazy {
        // The dispatcher is built only inside this lazy block, so the monitor owns the only
        // instance created here.
        val dispatcher = MonitoringDispatcher(
            CoreServiceLocator.getCoreProvider(),
            getRemoteRepository()
        )
        // It shares analyticsEventBus with no other service built here, so screenshot analytics
        // published on that bus reach this monitor.
        SessionReplayMonitor(
            BackgroundExecutor.getInstance().orderedExecutor,
            getReporter(),
            getRemoteRepository(),
            createOperationsDirectoryFactory(),
            analyticsEventBus,
            getConfigurations(),
            dispatcher
        )
    }

    /**
     * createSessionsSynchronizer injects this same evaluator, so every synchronizer instance
     * shares it.
     */
    fun getSyncCallbackEvaluator(): SessionSyncListener {
        return callbackEvaluator
    }

    private val callbackEvaluator: SessionSyncListener by lazy {
        // The trailing lambda supplies the app session on demand, and the evaluator runs on the IO
        // executor.
        TimedCallbackEvaluator(
            BackgroundExecutor.getInstance().getIoExecutor(),
            getConfigurations()
        ) {
            getAppSession()
        }
    }

    @get:JvmName("reporterValue")
    private val reporter: LogController by lazy {
        // It logs through the shared remoteRepository, so every component given the reporter
        // writes into the same store.
        MonitoringLogController(
            getRemoteRepository(),
            getConfigurations()
        )
    }

    /**
     * Component set handed to each DefaultSessionLifecycle. Constructing it forces the lazy
     * storage, storage-throttler, metadata, recording-listeners and configurations singletons.
     */
    internal class ServiceRegistry : ComponentProvider {

        private val spanPipeline: SpanProcessingPipeline = SpanProcessingPipeline()

        /**
         * Built when the registry is constructed, which also forces the locator's networkManager
         * besides the singletons named above.
         */
        private val uploader: SessionReplayUploader = SessionReplayUploader(
            ServiceLocator.getNetworkManager(),
            ServiceLocator.getMetadataHandler(),
            ServiceLocator.getStorageProvider(),
            ServiceLocator.getConfigurations()
        )


        /**
         * Fetched from CoreServiceLocator on each call rather than stored in the registry.
         */
        override fun getNetworkTracker(): NetworkTracker {
            return CoreServiceLocator.getNetworkTracker()
        }

        override fun getUploader(): SessionReplayUploader {
            return uploader
        }

        override fun getConfigurations(): Survey {
            return configurations
        }

        override fun getSessionReplayDirectory(): SessionReplayDirectory {
            return sessionReplayDirectory
        }

        /**
         * Both this getter and getSessionsSynchronizer delegate on each call, so building a
         * registry does not force monitoringController or sessionsSynchronizer.
         */
        override fun getMonitoringController(): MonitoringController {
            return ServiceLocator.getMonitoringController()
        }

        override fun getSessionsSynchronizer(): LayoutNode {
            return ServiceLocator.getSessionsSynchronizer()
        }

        override fun getSpanPipeline(): SpanProcessingPipeline {
            return spanPipeline
        }

        override fun getMetadataHandler(): MetadataHandler {
            return metadataHandler
        }

        override fun getRecordingToggle(): ReplayToggle {
            return recordingToggle
        }

        override fun getStorageThrottler(): RecordingBuffer {
            return storageThrottler
        }

        /**
         * Returns the locator's single configurationsChannel, so every registry's listeners share
         * one channel.
         */
        override fun getEventBus(): EventChannel {
            return configurationsChannel
        }

        override fun getOrderedExecutor(): OrderedExecutor {
            return orderedExecutor
        }

        /**
         * Although these fields are declared after the overrides, they are set in textual order
         * during construction, right after spanPipeline and uploader, so the getters above return
         * them once construction has finished.
         */
        private val sessionReplayDirectory: SessionReplayDirectory = ServiceLocator.getStorageProvider()
        private val storageThrottler: RecordingBuffer = ServiceLocator.getStorageThrottler()
        private val orderedExecutor: OrderedExecutor = BackgroundExecutor.getInstance().orderedExecutor
        private val metadataHandler: MetadataHandler = ServiceLocator.getMetadataHandler()
        private val configurations: Survey = ServiceLocator.getConfigurations()
        /**
         * The shared ListenerRegistry instance also acts as this registry's recording toggle.
         */
        private val recordingToggle: ReplayToggle = ServiceLocator.getRecordingListeners()

    }
}
