@file:JvmName("ApplianceKeyExchangerKt")

package com.syrerex.sdk.cloud.security

import com.evvatix.logging.KmLog
import com.evvatix.logging.logging

/**
 * Module-wide logger, used by ApplianceKeyExchanger for its debug and warning output.
 */
internal val log: KmLog = logging()
