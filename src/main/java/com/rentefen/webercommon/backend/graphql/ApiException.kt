/*
 * Sealed root of all API errors here; shouldReport defaults to false.
 */
package com.rentefen.webercommon.backend.graphql

sealed class ApiException(
  cause: Throwable? = null,
  open val shouldReport: Boolean = false,
) : Exception(cause)
