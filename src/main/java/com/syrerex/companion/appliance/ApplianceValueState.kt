package com.syrerex.companion.appliance

/**
 * Represents the different states an appliance value can be in.
 */
enum class ApplianceValueState {
    /**
     * The appliance is offline, and the value cannot be retrieved.
     */
    OFFLINE,

    /**
     * The value is currently being loaded.
     */
    LOADING,

    /**
     * A new value is being retrieved.
     */
    UPDATING,

    /**
     * The value is ready to be displayed.
     */
    READY,

    /**
     * The value should not be displayed.
     */
    HIDE
}
