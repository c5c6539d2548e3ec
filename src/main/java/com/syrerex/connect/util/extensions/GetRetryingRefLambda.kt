package com.syrerex.connect.util.extensions

import com.google.firebase.firestore.DocumentReference
import kotlinx.coroutines.tasks.await

class GetRetryingRefLambda(private val thisGetRetrying: DocumentReference) {

    suspend operator fun invoke(): Any? {
        // The task is fetched before suspending, so each invocation obtains exactly one task.
        val task = thisGetRetrying.get()
        // Suspends until the task started by get() delivers its result
        return task.await()
    }
}
