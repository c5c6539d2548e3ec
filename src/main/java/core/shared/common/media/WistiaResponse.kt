package core.shared.common.media

/**
 * A Wistia media as the Wistia API describes it: its files ([assets]), such as the still image and
 * the MP4 videos in several widths.
 */
data class WistiaResponse(
    val assets: List<Asset>
) {
    data class Asset(
        val type: String,
        val width: Int?,
        val url: String?
    )
}
