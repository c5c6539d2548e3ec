package com.zensaro.sdk.cloud.util

/**
 * JoslException raised for encryption failures. It carries only a message.
 */
internal class JoslEncryptionException(message: String?) : JoslException(message)
