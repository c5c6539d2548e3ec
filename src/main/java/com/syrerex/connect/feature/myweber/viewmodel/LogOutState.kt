package com.syrerex.connect.feature.myweber.viewmodel

/**
 * Where logging out stands: not asked for, waiting for the user to confirm, on its way, done, or
 * failed.
 */
sealed class LogOutState {
    object Idle : LogOutState()
    object AwaitingConfirmation : LogOutState()
    object InProgress : LogOutState()
    object Success : LogOutState()
    object Failure : LogOutState()
}
