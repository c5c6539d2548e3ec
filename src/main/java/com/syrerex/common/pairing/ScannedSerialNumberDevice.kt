/*
 * Marks scanned devices that carry a serial number besides the common fields.
 */
package com.syrerex.common.pairing

sealed interface ScannedSerialNumberDevice {
    val serial: String
}
