package com.syrerex.connect.feature.myweber.viewmodel

/**
 * A profile event as a view state: the profile was asked for.
 */
sealed class UserProfileViewState {
    object Requested : UserProfileViewState()
}
