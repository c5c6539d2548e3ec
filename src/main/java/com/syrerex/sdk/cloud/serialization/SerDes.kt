/*
 * Joins Serializer and Deserializer, so one object handles both directions for T.
 */
package com.syrerex.sdk.cloud.serialization

interface SerDes<T: Any>: Serializer<T>, Deserializer<T>
