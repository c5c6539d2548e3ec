/*
 * Maps each app theme to the string stored in the database and back.
 */
package com.zensaro.settings

enum class CompanionTheme(
    val databaseValue: String,
) {
    LIGHT_MODE(
        databaseValue = "light_mode",
    ),
    DARK_MODE(
        databaseValue = "dark_mode",
    ),
    SYSTEM_SETTINGS(
        databaseValue = "system_settings",
    ),
    ;

    companion object {
        /**
         * A stored string matching no entry yields SYSTEM_SETTINGS instead of failing.
         */
        fun fromDatabaseValue(value: String): CompanionTheme =
            entries.find { it.databaseValue == value } ?: SYSTEM_SETTINGS
    }
}
