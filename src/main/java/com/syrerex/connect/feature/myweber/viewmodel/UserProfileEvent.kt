/*
 * Enumerates user profile events; its one constant requests retrieving the profile.
 */
package com.syrerex.connect.feature.myweber.viewmodel

enum class UserProfileEvent {
    RetrieveProfileRequest
}
