/*
 * Adapts a cook step listener into a view click callback that reports a tap on the active step.
 */
package com.syrerex.connect.feature.details.probed_cook.view.adapter.viewholder

import android.view.View

import shared.app.core.ui.feature.details.probed.view.listener.CookStepListener

class ActiveStepClickListener(private val listener: CookStepListener) : (View) -> Unit {

    override fun invoke(view: View) {
        listener.onActiveStepClick()
    }
}
