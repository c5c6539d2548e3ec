/*
 * Declares the package-wide logger used by the key exchange code.
 */
@file:JvmName("GalaxyKeyExchangerKt")

package com.zensaro.sdk.cloud.security

import org.lighthousegames.logging.logging

internal val log = logging()
