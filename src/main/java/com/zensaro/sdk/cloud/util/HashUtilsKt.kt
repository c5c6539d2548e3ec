package com.zensaro.sdk.cloud.util

import com.syrerex.util.toHexString
import java.security.MessageDigest

/**
 * Returns the MD5 digest of this string's UTF-8 bytes as a hex string.
 */
fun String.md5Hex() = MessageDigest.getInstance("MD5")
    .digest(toByteArray())
    .toHexString()
