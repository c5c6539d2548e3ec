package app.disposables

/** Runs an action in its own way (for example, catching what it throws). */
interface Runner {
    fun run(action: () -> Unit)
}
