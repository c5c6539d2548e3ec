/*
 * Supplies the cache-writer array, built by MetricsFeaturesInitializer on first invoke and reused
 * afterwards.
 */
package app.di

import app.session.CacheWriter

class MetricsFeatureProvider : Provider<Array<CacheWriter>> {

    private val lazyFeatures = lazy(MetricsFeaturesInitializer)

    private val features: Array<CacheWriter> by lazyFeatures

    override fun invoke(): Array<CacheWriter> {
        return features
    }
}
