/*
 * Plain enum of seven device kinds, UNKNOWN first, carrying no data.
 */
package com.syrerex.connect.models.device

enum class DeviceType {
    UNKNOWN,
    SABER,
    FALCON,
    PULSE1000,
    PULSE2000,
    GENESIS,
    SPIRIT
}
