package com.syrerex.sdk.cloud.cookengine.eta.core

import com.evvatix.logging.KmLog
import com.evvatix.logging.logging

/**
 * The logger instance for this package.
 */
internal val logger: KmLog = logging()
