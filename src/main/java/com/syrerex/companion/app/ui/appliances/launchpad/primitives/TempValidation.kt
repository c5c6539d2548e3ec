/*
 * Lists the four possible results of a temperature check as enum constants.
 */
package com.syrerex.companion.app.ui.appliances.launchpad.primitives

enum class TempValidation {
    INVALID_TEMP,
    MAX_TEMP_EXCEEDED,
    MIN_TEMP_EXCEEDED,
    VALID_TEMP
}
