/*
 * Supplies the configuration-source array, built by ExtraFeaturesInitializer on first invoke and
 * reused on later calls.
 */
package app.di

import prefs.ApmConfigurationSource

class ExtraFeatureProvider : Provider<Array<ApmConfigurationSource>> {

    private val lazyItems = lazy(ExtraFeaturesInitializer)

    private val items: Array<ApmConfigurationSource> by lazyItems

    override fun invoke(): Array<ApmConfigurationSource> {
        return items
    }
}
