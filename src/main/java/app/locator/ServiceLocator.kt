/*
 * Supplies the shared dependencies for termination tracking. Some are fetched anew from
 * CrashActivityRunner or other registries on every read, some are built once through lazy, and
 * some are kept in a map of weak references keyed by class name and rebuilt after they are
 * collected. getLocator picks the primary or fallback termination locator by feature support and
 * builds a fresh one on each call, wiring in the context, session cache directory, validator,
 * settings and the weakly cached caching manager.
 */
package app.locator

import android.content.Context
import app.crash.CrashActivityRunner
import crashsettings.CrashMetadataMapper
import app.device.info.BackgroundTask
import app.device.info.FilesDirectory
import app.diagnostics.Diagnostics
import app.executor.BackgroundExecutor
import app.executor.OrderedExecutor
import app.feedback2.DetectionSource
import app.features.FeatureSupport
import app.fileio.BaseFileProvider
import app.lifecycle2.ValueSource
import app.listeners2.WatcherRegistry
import app.network.NetworkJob
import app.providers2.ProviderRegistry
import app.repro.ReproRuntimeListener
import app.sessions.RateLimiter
import app.termination.SessionTimeValidator
import app.termination.TerminationLocator
import app.termination.TerminationLocatorFallback
import app.termination.TerminationLocatorImpl
import app.terminations.TerminationFiles
import app.terminations.TerminationsCachingManager
import app.terminations.TerminationsCachingManagerImpl
import app.terminations.config.CacheSettings
import app.terminations.config.TerminationConfigProvider
import app.terminations.config.TerminationConfigStore
import app.time.Clock
import app.watchers.WatcherRegistryProvider
import com.instabug.commons.caching.FileCacheDirectory
import com.instabug.commons.caching.SessionCacheDirectory
import com.instabug.library.networkv2.NetworkManager
import incident.session.SessionDeviceInfo
import java.lang.ref.WeakReference
import java.util.concurrent.ScheduledExecutorService

object ServiceLocator {

    // Weakly held singletons, keyed by their class name.
    private val cache = mutableMapOf<String, WeakReference<Any?>>()
    /**
     * Built on first access and kept for the object's lifetime; Kotlin's default lazy is
     * synchronized, so concurrent first reads still compute it once.
     */
    private val orderedExecutorLazy = lazy { BackgroundExecutor.getInstance().getOrderedExecutor() }
    private val storeLazy = lazy { TerminationConfigStore() }
    /**
     * Reads sessionCacheDirectory only on first access, so later changes in what
     * CrashActivityRunner returns never reach this TerminationFiles.
     */
    private val fileCacheDirLazy = lazy { TerminationFiles(sessionCacheDirectory) }
    private val cacheSettingsLazy = lazy { CacheSettings() }

    /**
     * Returns null both for a key never stored and for a referent already garbage collected, so
     * callers then build and store a new instance.
     */
    private fun getCached(key: String): Any? = cache[key]?.get()

    private fun putCached(key: String, value: Any?) {
        cache[key] = WeakReference(value)
    }

    /**
     * Synchronized on ServiceLocator, like every other caller of getCached and putCached, which
     * serializes access to the plain map. The key is the class's toString, e.g. "class
     * app.sessions.RateLimiter". onLimited only reaches a newly built limiter; while a cached one
     * is still reachable, the argument is ignored.
     */
    @Synchronized
    fun getRateLimiter(onLimited: (Any?) -> Unit): RateLimiter {
        val key = RateLimiter::class.toString()
        val cached = getCached(key)
        if (cached != null) return cached as RateLimiter
        val instance = RateLimiter(preferences, onLimited)
        putCached(key, instance)
        return instance
    }

    /**
     * Fixed at 100; no setting is consulted.
     */
    fun getBatchSize(): Int = 100

    @Synchronized
    fun getNetworkManager(): NetworkManager {
        val key = NetworkManager::class.toString()
        val cached = getCached(key)
        if (cached != null) return cached as NetworkManager
        val instance = NetworkManager()
        putCached(key, instance)
        return instance
    }

    /**
     * These getters delegate on every read, so nothing is retained here and each read reflects
     * what the source currently returns.
     */
    val context: Context get() = CrashActivityRunner.getContext()

    val sessionCacheDirectory: SessionCacheDirectory
        get() = CrashActivityRunner.getSessionCacheDirectory()

    /**
     * Same weak-cache pattern as getRateLimiter, with a synchronized getter so the check and the
     * creation happen together; the key names the interface while the stored object is the Impl.
     */
    @get:Synchronized
    val terminationsCachingManager: TerminationsCachingManager
        get() {
            val key = TerminationsCachingManager::class.toString()
            val cached = getCached(key)
            if (cached != null) return cached as TerminationsCachingManager
            val instance = TerminationsCachingManagerImpl()
            putCached(key, instance)
            return instance
        }

    val baseProvider: BaseFileProvider
        get() = CrashActivityRunner.getBaseFileProvider()

    val scheduledExecutor: ScheduledExecutorService
        get() = CrashActivityRunner.getScheduledExecutor()

    val clock: Clock
        get() = app.time.Clock

    val networkPolicy: DetectionSource
        get() = CrashActivityRunner.getNetworkPolicy()

    val diagnostics: Diagnostics
        get() = ProviderRegistry.getStorage()

    val rateLimitSettings: ValueSource
        get() = ValueSource.Factory.getSource()
    val processMonitor: WatcherRegistry
        get() = WatcherRegistryProvider.getWatcherRegistry()

    val orderedExecutor: OrderedExecutor
        get() = orderedExecutorLazy.value

    val settingsSource: FilesDirectory
        get() = CrashActivityRunner.getFilesDirectory()

    val deviceInfo: SessionDeviceInfo
        get() = CrashActivityRunner.getDeviceInfo()

    val preferences: CrashMetadataMapper
        get() = CrashMetadataMapper.getInstance()

    @Synchronized
    fun getNetworkJob(): BackgroundTask {
        // Keyed under BackgroundTask but stores a NetworkJob; within this object only this method
        // fills that entry.
        val key = BackgroundTask::class.toString()
        val cached = getCached(key)
        if (cached != null) return cached as BackgroundTask
        val instance = NetworkJob()
        putCached(key, instance)
        return instance
    }

    fun getFileCacheDirectory(): FileCacheDirectory = fileCacheDirLazy.value

    /**
     * Returns the single lazily built CacheSettings, typed as ReproRuntimeListener.
     */
    fun getCacheSettings(): ReproRuntimeListener = cacheSettingsLazy.value

    val terminationsStore: TerminationConfigProvider
        get() = storeLazy.value

    /**
     * Each call builds a new locator and a new SessionTimeValidator from terminationsStore;
     * createFallback passes the same arguments in the same order to TerminationLocatorFallback.
     */
    private fun createPrimary(): TerminationLocator =
        TerminationLocatorImpl(
            context,
            sessionCacheDirectory,
            SessionTimeValidator.Factory.create(terminationsStore),
            rateLimitSettings,
            terminationsCachingManager,
            settingsSource
        )

    private fun createFallback(): TerminationLocator =
        TerminationLocatorFallback(
            context,
            sessionCacheDirectory,
            SessionTimeValidator.Factory.create(terminationsStore),
            rateLimitSettings,
            terminationsCachingManager,
            settingsSource
        )

    // Uses the primary locator when the feature is supported, otherwise the fallback.
    fun getLocator(): TerminationLocator =
        if (FeatureSupport.isSupported()) createPrimary() else createFallback()
}
