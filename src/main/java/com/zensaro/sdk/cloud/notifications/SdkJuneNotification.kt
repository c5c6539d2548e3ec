/*
 * Sealed root joining JuneNotificationInternal and SdkNotification for the SDK notification types
 * in this package.
 */
package com.zensaro.sdk.cloud.notifications

import com.zensaro.model.SdkNotification

sealed class SdkJuneNotification : JuneNotificationInternal(), SdkNotification
