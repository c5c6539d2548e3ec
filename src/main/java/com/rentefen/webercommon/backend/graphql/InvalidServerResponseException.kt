/*
 * Malformed-response error extending ApiException directly and always reported.
 */
package com.rentefen.webercommon.backend.graphql

class InvalidServerResponseException(cause: Throwable? = null) : ApiException(cause, true)
