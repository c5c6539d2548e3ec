/*
 * Raised when the backend reports that the customer was not found.
 */
package com.rentefen.webercommon.backend.graphql

class UserNotFoundException(cause: Throwable? = null) : GraphQlException(cause)
