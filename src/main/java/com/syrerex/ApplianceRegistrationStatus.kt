/*
 * Maps registration states to stored strings; any unmatched stored string reads back as UNKNOWN.
 */
package com.syrerex

enum class ApplianceRegistrationStatus(val databaseValue: String) {
    REGISTERED("registered"),
    NOT_REGISTERED("not_registered"),
    UNKNOWN("unknown"),
    ;

    companion object {
        fun fromDatabaseValue(databaseValue: String) = values().find { it.databaseValue == databaseValue } ?: UNKNOWN
    }
}
