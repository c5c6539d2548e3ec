/*
 * On a retry click, puts the fragment's retry button into its loading state and then asks the view
 * model to retry.
 */
package com.syrerex.connect.feature.details.error.view

import android.view.View
import com.syrerex.connect.R
import com.syrerex.connect.ui.PrimaryButton

class RetryButtonClickListener(private val fragment: ErrorCookSessionDetailsFragment) :
    (View) -> Unit {
    override fun invoke(v: View) {
        fragment.requireView()
            .findViewById<PrimaryButton>(R.id.retry_button)
            .setState(PrimaryButton.STATE.LOADING)

        fragment.viewModel.onRetry()
    }
}
