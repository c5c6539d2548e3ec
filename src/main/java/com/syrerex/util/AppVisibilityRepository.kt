package com.syrerex.util

import kotlinx.coroutines.flow.StateFlow

/** App visibility tracker for app's activities. */
interface AppVisibilityRepository {
  /**
   * A StateFlow always holds a current value, so collectors get one immediately.
   */
  val statusFlow: StateFlow<AppVisibilityStatus>

  fun setStatus(status: AppVisibilityStatus)

  fun isAppVisible(): Boolean
}
