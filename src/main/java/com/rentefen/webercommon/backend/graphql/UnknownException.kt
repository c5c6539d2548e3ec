/*
 * Raised for the oauth and unknown backend codes, passing true to GraphQlException.
 */
package com.rentefen.webercommon.backend.graphql

class UnknownException(cause: Throwable? = null) : GraphQlException(cause, true)
