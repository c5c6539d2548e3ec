/*
 * Returns a one-element feature array holding perf.locator.ServiceLocator's serviceComponents.
 */
package app.di

import app.sessiondata.Feature

object CoreFeaturesInitializer : () -> Array<Feature> {
    override fun invoke(): Array<Feature> {
        return arrayOf(perf.locator.ServiceLocator.serviceComponents)
    }
}
