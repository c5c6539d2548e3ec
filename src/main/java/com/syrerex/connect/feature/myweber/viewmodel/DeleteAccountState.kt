package com.syrerex.connect.feature.myweber.viewmodel

/**
 * Where deleting the account stands: not asked for, on its way, done, or failed.
 */
sealed class DeleteAccountState {
    object Idle : DeleteAccountState()
    object Deleting : DeleteAccountState()
    object Deleted : DeleteAccountState()
    data class Error(val exception: Throwable) : DeleteAccountState()
}
