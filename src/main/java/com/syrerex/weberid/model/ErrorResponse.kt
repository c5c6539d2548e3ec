/*
 * Serializable error body holding one Type, written and read as that Type's slug string by
 * ErrorResponseTypeSerializer.
 */
package com.syrerex.weberid.model

import kotlinx.serialization.Serializable

@Serializable
public data class ErrorResponse(
	@Serializable(with = ErrorResponseTypeSerializer::class)
	val type: Type
) {
	public enum class Type(
		val urlSlug: String
	) {
		LOGIN_ALREADY_IN_USE("login-already-in-use"),
		INVALID_PASSWORD("invalid-password"),
		/**
		 * Fallback for any text that matches no slug.
		 */
		UNKNOWN("unknown-error")
	}
}
