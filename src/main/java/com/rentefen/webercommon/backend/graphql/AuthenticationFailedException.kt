/*
 * Declares a GraphQL error for failed authentication, left unreported by default.
 */
package com.rentefen.webercommon.backend.graphql

class AuthenticationFailedException(cause: Throwable? = null) : GraphQlException(cause)
