package com.syrerex.connect.feature.myweber.viewmodel

import androidx.lifecycle.LiveDataScope
import com.syrerex.connect.util.Event

/**
 * Body of the liveData block that turns a delete-account event into a view state.
 */
internal class DeleteAccountStateCollector(
    private val event: Event<DeleteAccountEvent>
) : suspend (LiveDataScope<DeleteAccountViewState>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<DeleteAccountViewState>) {
        // The enum has one value, so this always emits Requested. A new value needs its own branch
        // here.
        when (event.content) {
            DeleteAccountEvent.DeleteAccountRequest -> {
                scope.emit(DeleteAccountViewState.Requested)
            }
        }
    }
}
