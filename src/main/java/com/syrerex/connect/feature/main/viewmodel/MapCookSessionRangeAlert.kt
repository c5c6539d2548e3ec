/*
 * Builds a range alert model from a probe cook session, taking the low and high temperatures from
 * the start and end targets and copying the connection state, probe number and unit.
 */
package com.syrerex.connect.feature.main.viewmodel

import com.syrerex.connect.core.alert.model.CookSessionAlert
import com.syrerex.connect.core.probe.session.ProbeCookSession
import com.syrerex.connect.models.program.CookSession

private object MapCookSessionRangeAlert : (ProbeCookSession) -> CookSessionAlert.Range {
    override fun invoke(cookSession: ProbeCookSession): CookSessionAlert.Range {
        // Precondition: the session must be a range alert, or the casts throw ClassCastException.
        return CookSessionAlert.Range(
            lowTemperature = (cookSession.session as CookSession.RangeAlert).startTargetTemperature,
            highTemperature = (cookSession.session as CookSession.RangeAlert).endTargetTemperature,
            isProbeConnected = cookSession.isProbeConnected,
            isConnected = cookSession.isDeviceConnected,
            probePosition = cookSession.number,
            temperatureUnit = cookSession.temperatureUnit
        )
    }
}
