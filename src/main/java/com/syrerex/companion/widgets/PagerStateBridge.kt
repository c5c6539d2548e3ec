/*
 * Reports a pager's current page index and its fractional scroll offset.
 */
package com.syrerex.companion.widgets

interface PagerStateBridge {
    fun currentPage(): Int
    fun currentPageOffset(): Float
}
