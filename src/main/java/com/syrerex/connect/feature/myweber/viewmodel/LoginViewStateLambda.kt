package com.syrerex.connect.feature.myweber.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.syrerex.connect.util.Event

/**
 * Turns each account event of [viewModel] into the view states LoginViewStateCollector emits for
 * it.
 */
internal class LoginViewStateLambda(val viewModel: LoginViewModel) : (Event<LoginInEvent>) -> LiveData<LoginViewState> {
    override fun invoke(event: Event<LoginInEvent>): LiveData<LoginViewState> =
        liveData(block = LoginViewStateCollector(this, event))
}
