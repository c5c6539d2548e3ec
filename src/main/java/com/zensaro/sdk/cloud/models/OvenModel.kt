package com.zensaro.sdk.cloud.models

import com.fasterxml.jackson.annotation.JsonValue
import com.zensaro.model.ApplianceModel

/**
 * The known oven models.
 */
enum class OvenModel(@field:JsonValue val jsonValue: String) {
    DRAGON("dragon"),
    MEERKAT("meerkat"),
    PENGUIN("penguin"),
    ;

    /**
     * Obtain the corresponding [ApplianceModel] for this model.
     */
    fun toApplianceModel(): ApplianceModel = when (this) {
        DRAGON -> ApplianceModel.DRAGON
        MEERKAT -> ApplianceModel.MEERKAT
        PENGUIN -> ApplianceModel.PENGUIN
    }

    companion object {
        /**
         * Obtain the matching [OvenModel] from a JSON-serialized model string.
         * Unknown values fall back to [DRAGON].
         */
        fun fromJsonValue(serverJsonValue: String): OvenModel {
            // An unknown or differently cased string yields DRAGON instead of throwing.
            return values().find { serverJsonValue == it.jsonValue } ?: DRAGON
        }
    }
}
