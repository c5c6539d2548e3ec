/*
 * Pairs a hash algorithm name with its digest, both as strings.
 */
package com.zensaro.sdk.cloud.models

data class HashInfo(
    val algorithm: String,
    val digest: String
)
