package com.syrerex.connect.feature.myweber.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.syrerex.connect.util.Event

/**
 * Turns each forgot-password event of [viewModel] into the view states
 * ForgotPasswordViewStateCollector emits for it.
 */
internal class ForgotPasswordViewStateLambda(val viewModel: ForgotPasswordViewModel) :
    (Event<ForgotPasswordEvent>) -> LiveData<ForgotPasswordViewState> {
    override fun invoke(event: Event<ForgotPasswordEvent>): LiveData<ForgotPasswordViewState> =
        liveData(block = ForgotPasswordViewStateCollector(this, event))
}
