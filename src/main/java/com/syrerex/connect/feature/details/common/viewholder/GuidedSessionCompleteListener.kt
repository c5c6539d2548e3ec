package com.syrerex.connect.feature.details.common.viewholder

/**
 * Told by [GuidedSessionCompleteViewHolder] when the user gives a finished guided session a thumbs
 * down.
 */
interface GuidedSessionCompleteListener {
    fun onThumbsDownClicked()
}
