@file:JvmName("OvenModelKt")

package com.zensaro.sdk.cloud.models

import com.zensaro.model.ApplianceModel

/**
 * Obtain the [OvenModel] for this [ApplianceModel].
 *
 * Throws [IllegalStateException] if this model is not an oven!
 */
fun ApplianceModel.toOvenModel(): OvenModel = when (this) {
    // This is the reverse of OvenModel.toApplianceModel, so a new model must be added in both
    // places.
    ApplianceModel.DRAGON -> OvenModel.DRAGON
    ApplianceModel.MEERKAT -> OvenModel.MEERKAT
    ApplianceModel.PENGUIN -> OvenModel.PENGUIN
    else -> error("Not an oven: $this")
}
