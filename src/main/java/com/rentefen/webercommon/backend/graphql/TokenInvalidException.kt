/*
 * Raised when the backend rejects an authentication or anonymous token.
 */
package com.rentefen.webercommon.backend.graphql

class TokenInvalidException(cause: Throwable? = null) : GraphQlException(cause)
