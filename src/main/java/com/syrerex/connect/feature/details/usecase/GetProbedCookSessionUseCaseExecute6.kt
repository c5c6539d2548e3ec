/*
 * Maps collected session data to the ProbedSession for a probe, taking the step id and the probe
 * readings from nested objects.
 */
package com.syrerex.connect.feature.details.usecase

class GetProbedCookSessionUseCaseExecute6(
    val useCase: GetProbedCookSessionUseCase
) : (CookSessionData) -> GetProbedCookSessionUseCase.ProbedSession {

    override fun invoke(sessionData: CookSessionData): GetProbedCookSessionUseCase.ProbedSession {
        return GetProbedCookSessionUseCase.ProbedSession(
            sessionData.temperatureUnit,
            sessionData.isConnected,
            sessionData.cavityTemperature,
            sessionData.cookSession.currentStep?.id,
            sessionData.probe.temperature,
            sessionData.probe.state
        )
    }
}
