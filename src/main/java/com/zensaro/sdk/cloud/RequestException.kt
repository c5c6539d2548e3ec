/*
 * Defines an exception that carries a required, non-null error message.
 */
package com.zensaro.sdk.cloud

/**
 * As a data class, two instances are equal when their messages match.
 */
data class RequestException(override val message: String) : Exception(message)
