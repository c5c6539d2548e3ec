/*
 * Maps every original offset to originalLength and every transformed offset to 3, ignoring the
 * argument.
 */
package com.syrerex.common.widgets.temperature

import androidx.compose.ui.text.input.OffsetMapping

internal class CustomOffsetMapping(private val originalLength: Int) : OffsetMapping {
    override fun originalToTransformed(offset: Int): Int = originalLength
    override fun transformedToOriginal(offset: Int): Int = 3
}
