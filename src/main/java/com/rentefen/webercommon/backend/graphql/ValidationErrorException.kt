/*
 * Holds the parsed field failures of a validation.error response, plus an optional cause.
 */
package com.rentefen.webercommon.backend.graphql

class ValidationErrorException(cause: Throwable? = null, val errors: List<ValidationError>) :
    GraphQlException(cause)
