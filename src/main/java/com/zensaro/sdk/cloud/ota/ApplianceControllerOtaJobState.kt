package com.zensaro.sdk.cloud.ota

/**
 * Enum class representing different states of an Appliance Controller OTA job.
 */
enum class ApplianceControllerOtaJobState {
    /**
     * Declaration order fixes each ordinal and values() order; reordering changes both.
     */
    STOPPED,// Job is stopped
    SCHEDULED,// Job is scheduled
    RUNNING // Job is running
}
