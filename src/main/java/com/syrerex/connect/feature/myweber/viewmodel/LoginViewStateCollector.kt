package com.syrerex.connect.feature.myweber.viewmodel

import androidx.lifecycle.LiveDataScope
import com.syrerex.connect.util.Event

/**
 * Body of the liveData block that turns a login event into a view state.
 */
internal class LoginViewStateCollector(
    private val outer: LoginViewStateLambda,
    private val event: Event<LoginInEvent>
) : suspend (LiveDataScope<LoginViewState>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<LoginViewState>) {
        when (event.content) {
            LoginInEvent.LoggingInRequest -> {
                // Requires email and password to be set; nothing is emitted here
                val email = outer.viewModel.email!!
                // A null email throws first, so password is checked only when email is set.
                val password = outer.viewModel.password!!
            }
            LoginInEvent.LogOutRequest -> {
                // LoggedOut carries the view model's current viewState into the emitted state.
                scope.emit(LoginViewState.LoggedOut(outer.viewModel.viewState))
            }
        }
    }
}
