package com.syrerex.connect.feature.myweber.viewmodel

import androidx.lifecycle.LiveData

/**
 * A forgot-password event as a view state: the form is back to not sent yet, with the screen's
 * [state] as it then stands.
 */
sealed class ForgotPasswordViewState {
    data class ForgotPasswordRequestState(val state: LiveData<ForgotPasswordState>) : ForgotPasswordViewState()
}
