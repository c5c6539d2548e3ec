/*
 * Names the five states an account-details screen can be in, from loading through exiting.
 */
package com.syrerex.companion.app.ui.weberid

enum class AccountDetailsViewState {
    LOADING,
    LOADING_COMPLETE,
    LOGIN_REQUIRED,
    SIGNING_OUT,
    EXITING
}
