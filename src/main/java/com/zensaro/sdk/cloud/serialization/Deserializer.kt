/*
 * Function interface turning a string into T, or into null.
 */
package com.zensaro.sdk.cloud.serialization

fun interface Deserializer<T> {

    fun deserialize(value: String): T?
}
