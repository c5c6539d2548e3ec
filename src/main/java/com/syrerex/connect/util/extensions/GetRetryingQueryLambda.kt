/*
 * Fetches a Firestore collection once and suspends until the result arrives, returning it typed as
 * Any?. If the task fails, await throws its error.
 */
package com.syrerex.connect.util.extensions

import com.google.firebase.firestore.CollectionReference
import kotlinx.coroutines.tasks.await

class GetRetryingQueryLambda(private val thisGetRetrying: CollectionReference) {

    suspend operator fun invoke(): Any? =
        thisGetRetrying.get().await()
}
