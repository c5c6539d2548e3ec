package com.syrerex.connect.feature.details.common.viewholder

/**
 * Told when the user taps the finish-up button of a guided session: to end the running session
 * or to remove it.
 */
interface FinishUpButtonListener {
    fun onEndSession()

    fun onRemoveSession()
}
