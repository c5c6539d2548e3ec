/*
 * Declares a GraphQL error for an invalid login, unreported by default.
 */
package com.rentefen.webercommon.backend.graphql

class InvalidLoginException(cause: Throwable? = null) : GraphQlException(cause)
