/*
 * Forwards a click on a timer slot to the supplied callback and ignores the clicked view.
 */
package com.syrerex.connect.feature.dashboard.ui.adapter

import android.view.View

class TimerSlotClickListener(private val onClick: () -> Unit) : (View) -> Unit {

    override fun invoke(view: View) {
        onClick()
    }
}
