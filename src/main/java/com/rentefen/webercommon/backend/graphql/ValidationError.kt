/*
 * One field-level validation failure: the field path and the failure type.
 */
package com.rentefen.webercommon.backend.graphql

data class ValidationError(val path: String, val type: String)
