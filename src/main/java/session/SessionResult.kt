/*
 * Wraps a lookup outcome: a found session, or none.
 */
package session

import app.session.SessionInfo2

sealed class SessionResult {
    class Found(val session: SessionInfo2) : SessionResult()
    object NoSession : SessionResult()
}
