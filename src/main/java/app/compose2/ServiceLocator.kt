/*
 * Holds two lazily created, process-wide singletons. The feature listener is constructed with the
 * same config instance that getSecondaryProvider returns.
 */
package app.compose2

import compose.ComposeFeatureAvailability
import compose.ComposeFeatureConfig
import compose.ComposeFeaturesResponseHandler
import compose.FeaturesResponseListener

object ServiceLocator {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls create only one instance.
     */
    private val secondaryProvider: ComposeFeatureConfig by lazy {
        ComposeFeatureAvailability()
    }

    private val primaryProvider: FeaturesResponseListener by lazy {
        ComposeFeaturesResponseHandler(getSecondaryProvider())
    }

    @JvmStatic
    fun getSecondaryProvider(): ComposeFeatureConfig = secondaryProvider

    @JvmStatic
    fun getPrimaryProvider(): FeaturesResponseListener = primaryProvider
}
