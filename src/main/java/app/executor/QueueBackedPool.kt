package app.executor

/**
 * A single-thread pool whose pending tasks wait in its own queue ([getQueue]), so a subclass can
 * drop them.
 */
internal open class QueueBackedPool(identifier: String) : NamedThreadPool(identifier)
