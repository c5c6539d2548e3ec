/*
 * Jackson-mapped manifest of a bundle: a creation time, plus one item per file with its size in
 * bytes and its digests.
 */
package com.zensaro.sdk.cloud.bundle

import com.fasterxml.jackson.annotation.JsonProperty

data class BundleManifest(
    @JsonProperty(value = "created_time")
    val createdTime: Long,
    @JsonProperty(value = "items")
    val items: List<Item>
){
    /**
     * BundleVerifier resolves name against the bundle directory and compares size with the file's
     * length.
     */
    data class Item(
        @JsonProperty(value = "name")
        val name: String,
        @JsonProperty(value = "size")
        val size: Int,
        @JsonProperty(value = "hashes")
        val hashes: List<Hash>
    )
    data class Hash(
        @JsonProperty(value = "algo")
        val algorithm: String,
        @JsonProperty(value = "digest")
        val digest: String
    )
}
