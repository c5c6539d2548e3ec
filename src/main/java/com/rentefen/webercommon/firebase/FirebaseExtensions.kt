/*
 * Suspending Firestore reads for collections and documents that await the task. Through
 * executeGetRequest, they retry after a one-second pause on any exception and log the reference
 * path each time.
 */
package com.rentefen.webercommon.firebase

import timber.log.Timber
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.delay
import kotlinx.coroutines.tasks.await

// Runs the request, retrying it every second for as long as it fails
internal suspend fun <T> executeGetRequest(
  path: String,
  request: suspend () -> T
): T {

  try {
    return request()
  } catch (exception: Exception) {
    Timber.w("failed to fetch data from firestore, trying again in ${1000}ms.. (path='$path')")
  }

  // Only the failure path reaches here. The retry recurses with the same path and request until a
  // read succeeds or the coroutine is cancelled during delay.
  delay(1000)
  return executeGetRequest(path, request)
}

internal suspend fun CollectionReference.getRetrying(): QuerySnapshot =
  executeGetRequest(path) {
    get().await()
  }

internal suspend fun DocumentReference.getRetrying(): DocumentSnapshot =
  executeGetRequest(path) {
    get().await()
  }
