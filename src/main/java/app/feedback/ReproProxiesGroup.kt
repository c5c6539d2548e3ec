package app.feedback

/**
 * Groups several repro components so that their enabled state can be checked and configurations
 * applied to all of them at once.
 *
 * Instead of
 * ```
 *  if (reproStepsProxy.isEnabled && reproScreenshotsProxy.isEnabled) {
 *      // react accordingly
 *  }
 * ```
 * a group can be used
 * ```
 *  if (reproGroup.isEnabled()) {
 *      // react accordingly
 *  }
 * ```
 */
internal class ReproProxiesGroup(private val proxiesList: List<ElementNames>) : ElementNames {
    /**
     * An empty list counts as enabled, because all() is true with no elements.
     */
    override fun isEnabled(): Boolean = proxiesList.all { it.isEnabled() }

    /**
     * Applied in list order. An exception from one proxy skips the rest.
     */
    override fun applyConfiguration(configProvider: ConfigurationsProvider) {
        proxiesList.forEach {
            it.applyConfiguration(configProvider)
        }
    }
}
