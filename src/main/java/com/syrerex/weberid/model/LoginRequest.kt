/*
 * Serializable credentials pair, with username and password encoded as plain string fields.
 */
package com.syrerex.weberid.model

import kotlinx.serialization.Serializable

@Serializable
public data class LoginRequest(
	val username: String,
	val password: String
)
