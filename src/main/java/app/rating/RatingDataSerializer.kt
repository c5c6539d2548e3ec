/*
 * Turns RatingDialogData into a compact JSON string. putOpt skips null values, so the keyboard
 * duration key is left out when no keyboard time was measured.
 */
package app.rating

import mapping.Converter
import org.json.JSONObject

class RatingDataSerializer : Converter<RatingDialogData, String> {

    override fun convert(from: RatingDialogData): String =
        JSONObject().apply {
            putOpt(END_TIMESTAMP_KEY, from.endTimeStampMicros)
            putOpt(DIALOG_DURATION_KEY, from.dialogDurationMicros)
            putOpt(KEYBOARD_DURATION_KEY, from.keyboardDurationMicros)
        }.toString()

    private companion object {
        const val END_TIMESTAMP_KEY = "etmus"
        const val DIALOG_DURATION_KEY = "dmus"
        const val KEYBOARD_DURATION_KEY = "kdmus"
    }
}
