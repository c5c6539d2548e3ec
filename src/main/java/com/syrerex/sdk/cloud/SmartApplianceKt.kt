/*
 * Converts nullable whole percentages to fractions.
 */
@file:JvmName("SmartApplianceKt")

package com.syrerex.sdk.cloud

/**
 * Null yields 0; 45 gives 0.45F.
 */
internal fun Int?.percentToFloat(): Float = (this ?: 0) / 100F
