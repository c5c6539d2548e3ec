package com.zensaro.sdk.cloud.security

import androidx.annotation.Keep

// Class is used from JNI, so we must keep it from obfuscation
@Keep
class ByteArrayResult {
    var data: ByteArray? = null

    /**
     * Raw native code; 0 maps to SUCCESS.
     */
    private var error: Int = 0

    fun getError(): JoslSecureResult {
        return JoslSecureResult.fromCode(error)
    }

    fun setError(result: Int) {
        error = result
    }
}
