/*
 * Wraps a PagerState so its scroll-in-progress flag is read on demand.
 */
package com.syrerex.common.recipe

import androidx.compose.foundation.pager.PagerState

private class PagerScrollInProgressReference(private val receiver: PagerState) {
    fun get() = receiver.isScrollInProgress

}
