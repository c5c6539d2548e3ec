/*
 * Pairs a JWT with its expiry instant and checks it against a given clock.
 */
package com.syrerex.directus

import java.time.Clock
import java.time.Instant

data class DirectusJwt(
    val jwt: String,
    private val expires: Instant
) {
    fun isValid(clock: Clock): Boolean {
        return expires > clock.instant()
    }
}
