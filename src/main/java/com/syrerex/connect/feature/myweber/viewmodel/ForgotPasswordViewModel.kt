package com.syrerex.connect.feature.myweber.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.syrerex.connect.data.Resource
import com.syrerex.connect.repository.UserRepository
import com.syrerex.connect.util.Event
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.map

/**
 * The forgot-password screen: the typed [email] and the user's requests ([events]). Editing the
 * email brings the form back; a send request asks the account backend to mail a reset link.
 */
class ForgotPasswordViewModel(private val userRepository: UserRepository) : ViewModel() {

    var email: String? = null
    var isEmailValid: Boolean = false

    internal val events = MutableLiveData<Event<ForgotPasswordEvent>>()

    val state: LiveData<ForgotPasswordState> = events.switchMap { event ->
        when (event.content) {
            ForgotPasswordEvent.NotYetSent -> MutableLiveData(ForgotPasswordState.Ready(isEmailValid))
            ForgotPasswordEvent.ForgotPasswordRequest -> sendRequest()
        }
    }

    /** The events as view states: editing the email leaves the request not sent yet. */
    internal val viewStates: LiveData<ForgotPasswordViewState> = events.switchMap(ForgotPasswordViewStateLambda(this))

    private fun sendRequest(): LiveData<ForgotPasswordState> {
        val email = email
        if (email.isNullOrEmpty() || !isEmailValid) {
            return MutableLiveData(ForgotPasswordState.Ready(false))
        }
        return userRepository.requestForgotPassword(email)
            .filterNot { it == Resource.Loading }
            .map {
                when (it) {
                    is Resource.Error -> ForgotPasswordState.Error(it.exception)
                    else -> ForgotPasswordState.Sent(email)
                }
            }
            .asLiveData()
    }
}
