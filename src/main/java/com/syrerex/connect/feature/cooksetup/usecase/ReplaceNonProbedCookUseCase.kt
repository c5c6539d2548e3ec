/*
 * Forwards a non-probed replace request to the cooking program repository, passing the program id
 * and slot number unchanged.
 */
package com.syrerex.connect.feature.cooksetup.usecase

import app.core.common.repository.program.CookingProgramRepository
import com.syrerex.connect.usecase.UseCase

class ReplaceNonProbedCookUseCase(
    private val cookingProgramRepository: CookingProgramRepository
) : UseCase<ReplaceNonProbedCookUseCase.Params, Unit>() {

    data class Params(
        val selectedProgramId: String,
        val slotToReplace: Int
    )

    /**
     * The id and slot are not checked here.
     */
    override suspend fun execute(params: Params) {
        cookingProgramRepository.replaceNonProbed(
            params.selectedProgramId, params.slotToReplace
        )
    }
}
