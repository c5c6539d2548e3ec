/*
 * Outgoing message carrying a cook plan id and the presentation mode to set.
 */
package com.zensaro.sdk.cloud.socket

import com.zensaro.sdk.cloud.models.CookStep

class SetCookMode(
    val cookPlanId: Int,
    val cookMode: CookStep.PresentationMode
): OutgoingMessage()
