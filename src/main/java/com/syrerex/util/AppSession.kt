package com.syrerex.util

/**
 * One run of the app, told apart by a random session id (see AppSessionModule.createSession).
 */
data class AppSession(val sessionId: String)
