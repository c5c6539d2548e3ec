package com.syrerex.sdk.cloud.notifications

import f10.j_2

/**
 * Implementations expose incoming messages already tagged with their appliance id.
 */
interface ApplianceNotifier {
    val notifications: j_2<ApplianceNotification>
}
