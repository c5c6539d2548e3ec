/*
 * Decides where the app goes after the splash screen and publishes that choice through LiveData
 * fields, and it also turns the support-data stream into an onboarding view state. The init block
 * starts two coroutines in viewModelScope: one checks the routing once after a delay, and the
 * other keeps collecting support data. routeNext applies a longer chain of checks (login,
 * analytics opt-in, pairing, notification hint) and must run on the main thread, because it sets
 * LiveData values directly.
 */
package com.syrerex.connect.feature.onboarding.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrerex.connect.firebase.analytics.ContentAnalytics
import com.syrerex.connect.firebase.analytics.PairingAnalytics
import app.core.common.feature.onboarding.state.OnboardingViewState
import com.syrerex.connect.util.Event
import com.syrerex.connect.repository.UserRepository
import com.syrerex.connect.data.Resource
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SplashViewModel(
    val userRepository: UserRepository,
    val contentAnalytics: ContentAnalytics,
    private val pairingAnalytics: PairingAnalytics
) : ViewModel() {

    val onboardingEvent = MutableLiveData<Event<Boolean>>()
    val privacyPolicyEvent = MutableLiveData<Event<Boolean>>()
    val pairingEvent = MutableLiveData<Event<Boolean>>()
    /**
     * The notification-hint and main-screen events are plain Booleans, unlike the Event-wrapped
     * ones above.
     */
    val notificationHintEvent = MutableLiveData<Boolean>()
    val mainScreenEvent = MutableLiveData<Boolean>()
    val onboardingViewState = MutableLiveData<OnboardingViewState>()

    init {
        viewModelScope.launch {
            // Short delay before the first routing decision.
            delay(1000)
            // Login is checked first. A logged-in user who has already seen the hint gets the main
            // screen, and a logged-out user with onboarding unfinished gets onboarding. A
            // logged-out user who has completed onboarding also gets the main screen.
            val isLoggedIn = userRepository.isLoggedIn()
            val isOnboardingComplete = userRepository.isOnboardingCompleted()
            val isNotificationHintShown = userRepository.isNotificationHintSeen()
            if (isLoggedIn) {
                if (!isNotificationHintShown) {
                    notificationHintEvent.value = true
                } else {
                    mainScreenEvent.value = true
                }
            } else if (!isOnboardingComplete) {
                onboardingEvent.value = Event(true)
            } else {
                mainScreenEvent.value = true
            }
        }

        viewModelScope.launch {
            // Each Resource maps to one view state. Only Success carries data, the privacy policy
            // URL.
            userRepository.getSupportData()
                .map {
                    when (it) {
                        Resource.Loading -> OnboardingViewState.Loading
                        is Resource.Success -> OnboardingViewState.PrivacyPolicyLink(it.data.privacyPolicyUrl)
                        is Resource.Error -> OnboardingViewState.Failure
                    }
                }
                .collect { onboardingViewState.value = it }
        }
    }

    /**
     *  Posts the event for the next screen.
     */
    fun routeNext() {
        // Checks run in the order of the if chain. For example, a logged-out user with opt-in done
        // and no device paired, and pairing not skipped, gets pairingEvent.
        val isAgreedToPolitics = userRepository.isAnalyticsOptInCompleted()
        val isNotificationHintShown = userRepository.isNotificationHintSeen()
        // Pairing counts as done if a device was paired or pairing was skipped.
        val isPairingDone =
            (userRepository.isDevicePaired() || userRepository.isDevicePairingSkipped())
        val isLoggedIn = userRepository.isLoggedIn()
        // Logged-in users skip the opt-in and pairing checks entirely and are routed only by
        // whether they have seen the hint.
        if (isLoggedIn) {
            if (!isNotificationHintShown) {
                notificationHintEvent.value = true
            } else {
                mainScreenEvent.value = true
            }
        } else if (!isAgreedToPolitics) {
            privacyPolicyEvent.value = Event(true)
        } else if (!isPairingDone) {
            pairingEvent.value = Event(true)
        } else if (!isNotificationHintShown) {
            notificationHintEvent.value = true
         } else {
            mainScreenEvent.value = true
        }

    }
}
