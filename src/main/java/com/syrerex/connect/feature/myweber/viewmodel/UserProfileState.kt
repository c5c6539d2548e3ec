package com.syrerex.connect.feature.myweber.viewmodel

/**
 * The logged-in user's profile: being fetched, fetched (the user's [Loaded.firstName]), or the
 * fetch failed.
 */
sealed class UserProfileState {
    object Loading : UserProfileState()
    data class Loaded(val firstName: String) : UserProfileState()
    data class Failure(val exception: Throwable) : UserProfileState()
}
