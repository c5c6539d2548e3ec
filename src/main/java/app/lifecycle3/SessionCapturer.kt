package app.lifecycle3

import os.SessionManager

/** Knows the session being recorded. */
object SessionCapturer {
    @JvmStatic
    fun getRunningSession(): SessionManager.Session? = SessionManager.getInstance().currentSession
}
