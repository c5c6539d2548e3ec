package com.syrerex.connect.feature.cook.setup

/**
 * How a request to set up or adjust a cook ended: [success] when it went through, otherwise the
 * [message] of the failure.
 */
class CookSetupStatus(
    val message: String? = null,
    val success: Boolean = false,
)
