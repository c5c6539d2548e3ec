/*
 * Returns a one-element array holding the configuration adapter that the apm ServiceLocator
 * instance creates at that call.
 */
package app.di

import apm.di.ServiceLocator
import prefs.ApmConfigurationSource

object ExtraFeaturesInitializer : () -> Array<ApmConfigurationSource> {
    override fun invoke(): Array<ApmConfigurationSource> {
        return arrayOf(ServiceLocator.instance.createApmConfigurationAdapter())
    }
}
