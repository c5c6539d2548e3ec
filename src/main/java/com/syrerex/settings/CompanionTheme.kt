/*
 * Maps app theme choices to the strings stored in settings and back.
 */
package com.syrerex.settings

enum class CompanionTheme(val databaseValue: String) {
    LIGHT_MODE("light_mode"),
    DARK_MODE("dark_mode"),
    SYSTEM_SETTINGS("system_settings");

    companion object {
        /**
         * Any unmatched string falls back to SYSTEM_SETTINGS.
         */
        fun fromDatabaseValue(value: String): CompanionTheme {
            return entries.find { it.databaseValue == value }
                ?: SYSTEM_SETTINGS
        }
    }
}
