/*
 * Marks the write direction; it declares no members of its own.
 */
package com.syrerex.sdk.cloud.serialization

interface Serializer<in T: Any>
