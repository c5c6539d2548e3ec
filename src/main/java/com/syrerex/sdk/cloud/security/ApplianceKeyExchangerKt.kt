/*
 * Declares the file-level logger that ApplianceKeyExchanger uses for its debug and warning output.
 */
@file:JvmName("ApplianceKeyExchangerKt")

package com.syrerex.sdk.cloud.security

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging

internal val log: KmLog = logging()
