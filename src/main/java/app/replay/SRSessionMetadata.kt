package app.replay

/**
 * Session metadata
 */
data class SRSessionMetadata(
    val uuid: String,
    val startTime: Long,
    val partialId: UInt,
    var status: String
)
