package app.executor

/** Told when a named pool has no more running tasks. */
fun interface CompletionListener {
    fun onComplete(name: String?)
}
