/*
 * Exposes the update-required result, computed once by invoking the use case when the ViewModel is
 * created.
 */
package com.syrerex.companion.app.ui

import androidx.lifecycle.ViewModel
import com.syrerex.companion.app.IsCompanionUpdateRequiredUseCase

class CompanionUpdateViewModel(companionRequiredUpdateUseCase: IsCompanionUpdateRequiredUseCase) : ViewModel() {
    val updateRequired = companionRequiredUpdateUseCase()
}
