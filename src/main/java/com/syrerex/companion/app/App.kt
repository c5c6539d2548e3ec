/*
 * Starts the app process: it sets logging by build type, creates one coroutine scope on the main
 * thread and runs every injected ApplicationInitializer with that scope. Hilt fills the injected
 * fields inside super.onCreate(), so they are only safe to read after that call. It also supplies
 * the Coil singleton image loader. Under memory pressure it logs memory figures and clears that
 * loader's memory cache or the Directus cache, using the same scope.
 */
package com.syrerex.companion.app

import android.app.ActivityManager
import android.content.ComponentCallbacks2
import android.content.Context
import android.os.Debug
import org.lighthousegames.logging.logging
import com.syrerex.AppBuildType
import com.syrerex.connect.BuildConfig
import com.syrerex.InitializeLogging
import com.syrerex.config.Config
import com.syrerex.config.FeatureFlagStorage
import com.syrerex.directus.DirectusClient
import com.syrerex.util.ApplicationInitializer
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.initializeAll
import dagger.hilt.android.HiltAndroidApp
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.request.crossfade
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The base application class that sets up Hilt for dependency injection.
 * Also can do other app wide setup, such as configuring libraries.
 */
@HiltAndroidApp
class App : Hilt_App(), SingletonImageLoader.Factory {
    companion object {
        private val log = logging()
        /**
         * Returns the first entry whose gradleBuildType equals BuildConfig.BUILD_TYPE; if no entry
         * matches, it returns UNKNOWN.
         */
        fun findReleaseBuildType() =
            AppBuildType.entries.find { it.gradleBuildType == BuildConfig.BUILD_TYPE }
                ?: AppBuildType.UNKNOWN
    }

    @Inject
    lateinit var featureFlagStorage: FeatureFlagStorage

    @Inject
    lateinit var initializeLogging: InitializeLogging

    @Inject
    lateinit var dispatcherProvider: DispatcherProvider

    @Inject
    lateinit var initializers: Set<@JvmSuppressWildcards ApplicationInitializer>

    /**
     * Assigned in onCreate and used again by onTrimMemory. The SupervisorJob keeps one failing
     * child from cancelling the others.
     */
    private lateinit var scope: CoroutineScope

    /** Generate a nice formatted string of the current process and system memory state (MB) */
    private fun describeMemory(): String {
        // Uses decimal units, so 150000 KB of PSS prints as 150.00. Locale.ENGLISH keeps the
        // decimal separator a dot.
        val activityManager = applicationContext.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val memInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memInfo)
        val debugMemInfo = Debug.MemoryInfo()
        Debug.getMemoryInfo(debugMemInfo)

        // PSS values are in KB, system values in bytes; both are converted to MB
        return "PSS total: %.2f vm: %.2f native: %.2f other: %.2f || System total: %.2f MB avail: %.2f MB threshold: %.2f MB low: %s".format(
            Locale.ENGLISH,
            debugMemInfo.totalPss / 1e3,
            debugMemInfo.dalvikPss / 1e3,
            debugMemInfo.nativePss / 1e3,
            debugMemInfo.otherPss / 1e3,
            memInfo.totalMem / 1e6,
            memInfo.availMem / 1e6,
            memInfo.threshold / 1e6,
            memInfo.lowMemory)
    }

    private fun configureLogging() {
        val appBuildType = findReleaseBuildType()
        // Only DEBUG logs to logcat; every other type uploads INFO and above. Both whens have no
        // else, so a new AppBuildType entry will not compile until it is handled here.
        initializeLogging(
            logcat = when (appBuildType) {
                AppBuildType.DEBUG -> Config.LogLevel.VERBOSE
                AppBuildType.RELEASE, AppBuildType.CANARY, AppBuildType.UNKNOWN -> Config.LogLevel.NONE
            },
            upload = when (appBuildType) {
                AppBuildType.DEBUG -> Config.LogLevel.NONE
                AppBuildType.RELEASE, AppBuildType.CANARY, AppBuildType.UNKNOWN -> Config.LogLevel.INFO
            })
    }

    override fun newImageLoader(context: Context): ImageLoader =
        ImageLoader.Builder(context).crossfade(true).build()

    override fun onCreate() {
        super.onCreate()
        configureLogging()
        // The immediate variant lets work launched from the main thread start at once instead of
        // waiting for another dispatch.
        scope = CoroutineScope(SupervisorJob() + dispatcherProvider.main.immediate)
        initializers.initializeAll(scope)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        log.i { "onLowMemory() ${describeMemory()}" }
    }

    @Suppress("DEPRECATION")
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        val levelDesc = level.describeTrimLevel()
        log.i { "onTrimMemory($level $levelDesc) ${describeMemory()}" }
        
        // A null result skips clearing the image cache.
        val cache = SingletonImageLoader.get(this).memoryCache
        // Trim levels compare as numbers: BACKGROUND (40), MODERATE (60) and COMPLETE (80) clear
        // the cache. UI_HIDDEN (20) and the running levels (5, 10, 15) do not. For example,
        // RUNNING_CRITICAL (15) keeps the image cache but triggers the Directus clear below.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            cache?.clear()
        }

        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            // If the app is running out of memory, clear the Directus cache
            scope.launch {
                DirectusClient.clearCache()
            }
        }
    }
}

/** Human-readable name of a [ComponentCallbacks2] trim memory level. */
@Suppress("DEPRECATION")
fun Int.describeTrimLevel(): String = when (this) {
    // Any level not listed, such as 0, returns "unknown".
    ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE -> "running moderate"
    ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW -> "running low"
    ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL -> "running critical"
    ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN -> "UI hidden"
    ComponentCallbacks2.TRIM_MEMORY_BACKGROUND -> "background"
    ComponentCallbacks2.TRIM_MEMORY_MODERATE -> "moderate"
    ComponentCallbacks2.TRIM_MEMORY_COMPLETE -> "complete"
    else -> "unknown"
}
