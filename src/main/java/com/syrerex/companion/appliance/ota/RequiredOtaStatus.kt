/*
 * Final outcome of a required update: finished or failed.
 */
package com.syrerex.companion.appliance.ota

enum class RequiredOtaStatus {
    COMPLETED,
    ERROR
}
