/*
 * Carries only a private appliance id, so callers cannot read it.
 */
package com.zensaro.sdk.cloud.socket

class CookPlanStarted(private val fromApplianceId: String) : IncomingApplianceMessage() {
}
