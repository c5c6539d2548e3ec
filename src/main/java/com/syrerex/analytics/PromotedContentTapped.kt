/*
 * Holds the fields of the analytics payload named promoted_content_item_tapped, which it hands to
 * AnalyticsPayload, and maps them to snake_case keys for kotlinx.serialization output.
 */
package com.syrerex.analytics

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Headline and url default to null, and EncodeDefault NEVER leaves them out of the encoded output
 * while null; item id and render type must always be given.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class PromotedContentTapped(
    @SerialName("item_id")
    val itemId: String,
    @SerialName("item_headline")
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val itemHeadline: String? = null,
    @SerialName("render_type")
    val renderType: String,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val url: String? = null,
) : AnalyticsPayload(
    "promoted_content_item_tapped"
)
