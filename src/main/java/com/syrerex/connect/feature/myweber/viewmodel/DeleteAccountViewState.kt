package com.syrerex.connect.feature.myweber.viewmodel

/**
 * A delete-account event as a view state: the deletion was asked for.
 */
sealed class DeleteAccountViewState {
    object Requested : DeleteAccountViewState()
}
