/*
 * Runs a watchdog that reports ANR incidents when ANR is enabled, the app is in the foreground,
 * and the exit-info path is not in use. Each reported incident is stored, and stored incidents are
 * uploaded on wake and network events. Feature events and configuration changes re-run
 * refreshWatchdog. The watchdog reference is the shared state, and the methods that change it are
 * @Synchronized.
 */
package app.anr

import android.content.Context
import android.os.Build
import anr.AnrIncident
import app.anrcleanup.AnrCleaner
import app.anrdi.AnrServiceLocator
import app.anrstorage.AnrSyncer
import app.anrsync.AnrUploader
import app.dorvatra.Event
import app.crashdi.CrashActivityRunner
import app.device.info.AppContextHolder
import app.executor.BackgroundExecutor
import app.feedback2.DiagnosticCollector
import app.platform.AppInstallHelper
import app.platform.Logger
import app.settings.SettingsManager

class AnrIntegration : DiagnosticCollector, AnrListener {

    /**
     * This is non-null while a watchdog has been started and not cleared, and shouldStartWatchdog
     * relies on that to avoid starting a second one.
     */
    private var watchdog: LayoutNode? = null
    private var context: Context? = null

    private val settings by lazy { AnrServiceLocator.getConfigurationHandler() }
    private val config by lazy { AnrServiceLocator.getConfigurationsProvider() }
    private val delegate by lazy { CrashActivityRunner.getFeatureStateUpdater() }

    /**
     * The modes are applied first, so the feature-state updater receives the configuration with
     * the new modes in place.
     */
    private fun applyFeatures(map: Map<*, *>?) {
        settings.applyModes(map)
        delegate.update(config)
    }

    // When true, the watchdog thread is not used.
    private fun canRunWatchdog(): Boolean {
        // On API 29 and below this returns false, so every lifecycle method proceeds past its
        // early return.
        if (Build.VERSION.SDK_INT < 30) {
            return false
        }

        return config.isExitInfoEnabled()
    }

    private fun shouldStartWatchdog(): Boolean {
        return watchdog == null && isEnabled() && AppInstallHelper.isAppInForeground(AppContextHolder.getApplicationContext())
    }

    @Synchronized
    private fun refreshWatchdog() {
        delegate.update(config)

        // If the exit-info path is in use or ANR is disabled, any running watchdog is torn down.
        // Otherwise a new one starts only if restartIfNeeded's checks pass.
        if (canRunWatchdog() || !isEnabled()) {
            watchdog?.interrupt()
            watchdog = null
            return
        }

        restartIfNeeded()
    }

    private fun isEnabled(): Boolean {
        return config.isAnrEnabled()
    }

    private fun startWatchdog() {
        // Without a context, the field stays null, so a later restartIfNeeded call can retry.
        if (!AppContextHolder.isInitialized()) {
            return
        }

        val factory = AnrIncident.Builder()
        val checker = AnrStateChecker()

        LayoutNode(this, factory, checker)
            .also { watchdog = it }
            .start()
    }

    @Synchronized
    private fun restartIfNeeded() {
        if (shouldStartWatchdog()) {
            startWatchdog()
        }
    }

    private fun flushIfEnabled() {
        // Cleanup runs before the count is read, and the upload is skipped when the count is zero.
        if (config.isAnrEnabled()) {
            AnrCleaner.cleanUp()
            if (AnrSyncer.getCount() > 0) {
                AnrUploader.getInstance().upload()
            }
        }
    }

    @Synchronized
    override fun sleep() {
        if (canRunWatchdog()) {
            return
        }
        // The reference is dropped without an interrupt, which lets the next wake start a fresh
        // watchdog.
        watchdog = null
    }

    override fun wake() {
        Logger.log("IBG-CR", "Waking ANR plugin delegate")

        if (canRunWatchdog()) {
            return
        }

        BackgroundExecutor.execute { flushIfEnabled() }
        restartIfNeeded()
    }

    @Synchronized
    override fun stop() {
        if (canRunWatchdog()) {
            return
        }

        watchdog?.interrupt()
        watchdog = null
    }

    override fun start(context: Context) {
        if (canRunWatchdog()) {
            return
        }

        BackgroundExecutor.execute {
            // A missing settings manager or modes config ends the task without applying anything.
            val sm = SettingsManager.getInstance() ?: return@execute
            val modes = sm.getModesConfig() ?: return@execute
            applyFeatures(modes.getModes())
        }
    }

    override fun initialize(context: Context) {
        this.context = context
        delegate.update(config)
        settings.initialize()
    }

    override fun handleSdkCoreEvent(sdkCoreEvent: Event) {
        when {
            sdkCoreEvent == Event.NetworkEvent -> {
                BackgroundExecutor.execute { flushIfEnabled() }
            }

            sdkCoreEvent is Event.ReproStateEvent -> {
                applyFeatures(sdkCoreEvent.getModes())
            }

            sdkCoreEvent is Event.FeaturesEvent -> {
                refreshWatchdog()
            }

            sdkCoreEvent is Event.FeaturesFetchedEvent -> {
                val response = sdkCoreEvent.getResponse()
                // The configuration is handled before the refresh, so the refresh sees the updated
                // flags.
                BackgroundExecutor.execute {
                    settings.handleConfiguration(response)
                    refreshWatchdog()
                }
            }
        }
    }

    override fun onAnrDetected(anr: AnrIncident) {
        // Each incident is tagged with type 1 before it is stored for flushIfEnabled to upload.
        anr.setType(1)
        AnrSyncer.insert(anr)
    }
}
