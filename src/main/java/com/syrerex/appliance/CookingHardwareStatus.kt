/*
 * Maps raw status bytes to hardware states; unknown bytes give null.
 */
package com.syrerex.appliance

enum class CookingHardwareStatus(val value: Byte) {
    INITIALIZING(0x00),
    READY(0x01);

    companion object {
        fun findByValue(value: Byte) = entries.find { it.value == value }
    }
}
