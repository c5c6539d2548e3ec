package com.zensaro.sdk.cloud.models

import com.syrerex.ApplianceController

/**
 * Cook session ID for oven cooking.
 */
data class OvenCookSessionId(val id: String) : ApplianceController.CookSessionId
