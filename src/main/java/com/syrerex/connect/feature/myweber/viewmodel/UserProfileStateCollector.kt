package com.syrerex.connect.feature.myweber.viewmodel

import androidx.lifecycle.LiveDataScope
import com.syrerex.connect.util.Event

/**
 * Body of the liveData block that turns a user profile event into a view state.
 */
internal class UserProfileStateCollector(
    private val event: Event<UserProfileEvent>
) : suspend (LiveDataScope<UserProfileViewState>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<UserProfileViewState>) {
        // Any other UserProfileEvent emits nothing, so observers see no new value.
        if (event.content == UserProfileEvent.RetrieveProfileRequest) {
            scope.emit(UserProfileViewState.Requested)
        }
    }
}
