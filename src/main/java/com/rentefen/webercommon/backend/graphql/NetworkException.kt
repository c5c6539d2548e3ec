/*
 * Network error extending ApiException directly, left unreported by default.
 */
package com.rentefen.webercommon.backend.graphql

class NetworkException(cause: Throwable? = null) : ApiException(cause)
