/*
 * Distinguishes a known value, which may itself be null, from an unknown one; out T lets the
 * single Unknown object fit any type.
 */
package com.syrerex.model

sealed class ApplianceSourcedValue<out T> {
    data class Known<T>(val value: T) : ApplianceSourcedValue<T>()
    object Unknown : ApplianceSourcedValue<Nothing>()
}
