/*
 * Wraps a placeholder image as a guidance card whose id comes from the placeholder.
 */
package com.zensaro.companion.app.ui.guidance

import com.syrerex.common.guidance.GuidanceCardData

data class ImageCardData(
    val placeholder: PlaceholderImage
) : GuidanceCardData {
    /**
     * Id is "image " plus uniqueIdString, so placeholders with equal uniqueIdString yield equal
     * card ids.
     */
    override val id: String = "image ${placeholder.uniqueIdString}"
}
