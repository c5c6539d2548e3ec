package com.syrerex.connect.data

/**
 * The state of a value that is fetched: still loading, fetched, or failed with the reason.
 */
sealed class Resource<out T> {
    object Loading : Resource<Nothing>()
    data class Success<out T>(val data: T) : Resource<T>()
    data class Error(val exception: Throwable) : Resource<Nothing>()
}
