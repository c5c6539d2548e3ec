/*
 * Declares a GraphQL error for an invalid country, reported (shouldReport=true).
 */
package com.rentefen.webercommon.backend.graphql

class CountryInvalidException(cause: Throwable? = null) : GraphQlException(cause, true)
