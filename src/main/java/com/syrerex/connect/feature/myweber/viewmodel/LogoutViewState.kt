package com.syrerex.connect.feature.myweber.viewmodel

/**
 * A logout event as a view state: the user is logged in, or is asked to confirm logging out.
 */
sealed class LogoutViewState {
    object LoggedIn : LogoutViewState()
    object LogOutConfirmation : LogoutViewState()
}
