/*
 * Passes the selected program id and slot number unchanged to the cooking program repository's
 * replaceNonProbedCook and returns Unit.
 */
package com.syrerex.connect.feature.cooksetup.usecase

import app.core.shared.data.repository.CookingProgramRepository
import com.syrerex.connect.usecase.UseCase

class ReplaceNonProbedCookUseCase(
    private val cookingProgramRepository: CookingProgramRepository
) : UseCase<ReplaceNonProbedCookUseCase.Params, Unit>() {

    /**
     * Neither value is checked here, so the id and slot range are not validated in this class.
     */
    data class Params(
        val selectedProgramId: String,
        val slotToReplace: Int
    )

    override suspend fun execute(params: Params) {
        cookingProgramRepository.replaceNonProbedCook(
            params.selectedProgramId, params.slotToReplace
        )
    }
}
