/*
 * Declares a GraphQL error for a deleted account, unreported by default.
 */
package com.rentefen.webercommon.backend.graphql

class AccountDeletedException(cause: Throwable? = null) : GraphQlException(cause)
