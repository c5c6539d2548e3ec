package com.syrerex.connect.feature.myweber.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.syrerex.connect.data.Resource
import com.syrerex.connect.repository.UserRepository
import com.syrerex.connect.util.Event
import kotlinx.coroutines.flow.map

/**
 * The login screen: the typed [email] and [password], and the user's requests ([events]). A login
 * request sends both to the account backend; [state] follows the form and then the request.
 */
class LoginViewModel(private val userRepository: UserRepository) : ViewModel() {

    var email: String? = null
    var password: String? = null

    internal val events = MutableLiveData<Event<LoginInEvent>>()

    private val formState = MutableLiveData<LoginState>(LoginState.Ready(false))

    private val requestState: LiveData<LoginState> = events.switchMap { event ->
        when (event.getContentIfNotHandled()) {
            LoginInEvent.LoggingInRequest -> login()
            else -> MutableLiveData()
        }
    }

    val state: LiveData<LoginState> = MediatorLiveData<LoginState>().apply {
        addSource(formState) { value = it }
        addSource(requestState) { value = it }
    }

    /** The state the screen shows now. */
    val viewState: LoginState? get() = state.value

    /** The account events as view states: a log out request leaves the user logged out. */
    internal val viewStates: LiveData<LoginViewState> = events.switchMap(LoginViewStateLambda(this))

    /** The form can be sent once both fields hold text. */
    fun updateState() {
        formState.value = LoginState.Ready(!email.isNullOrBlank() && !password.isNullOrBlank())
    }

    private fun login(): LiveData<LoginState> {
        val email = email
        val password = password
        if (email.isNullOrBlank() || password.isNullOrBlank()) {
            return MutableLiveData(LoginState.Ready(false))
        }
        return userRepository.loginUser(email, password).map {
            when (it) {
                Resource.Loading -> LoginState.Loading
                is Resource.Success -> LoginState.LoggedIn
                is Resource.Error -> LoginState.Error(it.exception)
            }
        }.asLiveData()
    }
}
