/*
 * Mirrors the controller's request callback errors as an app-side enum, one constant per error.
 */
package com.zensaro.companion.appliance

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
		 * Maps each controller error to the constant of the same name. The when is an exhaustive
		 * expression, so a new controller error value stops this from compiling until it is
		 * mapped.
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
