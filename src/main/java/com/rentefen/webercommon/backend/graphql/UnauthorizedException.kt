/*
 * ApiException with an optional cause; @JvmOverloads adds a no-argument constructor for Java.
 */
package com.rentefen.webercommon.backend.graphql

class UnauthorizedException @JvmOverloads constructor(
    cause: Throwable? = null
) : ApiException(cause)
