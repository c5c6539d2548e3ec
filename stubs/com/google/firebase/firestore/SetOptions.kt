// Stand-in for SetOptions of Cloud Firestore (not served here): whether a write replaces a
// document or merges its fields into it.
package com.google.firebase.firestore

class SetOptions private constructor(internal val merge: Boolean) {
    companion object {
        @JvmStatic
        fun merge(): SetOptions = SetOptions(true)
    }
}
