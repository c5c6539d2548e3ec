/*
 * Minimal contract every store here implements: a nullable read and a clear.
 */
package com.syrerex.sdk.cloud.storage

internal interface Storage<T> {
    fun read(): T?
    fun clear()
}
