/*
 * Click handler that reports a close request to the fragment's actions observer, ignoring the
 * clicked view.
 */
package com.syrerex.connect.feature.details.unused.view

import android.view.View

class UnusedProbeDetailsFragmentBindListener1 constructor(
    private val fragment: UnusedProbeDetailsFragment,
) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.actionsObserver.onCloseClicked()
    }
}
