/*
 * Reads once, in a coroutine started at creation, whether the user is logged in and publishes it
 * as a LoggedInState.
 */
package com.syrerex.connect.feature.more.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrerex.connect.repository.UserRepository
import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData

class AppSettingsViewModel(val userRepository: UserRepository) : ViewModel() {

    /**
     * Has no value until that coroutine finishes.
     */
    val loggedInState = MutableLiveData<LoggedInState>()

    init {
        viewModelScope.launch {
            val isLoggedIn = userRepository.isLoggedIn()
            loggedInState.value = LoggedInState(isLoggedIn)
        }
    }
}
