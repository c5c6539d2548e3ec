package app.identity

/**
 * The kinds of incident a session can hold.
 */
enum class IncidentType {
    ANR,
    BG_ANR,
    FatalHang,
    FatalCrash,
    NonFatalCrash,
    NDKCrash,
    Termination,
}
