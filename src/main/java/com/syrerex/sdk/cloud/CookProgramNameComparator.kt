/*
 * Orders cook programs by the string form of their UI name.
 */
package com.syrerex.sdk.cloud

import com.syrerex.model.CookProgram

/**
 * Cook program name comparator
 */
class CookProgramNameComparator : Comparator<CookProgram> {
    /**
     * Uses String compareTo ordering, so the comparison is case-sensitive.
     */
    override fun compare(o1: CookProgram, o2: CookProgram) =
        compareValues(o1.ui.name.toString(), o2.ui.name.toString())
}
