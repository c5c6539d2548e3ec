/*
 * Does nothing with a recipe id and favorite flag; stands in where a callback is required.
 */
package com.zensaro.common.recipe

internal object IgnoreSelection : (String, Boolean) -> Unit {
    override fun invoke(p1: String, p2: Boolean) {}
}
