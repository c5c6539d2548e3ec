/*
 * Caches the signed-in customer's account details in a state flow and reloads them on demand.
 * refresh resets the cache to Unknown under the mutex unless details are loaded and no force is
 * asked. It then waits for the network on the IO dispatcher and fetches customer details, storing
 * Success or LoginRequired. clear resets the cache to Unknown, and every write to it happens while
 * holding the mutex.
 */
package com.syrerex.weberid

import com.syrerex.connectivity.ResourceStateProvider
import com.syrerex.connectivity.awaitAvailable
import com.syrerex.connectivity.di.Network
import com.syrerex.util.DispatcherProvider
import com.syrerex.weberid.util.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class WeberIdAccountDetailsRepository(
  private val dispatcherProvider: DispatcherProvider,
  @Network private val networkStateProvider: ResourceStateProvider,
  private val weberIdRepository: WeberIdRepository,
) {
  private val accountDetails: MutableStateFlow<WeberIdAccountDetails> =
    MutableStateFlow(WeberIdAccountDetails.Unknown)
  private val mutex = Mutex()

  suspend fun clear() {
    mutex.withLock {
      accountDetails.value = WeberIdAccountDetails.Unknown
    }
  }

  /**
   * Collectors get the current value first, then each later change, and cannot write to it.
   */
  fun getAccountDetailsFlow(): Flow<WeberIdAccountDetails> = accountDetails

  suspend fun refresh(forcibly: Boolean) {
    // already loaded details are kept unless a refresh is forced
    val shouldRequest = mutex.withLock {
      // Example: with Success cached and forcibly false, nothing changes and no request is made;
      // with Unknown or LoginRequired cached, a request follows.
      if (forcibly || accountDetails.value !is WeberIdAccountDetails.Success) {
        accountDetails.value = WeberIdAccountDetails.Unknown
        return@withLock true
      }
      false
    }

    if (!shouldRequest) {
      return
    }

    requestAccountDetailsAndUpdateCache()
  }

  private suspend fun requestAccountDetailsAndUpdateCache() {
    withContext(dispatcherProvider.io()) {
      // the request is only made once the network is available
      networkStateProvider.awaitAvailable()

      mutex.withLock {
        // The call runs while holding the mutex, so a concurrent clear or refresh waits until its
        // result is stored.
        when (val result = weberIdRepository.getCustomerDetails()) {
          is ApiResult.Error -> {
            // Every ApiResult.Error case maps to LoginRequired.
            accountDetails.value = WeberIdAccountDetails.LoginRequired
          }

          is ApiResult.Success -> {
            val data = result.data
            accountDetails.value = WeberIdAccountDetails.Success(
              data.customerId,
              data.firstName,
              data.lastName,
              data.email
            )
          }
        }
      }
    }
  }
}
