/*
 * Supplies the core feature array, built by CoreFeaturesInitializer on first invoke and then
 * reused.
 */
package app.di

import app.sessiondata.Feature

class CoreFeatureProvider : Provider<Array<Feature>> {

    private val lazyFeatures = lazy(CoreFeaturesInitializer)

    private val features: Array<Feature> by lazyFeatures

    override fun invoke(): Array<Feature> {
        return features
    }
}
