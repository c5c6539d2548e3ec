/*
 * Open GraphQL error base that overrides shouldReport, defaulting to false.
 */
package com.rentefen.webercommon.backend.graphql

open class GraphQlException(cause: Throwable? = null, override val shouldReport: Boolean = false) :
  ApiException(cause, shouldReport)
