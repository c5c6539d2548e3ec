/*
 * Names the states of a login attempt: idle, sending, succeeded or failed.
 */
package com.syrerex.companion.app.ui.weberid

enum class LoginViewState {
    DEFAULT,
    SENDING,
    SUCCESS,
    ERROR
}
