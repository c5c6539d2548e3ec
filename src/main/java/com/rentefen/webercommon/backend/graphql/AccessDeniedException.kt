/*
 * Declares a GraphQL error for denied access, left unreported by default.
 */
package com.rentefen.webercommon.backend.graphql

class AccessDeniedException(cause: Throwable? = null) : GraphQlException(cause)
