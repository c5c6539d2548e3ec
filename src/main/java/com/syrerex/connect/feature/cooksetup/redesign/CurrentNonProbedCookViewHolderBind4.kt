/*
 * A function object that reports the bound item's cook program id to the listener when invoked;
 * the view it receives is ignored.
 */
package com.syrerex.connect.feature.cooksetup.redesign

import android.view.View
import app.main.core.feature.cooksetup.ui.CurrentNonProbedCookItem
import app.main.core.feature.cooksetup.ui.CurrentNonProbedCookListener

internal class CurrentNonProbedCookViewHolderBind4(
    private val listener: CurrentNonProbedCookListener,
    private val data: CurrentNonProbedCookItem.Data
) : (View) -> Unit {
    override fun invoke(view: View) {
        listener.onNonProbedCookSelected(data.cookProgramId)
    }
}
