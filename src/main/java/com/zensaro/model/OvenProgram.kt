/*
 * An oven program counts as running exactly when its contentId names an oven primitive.
 */
package com.zensaro.model

sealed class OvenProgram : CookingApplianceProgram() {
    abstract val contentId: String

    override val isRunning: Boolean
        get() = contentId.isOvenPrimitive()
}
