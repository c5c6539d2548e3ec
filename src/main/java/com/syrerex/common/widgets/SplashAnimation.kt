/*
 * Creates a file-private logger tagged SplashAnimation through the KmLog logging library.
 */
package com.syrerex.common.widgets

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging

private val logger: KmLog = logging("SplashAnimation")
