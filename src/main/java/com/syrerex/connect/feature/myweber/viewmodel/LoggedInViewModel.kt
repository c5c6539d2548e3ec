/*
 * Each screen request is posted as an Event into a MutableLiveData, and switchMap turns the latest
 * one into a LiveData over a repository flow. A newer event therefore drops the observation of the
 * previous fetch or logout. Profile and logout each have a state stream and a view-state stream
 * fed by the same event source.
 */
package com.syrerex.connect.feature.myweber.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.syrerex.connect.data.Resource
import com.syrerex.connect.repository.UserRepository
import com.syrerex.connect.util.Event
import kotlinx.coroutines.flow.map

/**
 * The logged-in user's account screen: fetches the user's profile when asked
 * ([retrieveProfileEvent]) and logs the user out once they confirm ([logOutEvent]).
 */
class LoggedInViewModel(private val userRepository: UserRepository) : ViewModel() {

    val retrieveProfileEvent = MutableLiveData<Event<UserProfileEvent>>()

    internal val logOutEvent = MutableLiveData<Event<LogOutEvent>>()

    /**
     * Every posted event, even a repeat of the last one, starts a fresh getUserProfile collection.
     * Of the profile, the state keeps only the first name.
     */
    val userProfileState: LiveData<UserProfileState> = retrieveProfileEvent.switchMap {
        userRepository.getUserProfile().map {
            when (it) {
                Resource.Loading -> UserProfileState.Loading
                is Resource.Success -> UserProfileState.Loaded(it.data.firstName)
                is Resource.Error -> UserProfileState.Failure(it.exception)
            }
        }.asLiveData()
    }

    /**
     * The state starts as Idle before any event, and the mediator copies whatever the current
     * switchMap source emits.
     */
    val logOutState: LiveData<LogOutState> = MediatorLiveData<LogOutState>(LogOutState.Idle).apply {
        addSource(logOutEvent.switchMap { event ->
            when (event.getContentIfNotHandled()) {
                LogOutEvent.LogOutRequestAwaitingConfirmation -> MutableLiveData(LogOutState.AwaitingConfirmation)
                LogOutEvent.LogOutRequest -> logOut()
                // When getContentIfNotHandled gives null, the state falls back to Idle, the same
                // as for LoggedInRequest, and no logout starts.
                LogOutEvent.LoggedInRequest, null -> MutableLiveData(LogOutState.Idle)
            }
        }) { value = it }
    }

    /** The logout events as view states. */
    internal val logoutViewStates: LiveData<LogoutViewState> = logOutEvent.switchMap { event ->
        liveData(block = LogoutStateCollector(event))
    }

    /** The profile events as view states. */
    internal val userProfileViewStates: LiveData<UserProfileViewState> = retrieveProfileEvent.switchMap { event ->
        liveData(block = UserProfileStateCollector(event))
    }

    private fun logOut(): LiveData<LogOutState> =
        userRepository.logoutUser().map {
            when (it) {
                // Unlike the profile state, Failure carries no cause: the error's exception is
                // dropped here.
                Resource.Loading -> LogOutState.InProgress
                is Resource.Success -> LogOutState.Success
                is Resource.Error -> LogOutState.Failure
            }
        }.asLiveData()
}
