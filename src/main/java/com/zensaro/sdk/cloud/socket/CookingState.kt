/*
 * Bundles a cook plan, its progress and the sending appliance's id into one incoming appliance
 * message.
 */
package com.zensaro.sdk.cloud.socket

import com.zensaro.sdk.cloud.models.CookPlan
import com.zensaro.sdk.cloud.models.CookProgress

data class CookingState(
  val cookPlan: CookPlan,
  val cookProgress: CookProgress,
  val fromApplianceId: String
) : IncomingApplianceMessage()
