/*
 * Delivery carrying a JoslSecureResult; isDelivered starts false but is writable.
 */
package com.syrerex.sdk.cloud.messaging

import com.zensaro.sdk.cloud.security.JoslSecureResult

data class JoslEncryptionError(
    val error: JoslSecureResult,
) : Delivery {
    override var isDelivered = false
}
