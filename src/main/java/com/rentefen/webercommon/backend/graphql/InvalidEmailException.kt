/*
 * Declares a GraphQL error for an invalid email, unreported by default.
 */
package com.rentefen.webercommon.backend.graphql

class InvalidEmailException(cause: Throwable? = null) : GraphQlException(cause)
