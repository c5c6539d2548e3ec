package app.executor

/**
 * Names its threads after the pool ("IBG-<pool>-<n>") and gives them the priority asked for.
 */
internal class DefaultThreadFactory(prefix: String?, private val priority: Int) : NamedThreadFactory(prefix) {
    override fun newThread(runnable: Runnable): Thread =
        super.newThread(runnable).also { it.priority = priority.coerceIn(Thread.MIN_PRIORITY, Thread.MAX_PRIORITY) }
}
