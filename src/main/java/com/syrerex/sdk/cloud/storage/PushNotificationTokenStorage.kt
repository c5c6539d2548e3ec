/*
 * Storage typed to PushNotificationToken, implemented by FcmTokenStorage.
 */
package com.syrerex.sdk.cloud.storage

import com.syrerex.sdk.cloud.models.PushNotificationToken

internal interface PushNotificationTokenStorage : Storage<PushNotificationToken>
