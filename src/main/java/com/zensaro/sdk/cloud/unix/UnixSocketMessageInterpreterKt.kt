/*
 * Declares the package-wide logger that the interpreter uses for its message logs.
 */
@file:JvmName("UnixSocketMessageInterpreterKt")

package com.zensaro.sdk.cloud.unix

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging

internal val log: KmLog = logging()
