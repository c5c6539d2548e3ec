/*
 * Forwards a click on any view to the fragment's actions observer, ignoring which view it was.
 */
package com.syrerex.connect.feature.details.loading.view

import android.view.View

class LoadingCookSessionDetailsClickListener(
    private val fragment: LoadingCookSessionDetailsFragment
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        fragment.actionsObserver.onViewClicked()
    }
}
