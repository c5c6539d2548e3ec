/*
 * Maps stored integer codes to temperature spec kinds; unknown codes give null.
 */
package com.syrerex.model

enum class TemperatureSpecType(val dbValue: Int) {
    CAVITY(0),
    PROBE(1),
    ;
    companion object {
        fun fromDbValue(dbValue: Int): TemperatureSpecType? {
            return entries.find { it.dbValue == dbValue }
        }
    }
}
