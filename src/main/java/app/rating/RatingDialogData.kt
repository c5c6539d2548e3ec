/*
 * Timings of one rating dialog, in microseconds; keyboard time is optional.
 */
package app.rating

data class RatingDialogData(
    val endTimeStampMicros: Long,
    val dialogDurationMicros: Long,
    val keyboardDurationMicros: Long?,
)
