package com.syrerex.sdk.cloud.cookengine.model

import kotlinx.serialization.Serializable

/**
 * Holds one step identifier as an unsigned 16-bit value, from 0 to 65535.
 */
@Serializable
data class StepInfo(val stepId: UShort)
