/*
 * Serializable analytics payload recording a tap on a promoted content item, with three required
 * string fields written under the companion's key names.
 */
package com.zensaro.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PromotedContentTapped(
    @SerialName(ITEM_ID_KEY) val itemId: String,
    @SerialName(ITEM_HEADLINE_KEY) val itemHeadline: String,
    @SerialName(RENDER_TYPE_KEY) val renderType: String
) : AnalyticsPayload(PROMOTED_CONTENT_ITEM_TAPPED_EVENT_NAME) {
    companion object {
        /**
         * Passed to AnalyticsPayload as the event name and kept public alongside the field keys.
         */
        const val PROMOTED_CONTENT_ITEM_TAPPED_EVENT_NAME = "promoted_content_item_tapped"
        const val ITEM_ID_KEY = "item_id"
        const val ITEM_HEADLINE_KEY = "item_headline"
        const val RENDER_TYPE_KEY = "render_type"
    }
}
