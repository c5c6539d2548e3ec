/*
 * The two outcomes of a required update: finished or failed.
 */
package com.zensaro.companion.appliance.ota

enum class RequiredOtaStatus {
    COMPLETED, ERROR
}
