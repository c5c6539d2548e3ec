/*
 * Hashes a string's UTF-8 bytes with MD5 and returns hex text.
 */
package com.syrerex.sdk.cloud.util

import com.syrerex.util.toHexString
import java.security.MessageDigest

fun String.md5(): String = MessageDigest.getInstance("MD5").digest(toByteArray()).toHexString()
