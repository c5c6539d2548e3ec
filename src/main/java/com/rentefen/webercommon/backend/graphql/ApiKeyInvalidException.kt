/*
 * Declares a GraphQL error for an invalid API key, reported (shouldReport=true).
 */
package com.rentefen.webercommon.backend.graphql

class ApiKeyInvalidException(cause: Throwable? = null) : GraphQlException(cause, true)
