/*
 * Lets coroutines wait for the first global positioning. await queues a continuation, and the
 * first onGloballyPositioned sets resumed, resumes every queued continuation and clears the queue.
 * After that, later callbacks and awaits return at once.
 */
package instabug.ui

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.OnGloballyPositionedModifier
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class ContinuationList : OnGloballyPositionedModifier {

    private val continuations = mutableListOf<Continuation<Unit>>()
    private var resumed = false

    override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
        if (resumed) return
        resumed = true
        for (i in continuations.indices) {
            continuations[i].resume(Unit)
        }
        continuations.clear()
    }

    // Suspends until the first positioning, unless it has already happened.
    suspend fun await() {
        if (resumed) return
        var continuation: Continuation<Unit>? = null
        try {
            suspendCancellableCoroutine<Unit> { cont ->
                continuation = cont
                continuations += cont
            }
        } finally {
            // Runs after a resume or a cancellation, so a cancelled waiter also leaves the queue.
            continuations.remove(continuation)
        }
    }
}
