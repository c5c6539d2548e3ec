/*
 * Holds a progress report that Jackson maps from JSON keys such as percentage and label_type;
 * label_text and sublabel are nullable Label pairs of id and value strings.
 */
package com.zensaro.sdk.cloud.socket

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
    val sublabel: Label?
) {

    data class Label(@field:JsonProperty("id") val id: String, @field:JsonProperty("value") val value: String)

}
