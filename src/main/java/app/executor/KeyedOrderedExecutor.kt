/*
 * Runs tasks one at a time per string key, in arrival order, over a shared ExecutorService, while
 * tasks under different keys may run side by side. enqueue and KeyedTask.run lock the same string
 * literal around every change to the key map. Each finished KeyedTask hands the next queued task
 * for its key to the delegate, or removes the key when none is left.
 */
package app.executor

import util.Closeables
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.FutureTask

internal class KeyedOrderedExecutor(private val delegate: ExecutorService) : OrderedExecutor,
    ExecutorService by delegate,
    AutoCloseable {

    @Volatile
    var queues = LinkedHashMap<String, LinkedList<KeyedTask>>()
        private set

    override fun executeKeyed(key: String, runnable: Runnable) = enqueue(key, runnable)

    override fun <T> submitKeyed(key: String, callable: Callable<T>): Future<T> {
        // The FutureTask carries the callable's result or exception back to the caller.
        val task = FutureTask(callable)
        enqueue(key, task)
        return task
    }

    // The first task for a key runs at once; later ones wait in the key's queue.
    private fun enqueue(key: String, runnable: Runnable) {
        val isNewKey: Boolean
        val keyedTask: KeyedTask

        synchronized("OrderedExecutor") {
            var keyedQueue = queues[key]

            if (keyedQueue == null) {
                queues[key] = LinkedList<KeyedTask>()
                keyedQueue = queues[key]
                isNewKey = true
            } else {
                isNewKey = false
            }

            keyedTask = KeyedTask(key, runnable, keyedQueue)
            if (!isNewKey) {
                keyedQueue?.let { list ->
                    if (queues[key] == null) {
                        queues[key] = list
                        execute(keyedTask)
                    } else {
                        list.offerLast(keyedTask)
                    }
                }
            }
        }

        if (isNewKey) {
            execute(keyedTask)
        }
    }

    override fun close() {
        Closeables.close(this)
    }

    inner class KeyedTask(
        private val key: String,
        private val task: Runnable,
        private val queue: Queue<KeyedTask>?
    ) : Runnable {
        override fun run() {
            var next: Runnable? = null

            try {
                task.run()
            } finally {
                // Reached even when the task throws, so the chain for the key goes on. Example: t1
                // runs and t2 is queued under a; t1 ends, so t2 is polled and run; t2 ends on an
                // empty queue, so a is removed and the next task for a starts a fresh queue.
                synchronized("OrderedExecutor") {
                    if (queue != null && queue.isEmpty()) {
                        queues.remove(key)
                    } else {
                        next = queue?.poll()
                    }

                    next?.let { delegate.execute(it) }
                }
            }
        }

    }

}
