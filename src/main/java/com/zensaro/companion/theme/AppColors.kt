/*
 * Adds primary and secondary colors, as Long values, to the shared color set.
 */
package com.zensaro.companion.theme

import com.zensaro.common.theme.CommonColors

interface AppColors : CommonColors {
    val primaryColor: Long
    val secondaryColor: Long
}
