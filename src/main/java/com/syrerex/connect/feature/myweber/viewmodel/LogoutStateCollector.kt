package com.syrerex.connect.feature.myweber.viewmodel

import androidx.lifecycle.LiveDataScope
import com.syrerex.connect.util.Event

/**
 * Body of the liveData block that turns a logout event into a view state.
 */
internal class LogoutStateCollector(
    private val event: Event<LogOutEvent>
) : suspend (LiveDataScope<LogoutViewState>) -> Unit {

    /**
     * Only LoggedIn and LogOutConfirmation are ever emitted. LogOutRequest leaves the LiveData
     * without a new value.
     */
    override suspend fun invoke(scope: LiveDataScope<LogoutViewState>) {
        when (event.content) {
            LogOutEvent.LoggedInRequest -> {
                scope.emit(LogoutViewState.LoggedIn)
            }
            LogOutEvent.LogOutRequest -> {}
            LogOutEvent.LogOutRequestAwaitingConfirmation -> {
                scope.emit(LogoutViewState.LogOutConfirmation)
            }
        }
    }
}
