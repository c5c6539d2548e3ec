package com.syrerex.connect.util

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Makes this view (a child of a CoordinatorLayout with a bottom sheet behavior) a sheet that starts
 * hidden and goes straight from hidden to expanded and back.
 */
fun View.setupBottomSheet() {
    BottomSheetBehavior.from(this).apply {
        isHideable = true
        skipCollapsed = true
        state = BottomSheetBehavior.STATE_HIDDEN
    }
}
