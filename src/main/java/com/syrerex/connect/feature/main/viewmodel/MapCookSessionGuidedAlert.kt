/*
 * Builds a guided alert model from a probe cook session, copying its probe and device connection
 * state, probe number and temperature unit.
 */
package com.syrerex.connect.feature.main.viewmodel

import com.syrerex.connect.core.alert.model.CookSessionAlert
import com.syrerex.connect.core.probe.session.ProbeCookSession
import com.syrerex.connect.models.program.CookSession

private object MapCookSessionGuidedAlert : (ProbeCookSession) -> CookSessionAlert.Guided {
    override fun invoke(cookSession: ProbeCookSession): CookSessionAlert.Guided {
        // A session that is not guided makes this null, so the program name falls back to an empty
        // string.
        val guidedSession = (cookSession.session as? CookSession.GuidedCookSession)
        val sessionActivityHeader = guidedSession?.sessionUi?.sessionDisplayName
        // The display name wins when present: a null display name with short name "X" gives "X",
        // and a null short name gives "".
        val sessionProgramName =
            if (guidedSession != null && sessionActivityHeader != null)
                sessionActivityHeader
            else
                guidedSession?.programShortName ?: ""
        return CookSessionAlert.Guided(
            cookProgramName = sessionProgramName,
            isProbeConnected = cookSession.isProbeConnected,
            isConnected = cookSession.isDeviceConnected,
            probePosition = cookSession.number,
            temperatureUnit = cookSession.temperatureUnit
        )
    }
}
