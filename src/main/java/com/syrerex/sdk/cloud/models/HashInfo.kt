/*
 * Holds an algorithm name and a digest string, with no checks on either.
 */
package com.syrerex.sdk.cloud.models

data class HashInfo(
    val algorithm: String,
    val digest: String
)
