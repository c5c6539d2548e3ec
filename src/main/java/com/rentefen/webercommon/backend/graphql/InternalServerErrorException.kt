/*
 * Server-error type extending ApiException directly, left unreported by default.
 */
package com.rentefen.webercommon.backend.graphql

class InternalServerErrorException(cause: Throwable? = null) : ApiException(cause)
