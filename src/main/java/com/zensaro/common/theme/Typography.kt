/*
 * Builds four font families when the file loads; each family wraps one R.font resource with p_2.b
 * and spreads that single-element array into l_2.a.
 */
package com.zensaro.common.theme

import a2.a0_2
import a2.j_2
import a2.l_2
import a2.p_2
import com.zensaro.common.ui.R

val brandFamily = run {
    val fonts = arrayOf<j_2>(
        p_2.b(R.font.d)
    )
    l_2.a(*fonts)
}

val regularFamily = run {
    val regularFontResId = R.font.a
    val fontWeight = a0_2.x
    // Unlike brandFamily and boldFamily, the regular and medium entries also pass the weight taken
    // from a0_2.x.
    val fonts: Array<j_2> = arrayOf(
        p_2.b(regularFontResId, fontWeight.d())
    )
    l_2.a(*fonts)
}

val mediumFamily = run {
    val mediumFontResId = R.font.b
    val fontWeight = a0_2.x
    val fonts = arrayOf<j_2>(
        p_2.b(mediumFontResId, fontWeight.d())
    )
    l_2.a(*fonts)
}

private val boldFamily = run {
    val fonts = arrayOf<j_2>(
        p_2.b(R.font.c)
    )
    l_2.a(*fonts)
}
