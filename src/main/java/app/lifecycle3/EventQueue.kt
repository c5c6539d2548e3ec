/*
 * Maps each session event onto SessionManager. Start opens a session only when the stored
 * application context is an Application. End and Stop both end it, and RatingDialogDataReady does
 * nothing. post behaves exactly like enqueue.
 */
package app.lifecycle3

import app.device.info.AppContextHolder
import android.app.Application
import os.SessionManager
import session.SessionEvent

/** Takes the session events of the app's lifecycle to the SDK's sessions. */
object EventQueue {
    @JvmStatic
    fun enqueue(event: SessionEvent) {
        val sessions = SessionManager.getInstance()
        when (event) {
            is SessionEvent.Start -> (AppContextHolder.getApplicationContext() as? Application)?.let { sessions.startSession(it) }
            is SessionEvent.End, is SessionEvent.Stop -> sessions.endSession()
            is SessionEvent.RatingDialogDataReady -> Unit
        }
    }

    @JvmStatic
    fun post(event: SessionEvent) = enqueue(event)
}
