/*
 * Extension predicates that classify an OtaStatus with exhaustive when expressions, so a new
 * subtype must be handled in each one. isInProgress and isIdle answer from the matched case alone.
 * isBle and isRequired read the type or isRequiredOtaUpdate field of the data classes, and return
 * false for Unknown, None and Checking.
 */
package com.zensaro

fun OtaStatus.isBle(): Boolean {
    return when (this) {
        OtaStatus.Unknown,
        OtaStatus.None,
        OtaStatus.Checking -> false
        is OtaStatus.Downloading -> type == OtaStatus.Type.BLE
        is OtaStatus.Started -> type == OtaStatus.Type.BLE
        is OtaStatus.Completed -> type == OtaStatus.Type.BLE
        is OtaStatus.Error -> type == OtaStatus.Type.BLE
    }
}

/**
 * Completed is the only state for which both this and isIdle return true.
 */
fun OtaStatus.isInProgress(): Boolean {
    return when (this) {
        is OtaStatus.Checking,
        is OtaStatus.Started,
        is OtaStatus.Downloading,
        is OtaStatus.Completed -> true
        is OtaStatus.Unknown,
        is OtaStatus.None,
        is OtaStatus.Error -> false
    }
}

fun OtaStatus.isRequired(): Boolean {
    return when (this) {
        is OtaStatus.Started -> isRequiredOtaUpdate
        is OtaStatus.Completed -> isRequiredOtaUpdate
        is OtaStatus.Downloading -> isRequiredOtaUpdate
        is OtaStatus.Error -> isRequiredOtaUpdate
        OtaStatus.Checking,
        OtaStatus.None,
        OtaStatus.Unknown -> false
    }
}

fun OtaStatus.isIdle(): Boolean {
    return when (this) {
        is OtaStatus.Downloading,
        is OtaStatus.Started,
        is OtaStatus.Checking -> false
        OtaStatus.Unknown,
        OtaStatus.None,
        is OtaStatus.Completed,
        is OtaStatus.Error -> true
    }
}
