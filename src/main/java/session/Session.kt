package session

/**
 * An ended session as the SDK keeps it until it is sent: its id, how long it lasted (in
 * microseconds), the app's data, and the rating dialog's detection data when the dialog was shown.
 */
data class Session(
    val id: String,
    val durationInMicro: Long,
    val appData: SessionAppData,
    val ratingDialogDetection: String? = null,
)
