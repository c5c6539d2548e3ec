package com.common.extensions.view

import androidx.fragment.app.Fragment

/** Fades the fragment's view in from transparent. */
fun Fragment.animateAlpha() {
    val view = view ?: return
    view.alpha = 0f
    view.animate().alpha(1f)
}
