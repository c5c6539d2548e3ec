/*
 * Bad-request error extending ApiException directly, not GraphQlException, and always reported.
 */
package com.rentefen.webercommon.backend.graphql

class BadRequestException(cause: Throwable? = null) : ApiException(cause, shouldReport = true)
