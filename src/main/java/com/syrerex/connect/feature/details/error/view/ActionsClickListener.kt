/*
 * Forwards a click on its view to the fragment's actionsObserver through onActionsClicked.
 */
package com.syrerex.connect.feature.details.error.view

import android.view.View

class ActionsClickListener(private val fragment: ErrorCookSessionDetailsFragment) :
    (View) -> Unit {
    override fun invoke(v: View) {
        fragment.actionsObserver.onActionsClicked()
    }
}
