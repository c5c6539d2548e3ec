/*
 * Mirrors each controller callback error as a same-named value of this enum, which
 * ApplianceApiResult.Failure carries.
 */
package com.syrerex.primitives

import com.syrerex.ApplianceController

enum class CallbackErrors {
    INVALID_COOK_SESSION,
    INVALID_COOK_PROGRAM,
    INVALID_TARGET,
    UNSUPPORTED_OPERATION,
    NOT_ALLOWED,
    UNKNOWN;

    companion object {
        /**
         * The when has no else branch and must cover every controller error, so any error value
         * added there stops this from compiling until it is mapped here.
         */
        fun fromError(error: ApplianceController.Request.Callback.Error) = when (error) {
            ApplianceController.Request.Callback.Error.INVALID_COOK_SESSION -> INVALID_COOK_SESSION
            ApplianceController.Request.Callback.Error.INVALID_COOK_PROGRAM -> INVALID_COOK_PROGRAM
            ApplianceController.Request.Callback.Error.INVALID_TARGET -> INVALID_TARGET
            ApplianceController.Request.Callback.Error.UNSUPPORTED_OPERATION -> UNSUPPORTED_OPERATION
            ApplianceController.Request.Callback.Error.NOT_ALLOWED -> NOT_ALLOWED
            ApplianceController.Request.Callback.Error.UNKNOWN -> UNKNOWN

        }
    }
}
