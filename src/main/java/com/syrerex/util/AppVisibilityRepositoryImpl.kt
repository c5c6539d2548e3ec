/*
 * Holds the current activity visibility in a StateFlow. It starts as MAIN_ACTIVITY_DESTROYED, so
 * isAppVisible stays false until setStatus(MAIN_ACTIVITY_RESUMED) is called. Setting a status
 * equal to the current one emits nothing new.
 */
package com.syrerex.util

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Default implementation of AppVisibilityRepository. */
class AppVisibilityRepositoryImpl : AppVisibilityRepository {
  private val mutableStatus = MutableStateFlow(AppVisibilityStatus.MAIN_ACTIVITY_DESTROYED)
  /**
   * A read-only view of the same flow, so collectors cannot change the status.
   */
  private val status: StateFlow<AppVisibilityStatus> = mutableStatus

  override val statusFlow: StateFlow<AppVisibilityStatus>
    get() = status

  override fun setStatus(status: AppVisibilityStatus) {
    mutableStatus.value = status
  }

  override fun isAppVisible(): Boolean {
    return mutableStatus.value.isResumed
  }
}
