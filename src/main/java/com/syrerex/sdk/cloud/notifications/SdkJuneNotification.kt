/*
 * Common base that joins the internal notification type with SdkNotification.
 */
package com.syrerex.sdk.cloud.notifications

import com.syrerex.model.SdkNotification

internal sealed class SdkJuneNotification(
) : JuneNotificationInternal(), SdkNotification
