/*
 * Returns two cache writers in order: one newly created by the apm ServiceLocator instance, then
 * perf's flowStateSource.
 */
package app.di

import apm.di.ServiceLocator
import app.session.CacheWriter

object MetricsFeaturesInitializer : () -> Array<CacheWriter> {
    override fun invoke(): Array<CacheWriter> {
        return arrayOf(
            ServiceLocator.instance.createCacheWriter(),
            perf.locator.ServiceLocator.flowStateSource
        )
    }
}
