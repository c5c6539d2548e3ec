/*
 * Projects a cook session snapshot into the use case's SessionState. It keeps the cavity
 * temperature, the current step id, the remaining time and the temperature unit, and drops the
 * connected flag.
 */
package com.syrerex.connect.feature.details.usecase

import app.core.domain.feature.details.usecase.CookSessionSnapshot
import app.core.domain.feature.details.usecase.CookSessionUseCase

public class SessionSnapshotLambda(val useCase: CookSessionUseCase) :
        (CookSessionSnapshot) -> CookSessionUseCase.SessionState {
    public override fun invoke(it: CookSessionSnapshot) : CookSessionUseCase.SessionState {
        // The step id is null when the guided session has no current step.
        return CookSessionUseCase.SessionState(it.cavityTemperature, it.cookSession.currentStep?.id,
                it.cookSession.remainingTime, it.temperatureUnit)
    }
}
