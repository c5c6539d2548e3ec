/*
 * Lists the widths a slider cell can take. Each one resolves to a whole-pixel size read from its
 * own dimension resource, so the actual sizes live in the resources.
 */
package com.zensaro.companion.slider2.sizing

import android.content.res.Resources
import com.zensaro.companion.slider2.R

/** Access to the sizes that a slider cell can be. */
internal enum class CellSize {
    NARROW,
    NORMAL,
    WIDE,
    SUPER_WIDE,
    ;

    fun getPixelSize(resources: Resources): Int {
        val dimenRes = when (this) {
            NARROW -> R.dimen.cell_size_narrow
            NORMAL -> R.dimen.cell_size_normal
            WIDE -> R.dimen.cell_size_wide
            SUPER_WIDE -> R.dimen.cell_size_super_wide
        }
        return resources.getDimensionPixelSize(dimenRes)
    }
}
