/*
 * Builds a target alert model from a probe cook session, copying its target temperature,
 * connection state, probe number and temperature unit.
 */
package com.syrerex.connect.feature.main.viewmodel

import com.syrerex.connect.core.alert.model.CookSessionAlert
import com.syrerex.connect.core.probe.session.ProbeCookSession
import com.syrerex.connect.models.program.CookSession

private object MapCookSessionTargetAlert : (ProbeCookSession) -> CookSessionAlert.Target {
    override fun invoke(cookSession: ProbeCookSession): CookSessionAlert.Target {
        // Precondition: the session must be a target alert, or the cast throws ClassCastException.
        return CookSessionAlert.Target(
            temperature = (cookSession.session as CookSession.TargetAlert).targetTemperature,
            isProbeConnected = cookSession.isProbeConnected,
            isConnected = cookSession.isDeviceConnected,
            probePosition = cookSession.number,
            temperatureUnit = cookSession.temperatureUnit
        )
    }
}
