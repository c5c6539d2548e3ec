/*
 * Lists the states an appliance can have. Only MIRRORING changes what the details row shows.
 */
package com.syrerex.companion.app.ui.remoteDisplaySetup.shared

public enum class MirrorableApplianceStatus {
    ONLINE,
    OFFLINE,
    MIRRORING,
}
