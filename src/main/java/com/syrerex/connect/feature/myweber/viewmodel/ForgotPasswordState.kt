package com.syrerex.connect.feature.myweber.viewmodel

/**
 * What the forgot-password screen shows: the form (its button enabled once an email is typed),
 * the reset mail sent to [Sent.email], or the request failed.
 */
sealed class ForgotPasswordState {
    data class Ready(val enabled: Boolean) : ForgotPasswordState()
    data class Sent(val email: String) : ForgotPasswordState()
    data class Error(val exception: Throwable) : ForgotPasswordState()
}
