/*
 * Exposes an availability flag held by a delegate created from InteractionsExperiment.flag, read
 * through isAvailable and written through setIsAvailable.
 */
package compose

import app.compose2.InteractionsExperiment
import delegate.DelegateFactory

class ComposeFeatureAvailability : ComposeFeatureConfig {

    var isComposeFeatureAvailable by DelegateFactory.create(InteractionsExperiment.flag)

    override val sortOrder: Int = 15

    override fun isAvailable(): Boolean {
        return isComposeFeatureAvailable
    }

    override fun setIsAvailable(value: Boolean) {
        isComposeFeatureAvailable = value
    }

}
