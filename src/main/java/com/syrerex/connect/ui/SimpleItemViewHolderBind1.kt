package com.syrerex.connect.ui

import android.view.View
import app.connect.core.ui.SimpleItem
import app.connect.core.ui.SimpleItemViewHolder

/**
 * A (View) -> Unit function object, usable wherever a view callback is expected.
 */
class SimpleItemViewHolderBind1(private val holder: SimpleItemViewHolder, private val item: SimpleItem) :
    (View) -> Unit {

    override fun invoke(it: View) {
        // Reads the holder's bind index, then always fails with a null reference.
        SimpleItemViewHolder.bindIndex
        throw NullPointerException()
    }
}
