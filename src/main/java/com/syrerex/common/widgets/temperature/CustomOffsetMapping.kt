package com.syrerex.common.widgets.temperature

import k3.g0_2

/**
 * Both mappings ignore the offset and return constants: originalLength and 3.
 */
internal class CustomOffsetMapping(private val originalLength: Int) : g0_2 {
    override fun a(offset: Int): Int = originalLength
    override fun b(offset: Int): Int = 3
}
