/*
 * Provides one logger, tagged ScanForAppliancesUseCase, visible across this module.
 */
package com.syrerex.common.pairing

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging

internal val log: KmLog = logging("ScanForAppliancesUseCase")
