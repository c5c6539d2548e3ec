/*
 * Turns the support phone number lookup into screen states and records an analytics event when
 * that number is tapped. The lookup starts when the view model is created, and both coroutines run
 * in viewModelScope, so they stop when it is cleared.
 */
package com.syrerex.connect.feature.contactus

import kotlinx.coroutines.flow.filterNotNull
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrerex.connect.data.Resource
import com.syrerex.connect.firebase.analytics.CustomerSupportAnalytics
import com.syrerex.connect.repository.DeviceRepository
import com.syrerex.connect.repository.UserRepository
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

class ContactUsViewModel(
  private val userRepository: UserRepository,
  private val customerSupportAnalytics: CustomerSupportAnalytics,
  private val deviceRepository: DeviceRepository
) : ViewModel() {

  /**
   * Stays empty until the phone number flow emits.
   */
  val uiState: MutableLiveData<ContactUsState> = MutableLiveData()

  init {
    viewModelScope.launch {
      userRepository.customerSupportPhoneNumber()
        .map {
          when (it) {
            Resource.Loading -> ContactUsState.Loading
            is Resource.Success -> ContactUsState.Phone(it.data.phoneNumber, !it.data.isFallback)
            is Resource.Failure -> ContactUsState.Error
          }
        }
        .collect { uiState.value = it }
    }
  }

  fun customerSupportPhonenumberClicked() {
    viewModelScope.launch {
      // Only the first non-null device is used, so each tap tracks one event; the coroutine waits
      // until a device exists.
      deviceRepository.currentDevice().filterNotNull()
        .take(1)
        .collect { customerSupportAnalytics.trackSupportCalled(it.deviceType) }
    }
  }
}
