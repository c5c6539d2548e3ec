package com.syrerex.connect.models.myweber

/** Whether a registered user is signed in; [Initial] until that is known. */
enum class UserState {
    Initial,
    LoggedIn,
    LoggedOut
}
