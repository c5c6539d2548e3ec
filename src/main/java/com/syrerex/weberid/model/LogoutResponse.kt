/*
 * Serializable logout reply that carries only one free-text message string.
 */
package com.syrerex.weberid.model

import kotlinx.serialization.Serializable

@Serializable
public data class LogoutResponse(val message: String)
