/*
 * Serializable reply holding two strings: code and usid.
 */
package com.syrerex.weberid.model

import kotlinx.serialization.Serializable

@Serializable
data class AuthorizeResponse(
    val code: String,
    val usid: String
)
