package com.syrerex.companion.app.ui.weberid

/**
 * Same constants as AccountCreationState, but a separate type for login.
 */
internal enum class LoginViewState {
    DEFAULT,
    SENDING,
    SUCCESS,
    ERROR
}
