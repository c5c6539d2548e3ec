/*
 * Exposes the use case's update-required flow, which is obtained once when the view model is
 * created, for the UI to collect.
 */
package com.zensaro.companion.app.ui

import androidx.lifecycle.ViewModel

import com.zensaro.companion.app.IsCompanionUpdateRequiredUseCase

import kotlinx.coroutines.flow.Flow

class CompanionUpdateViewModel(
    companionRequiredUpdateUseCase: IsCompanionUpdateRequiredUseCase
): ViewModel() {

    val updateRequired: Flow<Boolean> = companionRequiredUpdateUseCase.isUpdateRequired()
}
