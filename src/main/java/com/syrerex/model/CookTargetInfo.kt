/*
 * Sealed base pairing each cook target with a time in milliseconds.
 */
package com.syrerex.model

sealed class CookTargetInfo {
    abstract val timeMillis: Long
    abstract val target: CookTarget
}
