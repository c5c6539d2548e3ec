/*
 * Infix Int equality helper, internal and hidden from Java callers.
 */
package com.syrerex.sdk.cloud.util

@JvmSynthetic
internal inline infix fun Int.eq(other: Int): Boolean = this == other
