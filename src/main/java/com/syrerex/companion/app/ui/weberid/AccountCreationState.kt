/*
 * Names the states an account-creation request can be in: idle, sending, succeeded or failed.
 */
package com.syrerex.companion.app.ui.weberid

enum class AccountCreationState {
    DEFAULT,
    SENDING,
    SUCCESS,
    ERROR
}
