/*
 * Reduces an ApplianceControllerResult to a boolean so callers can test for success without
 * matching each variant.
 */
@file:JvmName("ApplianceControllerRepositoryKt")

package com.zensaro

import com.syrerex.ApplianceControllerResult

/**
 * Only Success yields true; the when has no else branch, so any new result variant must be added
 * here to compile.
 */
fun ApplianceControllerResult.isSuccess(): Boolean =
    when (this) {
        is ApplianceControllerResult.Success -> true
        is ApplianceControllerResult.ControllerNotFound -> false
        is ApplianceControllerResult.Timeout -> false
        is ApplianceControllerResult.CallFailed -> false
    }
