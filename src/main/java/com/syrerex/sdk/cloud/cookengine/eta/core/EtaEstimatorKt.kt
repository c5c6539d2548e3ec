package com.syrerex.sdk.cloud.cookengine.eta.core

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging

/**
 * The logger instance for this package.
 */
internal val logger: KmLog = logging()
