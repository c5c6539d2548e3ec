/*
 * Serializable deep-link data; all fields except bleName must be given, possibly as null.
 */
package com.syrerex.companion.nux

import kotlinx.serialization.Serializable

@Serializable
data class DeepLinkParams(
    val bleName: String? = null,
    val sku: String?,
    val productSerial: String?,
    val isServiceKit: Boolean?,
)
