package com.syrerex.connect.feature.cooksetup.usecase

import app.core.shared.data.repository.CookingProgramRepository
import com.syrerex.connect.usecase.UseCase

class StartNonProbedCookUseCase(
    private val cookingProgramRepository: CookingProgramRepository
) : UseCase<StartNonProbedCookUseCase.Params, StartNonProbedCookUseCase.Result2>() {

    data class Params(
        val cookProgramId: String
    )

    override suspend fun execute(params: Params): Result2 {
        /**
         * The readiness check comes first, so startCook is never called while the repository
         * reports not ready.
         */
        return if (cookingProgramRepository.canStartNonProbedCook().not()) {
            Result2.NotStarted
        } else {
            // Started is returned only after startCook completes; if it throws, no result is
            // returned.
            cookingProgramRepository.startNonProbedCook(params.cookProgramId)
            Result2.Started
        }
    }

    sealed class Result2 {
        /**
         * Returned when the repository reports that the cook is not ready to start
         */
        object NotStarted : Result2()

        /**
         * Returned after the cook was started
         */
        object Started : Result2()
    }
}
