/*
 * Plain enum of four temperature unit tags, with UNKNOWN last.
 */
package com.syrerex.connect.models.device

enum class TemperatureUnit {
    MC,
    C,
    F,
    UNKNOWN
}
