/*
 * Builds and hands out SDK components. Each create method constructs a new instance on every call,
 * while the shared preferences and the I/O executor come from existing singletons. Every method is
 * synchronized on this object, so only one runs at a time.
 */
package app.providers

import android.content.SharedPreferences
import app.executor.BackgroundExecutor
import app.zennonor.ReproRecorderImpl
import app.zennonor.ScreenshotCaptorImpl
import app.zennonor.SdkEventFilter
import app.zennonor.ZennoNorManager
import app.zennonor.ZennoNorManagerImpl
import tracking.ListStorage
import tracking.WindowTrackerImpl
import capture.ScreenshotCaptor
import features.FeatureFlags
import features.FeatureFlagsStore
import settings.SettingsManager
import masking.MaskingKeyDefaults
import plugins.PluginProvider
import sharedprefs.PreferenceProperties
import ui.contract.ListController
import ui.contract.ListControllerImpl
import ui.contract.ListPresenter
import ui.contract.ListPresenterImpl
import java.util.concurrent.ThreadPoolExecutor

/**
 * Service locator through which the different components of the SDK obtain their dependencies.
 */
internal object ServiceProvider {
    /**
     * Pairs a fresh `ListStorage` with the masking key defaults singleton.
     */
    @Synchronized
    private fun createJobRunner(): ListPresenter = ListPresenterImpl(
        ListStorage(),
        MaskingKeyDefaults.getInstance()
    )

    @JvmStatic
    @Synchronized
    fun createReproRecorder(): ReproRecorderImpl = ReproRecorderImpl()

    @Synchronized
    fun getSharedPreferences(): SharedPreferences = PreferenceProperties.getSharedPreferences()

    /**
     * Every call builds a new `FeatureFlagsStore` over the settings manager and the shared
     * preferences.
     */
    @Synchronized
    fun createReproCache(): FeatureFlags = FeatureFlagsStore(
        SettingsManager.getInstance(),
        getSharedPreferences()
    )

    @Synchronized
    fun createWindowTracker(): PluginProvider = WindowTrackerImpl()

    /**
     * Calling `createJobRunner` and `createReproCache` from here works because the object's
     * monitor is reentrant for the thread that already holds it. Each session manager gets its own
     * presenter and its own feature flag store.
     */
    @Synchronized
    fun createReproSessionManager(): ListController = ListControllerImpl(
        createJobRunner(),
        SdkEventFilter(
            createReproCache(),
        )
    )

    @Synchronized
    fun createScreenshotCaptor(): ScreenshotCaptor = ScreenshotCaptorImpl()

    /**
     * @return ThreadPoolExecutor for SDK internal I/O operations
     */
    @Synchronized
    fun getIoExecutor(): ThreadPoolExecutor = BackgroundExecutor.getInstance().ioExecutor

    /**
     * Returns a new `ZennoNorManagerImpl` each time.
     */
    @Synchronized
    fun createReproStatePlanner(): ZennoNorManager = ZennoNorManagerImpl()
}
