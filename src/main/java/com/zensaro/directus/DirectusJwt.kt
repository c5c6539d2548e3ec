/*
 * Pairs a token with its expiry; isValid compares against a clock.
 */
package com.zensaro.directus

import java.time.Clock
import java.time.Instant

internal data class DirectusJwt(
    val jwt: String,
    val expires: Instant
) {
    fun isValid(clock: Clock): Boolean {
        return expires > clock.instant()
    }
}
