/*
 * @JsonValue makes the token serialize as a bare string, while toString gives the "Bearer <token>"
 * header form.
 */
package com.syrerex.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonValue

data class BearerAuth(@field:JsonValue val token: String) {
    override fun toString() = "Bearer $token"
}
