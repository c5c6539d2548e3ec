/*
 * Holds a list of session ids, tagged as either Primary or Secondary.
 */
package app.sessions2

sealed class SessionIdList(val sessionIds: List<String>) {
    class Primary(sessionIds: List<String>) : SessionIdList(sessionIds)
    class Secondary(sessionIds: List<String>) : SessionIdList(sessionIds)
}
