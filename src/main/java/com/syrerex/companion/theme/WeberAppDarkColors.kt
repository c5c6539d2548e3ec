package com.syrerex.companion.theme

import com.syrerex.common.theme.WeberDarkColors
import com.syrerex.common.theme.getDeepBlue
import com.syrerex.common.theme.getIce

object WeberAppDarkColors : WeberDarkColors, AppColors {
    /**
     * Fetched once at object initialization; the getters below return these stored values.
     */
    private val primaryColor = getDeepBlue()
    private val secondaryColor = getIce()

    override val secondary2: Long
        get() = secondaryColor

    override val primary2: Long
        get() = primaryColor
}
