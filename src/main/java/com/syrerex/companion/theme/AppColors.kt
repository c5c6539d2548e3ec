package com.syrerex.companion.theme

import com.syrerex.common.theme.CommonColors

/**
 * Extends the common color set with two extra Long-valued colors.
 */
interface AppColors : CommonColors {
    val secondary2: Long
    val primary2: Long
}
