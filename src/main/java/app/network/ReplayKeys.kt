package app.network

/** The backend's endpoints for a replay session's files; ":session_id" names the session. */
object ReplayKeys {
    const val SESSION_LOGS = "/session_replay/:session_id/logs"
    const val SESSION_SCREENSHOTS = "/session_replay/:session_id/screenshots"
}
