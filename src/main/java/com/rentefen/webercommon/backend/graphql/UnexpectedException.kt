/*
 * Fallback ApiException for unmapped errors, passing true as the second argument.
 */
package com.rentefen.webercommon.backend.graphql

class UnexpectedException @JvmOverloads constructor(
    cause: Throwable? = null
) : ApiException(cause, true)
