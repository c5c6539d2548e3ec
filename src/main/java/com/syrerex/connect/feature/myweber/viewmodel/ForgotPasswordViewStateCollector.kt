/*
 * Maps a forgot-password event to a view state inside a liveData block, emitting the view model's
 * current state only for NotYetSent.
 */
package com.syrerex.connect.feature.myweber.viewmodel

import androidx.lifecycle.LiveDataScope
import com.syrerex.connect.util.Event

/**
 * Body of the liveData block that turns a forgot-password event into a view state.
 */
internal class ForgotPasswordViewStateCollector(
    private val outer: ForgotPasswordViewStateLambda,
    private val event: Event<ForgotPasswordEvent>
) : suspend (LiveDataScope<ForgotPasswordViewState>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<ForgotPasswordViewState>) {
        // The content can be null here, so the when lists null with ForgotPasswordRequest; neither
        // emits anything.
        when (event.getContentIfNotHandled()) {
            ForgotPasswordEvent.NotYetSent -> {
                // The state is read from the view model when this runs.
                scope.emit(ForgotPasswordViewState.ForgotPasswordRequestState(outer.viewModel.state))
            }
            ForgotPasswordEvent.ForgotPasswordRequest -> {}
            null -> {}
        }
    }
}
