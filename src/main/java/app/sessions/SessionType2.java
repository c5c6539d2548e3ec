/*
 * Two session kinds, each carrying the fixed string that getValue returns, such as "v3_sessions".
 */
package app.sessions;

public enum SessionType2 {
    V3_SESSION("v3_sessions"),
    SESSION_REPLAY("session-replay");

    private final String value;

    SessionType2(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
