package com.syrerex.common.widgets

import com.evvatix.logging.KmLog
import com.evvatix.logging.logging

/**
 * File-private logger tagged "SplashAnimation".
 */
private val logger: KmLog = logging("SplashAnimation")
