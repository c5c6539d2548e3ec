/*
 * Delivery wrapping a JoslSecureResult; isDelivered starts false and is reassignable.
 */
package com.zensaro.sdk.cloud.messaging

import com.zensaro.sdk.cloud.security.JoslSecureResult

data class JoslEncryptionError(val error: JoslSecureResult) : Delivery {
    override var isDelivered: Boolean = false
}
