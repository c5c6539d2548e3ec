package com.syrerex.companion.app.ui.navigation

import android.content.Context
import android.content.ContextWrapper
import com.syrerex.companion.app.ui.MainActivity

/** Walks the [ContextWrapper] chain until the hosting [MainActivity] is found, or returns null. */
fun Context.findActivity(): MainActivity? {
    if (this is MainActivity) return this
    if (this is ContextWrapper) {
        // Activities are ContextWrappers too, so the MainActivity check has to come first.
        return baseContext.findActivity()
    }
    return null
}
