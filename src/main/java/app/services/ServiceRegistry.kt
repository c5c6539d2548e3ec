/*
 * Acts as a single access point for collectors, settings, handlers and crash sync helpers. The
 * collector list and the repro steps settings, state and monitor are built lazily once and then
 * reused. The CrashActivityRunner-backed values, the syncer and the sink are fetched or built
 * again on every read. The filter is created once, when the object initializes.
 */
package app.services

import app.anr.AnrIntegration
import app.anr4.AnrRecorder
import app.device.info.AppContextHolder
import app.feedback.ConfigurationsProvider
import app.crash.CrashActivityRunner
import crashsettings.CrashMetadataMapper
import app.crash.sync.CrashMetadataStore
import app.crash.sync.CrashMetadataSyncer
import app.crash.sync.CrashMetadataSyncerImpl
import app.device.info.ReproDirectory
import app.executor.BackgroundExecutor
import app.feedback2.DetectionListener
import app.feedback2.DiagnosticCollector
import app.network.NetworkCollector
import app.repro.ReproRuntimeListener
import app.termination.ProcessCollector
import app.threads.ThreadCollector
import dortevan.DiagnosticsPlugin
import crash.filter.NonFatalFilter
import crash.filter.NonFatalFilters
import crashreport.CrashCollector
import repro.config.ReproRuntimeImpl
import repro.config.ReproStepsConfig
import repro.config.ReproStepsMonitor
import repro.config.ReproStepsSettings
import repro.config.ReproStepsSettingsImpl
import repro.config.ReproStepsState

internal object ServiceRegistry {
    /**
     * Built on the first read of providers, and the same list is returned afterwards; lazy's
     * default mode synchronizes that first creation across threads.
     */
    private val handlersLazy =
        lazy {
            listOf(
                CrashCollector(),
                NetworkCollector(),
                AnrIntegration(),
                ThreadCollector(),
                ProcessCollector(),
                AnrRecorder(),
                DiagnosticsPlugin(),
            )
        }

    @JvmStatic
    val providers: List<DiagnosticCollector>
        get() = handlersLazy.value

    /**
     * Delegates to CrashActivityRunner on every read, so nothing is cached here; defaultHandler
     * and scheduler work the same way.
     */
    @JvmStatic
    val sessionStore: ReproDirectory
        get() = CrashActivityRunner.getReproDirectory()

    private val storageLazy = lazy { ReproStepsSettingsImpl() }

    @JvmStatic
    val storage: ReproStepsSettings
        get() = storageLazy.value

    private val collectorLazy = lazy { ReproStepsState() }

    @JvmStatic
    val collector: ReproStepsConfig
        get() = collectorLazy.value

    private val monitorLazy = lazy { ReproStepsMonitor() }

    val monitor: ReproStepsMonitor
        get() = monitorLazy.value

    @JvmStatic
    val defaultHandler: DetectionListener
        get() = CrashActivityRunner.getEventQueue()

    @JvmStatic
    val scheduler: ConfigurationsProvider
        get() = CrashActivityRunner.getConfigurationsProvider()

    /**
     * Initialized once with the object, unlike the getter-backed properties that are evaluated on
     * each read.
     */
    @JvmStatic
    val config: NonFatalFilter = NonFatalFilters.getFilter()

    /**
     * Null while AppContextHolder has no context. Otherwise each read builds a new syncer, wired
     * to the "CRASH" networking executor and the store and mapper from their getInstance calls.
     */
    @JvmStatic
    val crashReporter: CrashMetadataSyncer?
        get() =
            AppContextHolder.getContext()?.let { context ->
                CrashMetadataSyncerImpl(
                    mCrashExecutor = BackgroundExecutor.getNetworkingSingleThreadExecutor("CRASH"),
                    mContext = context,
                    mCrashStore = CrashMetadataStore.getInstance(),
                    mMapper = CrashMetadataMapper.getInstance(),
                )
            }

    /**
     * Each read creates a new ReproRuntimeImpl, so two reads never return the same instance.
     */
    @JvmStatic
    val sink: ReproRuntimeListener
        get() = ReproRuntimeImpl()
}
