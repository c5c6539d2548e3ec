package app.feedback

import androidx.annotation.CallSuper

/**
 * Base for repro proxies: keeps the repro modes for which the component is enabled and runs its work
 * on an executor.
 */
internal abstract class AbstractReproProxy : ElementNames {
    /**
     * Insertion-ordered set of repro modes. A mode stays here only while the last configuration
     * applied for it was enabled.
     */
    private val enabledModes = linkedSetOf<Int>()

    private fun addEnabledMode(enabledMode: Int) {
        if (!enabledModes.contains(enabledMode)) {
            enabledModes.add(enabledMode)
        }
    }

    private fun removeEnabledMode(enabledMode: Int) {
        if (enabledModes.contains(enabledMode)) {
            enabledModes.remove(enabledMode)
        }
    }

    /**
     * Blocks the caller until the check has run on the executor, the same place the set is
     * changed.
     */
    @CallSuper
    override fun isEnabled(): Boolean = postOnExecutor { hasEnabledModes() }

    @CallSuper
    override fun applyConfiguration(configProvider: ConfigurationsProvider) {
        // The mode set is updated and the state refreshed in one job, so refreshState always sees
        // the updated set.
        runOnExecutor {
            val isEnabled = getEnabledPredicate().invoke(configProvider)
            val videoReproMode = configProvider.getReproMode()
            if (isEnabled) {
                addEnabledMode(videoReproMode)
            } else {
                removeEnabledMode(videoReproMode)
            }
            refreshState()
        }
    }

    /**
     * Returns `true` if the repro proxy has enabled modes, otherwise `false`.
     */
    protected open fun hasEnabledModes(): Boolean = enabledModes.isNotEmpty()

    protected abstract fun getEnabledPredicate(): (ConfigurationsProvider) -> Boolean

    protected abstract fun refreshState()

    /**
     * Submits the given job to an executor.
     */
    abstract fun runOnExecutor(job: () -> Unit)

    /**
     * Submits the given job to an executor, waits for it and returns the result.
     */
    abstract fun <T> postOnExecutor(job: () -> T): T
}
