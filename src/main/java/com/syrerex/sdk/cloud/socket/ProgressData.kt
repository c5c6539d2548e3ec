/*
 * Maps a progress update made of a float percentage, a label type with an integer value, and an
 * optional text label and sublabel.
 */
package com.syrerex.sdk.cloud.socket

import com.fasterxml.jackson.annotation.JsonProperty

data class ProgressData(
    @field:JsonProperty("percentage")
    val percentage: Float,

    @field:JsonProperty("label_type")
    val type: String,

    @field:JsonProperty("label_value")
    val value: Int,

    @field:JsonProperty("label_text")
    val labelText: Label?,

    @field:JsonProperty("sublabel")
    val sublabel: Label?,
) {
    /**
     * Holds an id and string value, shared by labelText and sublabel.
     */
    data class Label(
        @field:JsonProperty("id")
        val id: String,
        @field:JsonProperty("value")
        val value: String
    )
}
