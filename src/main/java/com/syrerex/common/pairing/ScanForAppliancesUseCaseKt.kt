package com.syrerex.common.pairing

import com.evvatix.logging.KmLog
import com.evvatix.logging.logging

/**
 * One log tag shared by the use case and its helpers.
 */
internal val log: KmLog = logging("ScanForAppliancesUseCase")
