// Stand-in for FirebaseUser of Firebase Authentication (not served here): the signed-in user.
// Its id token is made afresh on each forced refresh and names the user's uid.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseUser internal constructor(val uid: String, val isAnonymous: Boolean) {

    private var idToken: String = newToken()

    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> {
        if (forceRefresh) idToken = newToken()
        return Tasks.forResult(GetTokenResult(idToken))
    }

    private fun newToken() = "$uid:${UUID.randomUUID()}"
}
