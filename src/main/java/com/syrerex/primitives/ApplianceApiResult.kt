/*
 * An appliance API call's state: loading, a success flag, or a CallbackErrors failure.
 */
package com.syrerex.primitives

sealed class ApplianceApiResult {
    object Loading : ApplianceApiResult()
    data class Success(val success: Boolean) : ApplianceApiResult()
    data class Failure(val callbackErrors: CallbackErrors) : ApplianceApiResult()
}
