package com.syrerex.weberid

import kotlinx.coroutines.flow.StateFlow

interface WeberIdEnvironmentRepository {
  /**
   * The star projection means callers read each value only as Any?.
   */
  fun getEnvironment(): StateFlow<*>
}
