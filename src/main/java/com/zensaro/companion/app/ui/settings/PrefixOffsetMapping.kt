/*
 * Converts cursor offsets between the original and the transformed text by subtracting the prefix
 * length once an offset passes a threshold.
 */
package com.zensaro.companion.app.ui.settings

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping

/**
 * Offset mapping that shifts offsets by the length of [prefix].
 */
class PrefixOffsetMapping(
    prefix: String,
    private val value: AnnotatedString
) : OffsetMapping {
    private val prefixLength = prefix.length

    override fun originalToTransformed(offset: Int): Int =
        when {
            // If the text is no longer than the prefix, every offset maps to 0; with prefix "ab"
            // and text "ab", offset 5 gives 0.
            value.text.length in 0..prefixLength -> 0
            offset > prefixLength -> offset - prefixLength
            else -> 0
        }

    override fun transformedToOriginal(offset: Int): Int =
        when {
            // With text length 6 and prefix length 2, offset 5 gives 3 but offset 4 stays 4.
            offset > (value.text.length - prefixLength) -> offset - prefixLength
            else -> offset
        }
}
