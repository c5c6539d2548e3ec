/*
 * An encryption failure that passes only its message on to JoslException.
 */
package com.zensaro.sdk.cloud.util
import com.syrerex.sdk.cloud.util.JoslException

internal class JoslEncryptionException(message: String?) : JoslException(message)
