package com.instabug.bug

/**
 * Whether a report asks for the extended fields (steps to reproduce, expected and actual result),
 * as required or optional fields, or not at all.
 */
enum class ExtendedReportState {
    ENABLED_WITH_REQUIRED_FIELDS,
    ENABLED_WITH_OPTIONAL_FIELDS,
    DISABLED,
}
