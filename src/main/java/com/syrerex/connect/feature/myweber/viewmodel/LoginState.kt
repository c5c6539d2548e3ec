package com.syrerex.connect.feature.myweber.viewmodel

/**
 * What the login screen shows: the form (its button enabled once both fields hold text), a
 * request on its way, the user logged in, or the request failed.
 */
sealed class LoginState {
    data class Ready(val enabled: Boolean) : LoginState()
    object Loading : LoginState()
    object LoggedIn : LoginState()
    data class Error(val exception: Throwable) : LoginState()
}
