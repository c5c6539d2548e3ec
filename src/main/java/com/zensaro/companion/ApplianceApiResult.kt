package com.zensaro.companion

import com.zensaro.companion.appliance.CallbackErrors

/**
 * Result of an appliance API call: loading, success or failure.
 */
sealed class ApplianceApiResult {
  /**
   * Loading carries no data, so one shared object serves every call.
   */
  object Loading : ApplianceApiResult()

  data class Success(val success: Boolean) : ApplianceApiResult()

  data class Failure(val callbackErrors: CallbackErrors) : ApplianceApiResult()
}
