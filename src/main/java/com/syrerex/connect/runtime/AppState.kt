package com.syrerex.connect.runtime

/**
 * The state of the app's process that screens and services read: whether one of its activities is
 * in the foreground. GalaxyApplication keeps it up to date from the process lifecycle.
 */
object AppState {
    @Volatile
    var isForeground: Boolean = false
}
