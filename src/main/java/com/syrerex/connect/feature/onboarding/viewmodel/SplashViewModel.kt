/*
 * Decides which screen follows the splash and publishes that choice through LiveData fields that
 * the splash UI observes. On creation it waits one second, reads login and onboarding flags from
 * UserRepository and sets one of onboardingEvent, notificationHintEvent or mainScreenEvent. In
 * parallel it collects the app settings flow and maps each Resource state to a
 * PrivacyPolicyStatus. routeNext makes the same kind of decision with privacy acceptance and
 * pairing checks added.
 */
package com.syrerex.connect.feature.onboarding.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrerex.connect.firebase.analytics.ContentAnalytics
import com.syrerex.connect.firebase.analytics.PairingAnalytics
import app.core.common.domain.settings.privacy.PrivacyPolicyStatus
import com.syrerex.connect.util.Event
import app.core.common.repository.DeviceRepository
import com.syrerex.connect.repository.UserRepository
import com.syrerex.connect.data.Resource
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SplashViewModel(
    private val userRepository: UserRepository,
    private val deviceRepository: DeviceRepository,
    private val contentAnalytics: ContentAnalytics,
    private val pairingAnalytics: PairingAnalytics
) : ViewModel() {

    val onboardingEvent = MutableLiveData<Event<Boolean>>()
    val privacyPolicyEvent = MutableLiveData<Event<Boolean>>()
    val pairingEvent = MutableLiveData<Event<Boolean>>()
    /**
     * These plain Boolean fields keep their last value, which LiveData delivers again to any
     * observer that registers later, such as a recreated splash view.
     */
    val notificationHintEvent = MutableLiveData<Boolean>()
    val mainScreenEvent = MutableLiveData<Boolean>()
    val privacyPolicyStatus = MutableLiveData<PrivacyPolicyStatus>()

    init {
        // viewModelScope runs on the main dispatcher, so the value assignments below happen on the
        // main thread as LiveData's setter requires.
        viewModelScope.launch {
            // Short delay before the first routing decision.
            delay(1000)
            val isLoggedIn = userRepository.isLoggedIn()
            val isOnboardingComplete = userRepository.isOnboardingComplete()
            val isNotificationHintShown = userRepository.isOnboardingComplete()
            // Login is checked first: logged in with the flag false gives the notification hint,
            // logged in with it true gives the main screen, and a logged-out user with onboarding
            // incomplete gets the onboarding event.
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
            // Each emission overwrites privacyPolicyStatus; the when is used as a value, so it
            // must cover every Resource case.
            userRepository.getAppSettings()
                .map {
                    when (it) {
                        Resource.Loading -> PrivacyPolicyStatus.Loading
                        is Resource.Success -> PrivacyPolicyStatus.Url(it.data.privacyPolicyUrl)
                        is Resource.Failure -> PrivacyPolicyStatus.Failure
                    }
                }
                .collect { privacyPolicyStatus.value = it }
        }
    }

    /**
     *  Posts the event for the next screen.
     */
    fun routeNext() {
        // Unlike the init block, this runs without delay and also checks privacy acceptance and
        // pairing.
        val isAgreedToPolitics = userRepository.isPrivacyPolicyAccepted()
        val isNotificationHintShown = userRepository.isOnboardingComplete()
        // Pairing counts as done if either a paired or a saved device exists.
        val isPairingDone =
            (userRepository.hasPairedDevice() || userRepository.hasSavedDevice())
        val isLoggedIn = userRepository.isLoggedIn()
        // Checks run in priority order and only the first unmet one posts an event; for example,
        // logged out, policy accepted and no device gives pairingEvent.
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
