package com.common.extensions.view

import androidx.fragment.app.Fragment
import com.syrerex.connect.util.fadeIn

/** Fades the fragment's view in from transparent. */
fun Fragment.animateAlpha() {
    view?.fadeIn()
}
