/*
 * Linear scan returning the first info whose target equals the argument, or null when none does.
 */
@file:JvmName("CookTargetInfoKt")

package com.syrerex.model

fun List<CookTargetInfo>.findByTarget(target: CookTarget?): CookTargetInfo? {
    for (cookTargetInfo in this) {
        if (cookTargetInfo.target == target) {
            return cookTargetInfo
        }
    }
    return null
}
