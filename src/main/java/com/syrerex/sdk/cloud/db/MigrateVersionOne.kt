/*
 * Lists three outcome values; the enum carries no data or logic.
 */
package com.syrerex.sdk.cloud.db

enum class MigrateVersionOne {
    SUCCESS,

    DB_ALREADY_CONTAINS_VALUES,

    NOTHING
}
