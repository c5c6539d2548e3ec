/*
 * Handles a retry click on a loading slot by running the retry callback first and then asking the
 * holder to reload.
 */
package com.syrerex.connect.feature.dashboard.ui.adapter

import android.view.View

class LoadingRetryClickListener(
    private val holder: LoadingSlotViewHolder,
    private val onRetry: () -> Unit
) : (View) -> Unit {

    override fun invoke(view: View) {
        onRetry()
        holder.reload()
    }
}
