/*
 * Three reporting modes, with ALL_CONNECTED as the companion's default.
 */
package com.syrerex.config

enum class ApplianceReportingMode {
    NONE,

    ALL_CONNECTED,

    PORTABLE_ONLY;

    companion object {
        val default: ApplianceReportingMode = ALL_CONNECTED
    }
}
