/*
 * Marker interface that types Storage to PushNotificationToken, adding no members.
 */
package com.zensaro.sdk.cloud.storage

import com.zensaro.sdk.cloud.models.PushNotificationToken

internal interface PushNotificationTokenStorage : Storage<PushNotificationToken>
