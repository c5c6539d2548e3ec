package app.session.model

/**
 * A stored session row with its key/value attributes, as read by SessionCursorReader and written
 * by SessionJsonWriter.
 */
class SessionEntry(
    val name: String?,
    val startTimeStampMu: Long,
    val startTimeMu: Long,
    val endTimeMu: Long?,
    val endReason: Int,
    val isBackground: Boolean,
    val firstCoreSessionId: String?,
    val attributes: Map<String, String>
)
