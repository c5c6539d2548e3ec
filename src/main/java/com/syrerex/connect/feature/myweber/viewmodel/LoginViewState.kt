package com.syrerex.connect.feature.myweber.viewmodel

/**
 * The account state that a log out request leaves behind: logged out, with the login screen's
 * state at the time of the request.
 */
sealed class LoginViewState {
    data class LoggedOut(val previous: LoginState?) : LoginViewState()
}
