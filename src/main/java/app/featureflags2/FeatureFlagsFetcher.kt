/*
 * Gates feature-flag database work behind the limit from the LimitController. clear and sync queue
 * their work on the ordered executor under the "ff_executor" key and return at once. fetchFlags
 * queues on the same key and then waits for the result. Each task reads the limit when it runs, so
 * a limit of zero skips the database call and logs a warning.
 */
package app.featureflags2

import app.executor.OrderedExecutor
import app.extensions.logWarning
import app.featureflags.FeatureFlagsDbManager
import app.features.LimitController

class FeatureFlagsFetcher(
    private val configsProvider: LimitController,
    private val featuresFlagDBManager: FeatureFlagsDbManager,
    private val executor: OrderedExecutor
) : FeatureFlagsManager {

    override fun clear() {
        executor.execute(EXECUTOR) { clearDbFlags() }
    }


    override fun sync() {
        executor.execute(EXECUTOR) { syncDbFlags() }
    }


    override fun fetchFlags(percentage: Float): List<FeatureFlagDto?>? {
        // get() makes this call synchronous: the caller waits for the queued fetch, which yields
        // null when the limit is zero.
        return executor.submit(EXECUTOR) { fetchDbFlags(percentage) }.get()
    }

    private fun fetchDbFlags(percentage: Float): List<FeatureFlagDto?>? {
        val shouldBeEnabled = configsProvider.limit != 0

        if (shouldBeEnabled) {
            return featuresFlagDBManager.fetchFlags(percentage)
        } else {
            "Feature flags mode is disabled from BE".logWarning()
        }

        return null
    }

    private fun clearDbFlags() {
        val shouldBeEnabled = configsProvider.limit != 0

        if (shouldBeEnabled) {
            featuresFlagDBManager.clearFlags()
        } else {
            "Feature flags mode is disabled from BE".logWarning()
        }
    }

    private fun syncDbFlags() {
        val shouldBeEnabled = configsProvider.limit != 0

        if (shouldBeEnabled) {
            featuresFlagDBManager.syncFlags(configsProvider.severity)
        } else {
            "Feature flags mode is disabled from BE".logWarning()
        }
    }

    companion object {
        private const val EXECUTOR = "ff_executor"
    }
}
