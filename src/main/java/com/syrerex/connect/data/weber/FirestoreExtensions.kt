package com.syrerex.connect.data.weber

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import kotlinx.coroutines.tasks.await

/** Reads this document once. */
suspend fun DocumentReference.fetchSnapshot(): DocumentSnapshot = get().await()
