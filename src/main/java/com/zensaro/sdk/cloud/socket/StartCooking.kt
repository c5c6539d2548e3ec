/*
 * Outgoing message carrying a cook program and optional selected dimensions, null by default.
 */
package com.zensaro.sdk.cloud.socket

import com.zensaro.sdk.cloud.models.OvenCookProgram

class StartCooking(
    val cookProgram: OvenCookProgram,
    val selectedDimensions: Map<String, Any>? = null
) : OutgoingMessage()
