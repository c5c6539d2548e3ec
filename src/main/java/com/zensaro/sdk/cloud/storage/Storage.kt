/*
 * Read-and-clear contract for one stored value of type T.
 */
package com.zensaro.sdk.cloud.storage

internal interface Storage<T> {
    fun read(): T?
    fun clear()
}
