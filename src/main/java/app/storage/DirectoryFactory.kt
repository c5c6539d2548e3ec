package app.storage

/** Builds the directory of the session that is set, or of no session. */
interface DirectoryFactory<out T : ChildDirectory> {
    fun setSessionId(sessionId: String?)

    operator fun invoke(): T?
}
