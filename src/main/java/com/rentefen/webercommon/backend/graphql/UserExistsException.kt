/*
 * Raised when the backend reports that the customer already exists.
 */
package com.rentefen.webercommon.backend.graphql

class UserExistsException(cause: Throwable? = null) : GraphQlException(cause)
