/*
 * Builds and caches the feature-flag components, wiring the fetcher to the configs store, the
 * database-backed data source and the ordered background executor. Each public getter is
 * synchronized on this object. It returns the cached instance while something still holds it
 * strongly; otherwise it creates a new one and caches it weakly.
 */
package featureflags2

import app.database.Database
import app.executor.BackgroundExecutor
import app.featureflags.FeatureFlagsDataSourceImpl
import app.featureflags.FeatureFlagsDbManager
import app.features.FeatureFlagsConfigsStore
import app.features.FeatureFlagsResponseHandler
import app.features.LimitController
import app.features.LimitListener
import app.featureflags2.FeatureFlagsFetcher
import app.featureflags2.FeatureFlagsManager
import java.lang.ref.WeakReference

internal object FeatureFlagsFactory {

    /**
     * Keys are the KClass string of each interface; values are weak, so an entry can vanish and a
     * later call builds a fresh instance.
     */
    private val cache = mutableMapOf<String, WeakReference<Any>>()

    @Synchronized
    fun getFeatureFlagsManager(): FeatureFlagsManager =
        getCached(FeatureFlagsManager::class.toString()) as FeatureFlagsManager?
            ?: FeatureFlagsFetcher(
                getConfigsProvider(),
                getDbManager(),
                BackgroundExecutor.getInstance().orderedExecutor
            ).also {
                putCached(FeatureFlagsManager::class.toString(), it)
            }

    @Synchronized
    fun getDbManager(): FeatureFlagsDbManager =
        getCached(FeatureFlagsDbManager::class.toString()) as FeatureFlagsDataSourceImpl?
            ?: FeatureFlagsDataSourceImpl(getDatabase()).also {
                putCached(FeatureFlagsDbManager::class.toString(), it)
            }

    @Synchronized
    fun getConfigsHandler(): LimitListener =
        getCached(LimitListener::class.toString()) as LimitListener?
            ?: FeatureFlagsResponseHandler(
                getConfigsProvider(),
                getFeatureFlagsManager()

            ).also {
                putCached(LimitListener::class.toString(), it)
            }

    @Synchronized
    fun getConfigsProvider(): LimitController =
        getCached(LimitController::class.toString()) as LimitController?
            ?: FeatureFlagsConfigsStore().also {
                putCached(LimitController::class.toString(), it)
            }

    /**
     * Any Exception from Database.getInstance becomes null, which is passed on to the data source.
     */
    private fun getDatabase() = try {
        Database.getInstance()
    } catch (e: Exception) {
        null
    }

    private fun getCached(key: String): Any? =
        cache[key]?.get()

    private fun putCached(key: String, value: Any) {
        cache[key] = WeakReference(value)
    }
}
