package com.syrerex.connect.feature.more.viewmodel

/**
 * The settings screen's account state: [checked] is whether the user is logged in.
 */
data class LoggedInState(val checked: Boolean)
