/*
 * Formats a scanned portable's name and serial for pairing log lines.
 */
package com.syrerex.companion.pairing.ble

import com.syrerex.common.pairing.ScannedPortable

fun describePortable(portable: ScannedPortable): String =
    with(portable) {
        "$name, model = $name, serial = $serial"
    }
