/*
 * Presents a session repository through the SessionStore listener interface.
 */
package app.apm.session

import app.listeners.SessionStore

internal class SessionStoreAdapter(
    private val repository: SessionRepository,
) : SessionStore
