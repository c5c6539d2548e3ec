/*
 * Maps cursor offsets for a weight text field, using the original text's length and the current
 * field text's length.
 */
package com.syrerex.companion.app.ui.settings

import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue

internal class WeightOffsetMapping(
    s: String,
    private val textFieldValue: TextFieldValue
) : OffsetMapping {

    private val originalLength = s.length

    override fun originalToTransformed(offset: Int): Int {
        val transformedTextLength = textFieldValue.text.length

        // Example: original length 3 and field length 2 give 0 for every offset.
        if(transformedTextLength in 0..originalLength)
            return 0
        if (offset > originalLength)
            return offset - originalLength

        return 0
    }

    override fun transformedToOriginal(offset: Int): Int {
        val transformedTextLength = textFieldValue.text.length

        // Example: original 3, field 5, offset 4 gives 1, since 4 exceeds 5 − 3.
        return if(offset > transformedTextLength - originalLength)
            offset - originalLength
        else offset
    }
}
