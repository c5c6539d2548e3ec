package com.syrerex.sdk.cloud.ota

/**
 * ENUM value indicating the state of the ApplianceController.  This is built from the underlying
 * CompanionOtaController events
 */
internal enum class ApplianceControllerOtaJobState { STOPPED, SCHEDULED, RUNNING }
