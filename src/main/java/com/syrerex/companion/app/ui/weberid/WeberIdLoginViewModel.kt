/*
 * Drives a Weber ID login screen: login() marks the state as sending, runs the login use case in
 * the view model's scope, then publishes success or error, storing a readable message on failure.
 * The screen observes loginState, errorMessage and configValue, and calls clearError once an error
 * has been shown.
 */
package com.syrerex.companion.app.ui.weberid

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrerex.common.weberid.toErrorMessage
import com.syrerex.pairing.FeatureSwitchRepository
import com.syrerex.util.stateIn
import com.syrerex.weberid.WeberIdConfig
import com.syrerex.weberid.usecase.LoginToWeberIdUseCase
import com.syrerex.weberid.util.ApiResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class WeberIdLoginViewModel(
    private val context: Context,
    private val loginToWeberIdUseCase: LoginToWeberIdUseCase,
    private val featureSwitchRepository: FeatureSwitchRepository
) : ViewModel() {

    private val loginStateFlow: MutableStateFlow<LoginViewState> = MutableStateFlow(LoginViewState.DEFAULT)
    val loginState: StateFlow<LoginViewState> = loginStateFlow.asStateFlow()

    /**
     * Holds the message pair built from a failed result; a later successful login does not reset
     * it, only clearError does.
     */
    private val errorMessageFlow = MutableStateFlow<Pair<String, String>?>(null)
    val errorMessage: StateFlow<Pair<String, String>?> = errorMessageFlow.asStateFlow()

    // Null while the Weber ID feature is disabled.
    val configValue =
        featureSwitchRepository
            .observeFeatureSwitchState()
            .map {
                when (it) {
                    is WeberIdConfig.Disabled -> null
                    is WeberIdConfig.Enabled -> it.forgotPasswordUrl
                }
            }
            .stateIn(null, viewModelScope)

    fun clearError() {
        errorMessageFlow.value = null
    }

    fun login(username: String, password: String) {
        // Set synchronously, before the coroutine starts, so the screen shows SENDING right away.
        loginStateFlow.value = LoginViewState.SENDING

        viewModelScope.launch {
            val state = when (val result = loginToWeberIdUseCase(username, password)) {
                is ApiResult.Error -> {
                    // Written before the ERROR state is published, so an observer reacting to
                    // ERROR already finds the message.
                    errorMessageFlow.value = result.toErrorMessage(context)
                    LoginViewState.ERROR
                }
                is ApiResult.Success<*> -> LoginViewState.SUCCESS
            }

            loginStateFlow.value = state
        }
    }
}
