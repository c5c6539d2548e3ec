/*
 * Reads an oven pairing's serial number from its resolved name, throwing when that is null.
 */
@file:JvmName("OvenPairingKt")

package com.zensaro.pairing.oven

val OvenPairing.serialNumber: String
    get() = appliancePairing.resolvedName!!
