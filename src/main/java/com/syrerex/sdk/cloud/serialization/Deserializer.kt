/*
 * Declares the read direction: a string is turned into a non-null T.
 */
package com.syrerex.sdk.cloud.serialization

interface Deserializer<out T: Any> {

    fun deserialize(value: String): T
}
