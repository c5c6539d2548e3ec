package com.zensaro.sdk.cloud.models

import com.zensaro.model.CookTarget

/**
 * Identifies the target you want to cook on.
 */
data class OvenCookTarget(val id: String) : CookTarget
