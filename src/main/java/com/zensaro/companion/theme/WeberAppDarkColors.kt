/*
 * Shared dark colors plus primary and secondary values, computed once when the object initializes.
 */
package com.zensaro.companion.theme

import com.zensaro.common.theme.WeberDarkColors
import com.zensaro.common.theme.primaryAppColor
import com.zensaro.common.theme.secondaryAppColor

object WeberAppDarkColors : WeberDarkColors, AppColors {
    override val primaryColor: Long = primaryAppColor()
    override val secondaryColor: Long = secondaryAppColor()
}
