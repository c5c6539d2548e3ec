/*
 * Exposes one Observable stream of appliance notifications, each tagged with its appliance id.
 */
package com.syrerex.sdk.cloud.notifications

import io.reactivex.rxjava3.core.Observable

internal interface ApplianceNotifier {
    val notifications: Observable<ApplianceNotification>
}
