/*
 * Tests whether a string is the content id of any oven primitive.
 */
@file:JvmName("OvenPrimitiveKt")

package com.zensaro.model

fun String.isOvenPrimitive(): Boolean {
    return OvenPrimitive.fromContentId(this) != null
}
