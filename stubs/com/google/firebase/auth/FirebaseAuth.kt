// Stand-in for FirebaseAuth of Firebase Authentication (com.google.firebase:firebase-auth, not
// served here). It keeps the signed-in user of the process: an anonymous user gets a new random
// uid, a custom token signs in the registered user the token names (its "uid" claim when the
// token is a JWT, else the token itself), and sign-out forgets the user. Nothing is sent to a
// server.
package com.google.firebase.auth

import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID
import org.json.JSONObject

class FirebaseAuth private constructor() {

    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    fun signInAnonymously(): Task<AuthResult> {
        val user = FirebaseUser(UUID.randomUUID().toString(), isAnonymous = true)
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    fun signInWithCustomToken(token: String): Task<AuthResult> {
        if (token.isBlank()) return Tasks.forException(IllegalArgumentException("custom token is empty"))
        val user = FirebaseUser(uidOf(token), isAnonymous = false)
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    fun signOut() {
        currentUser = null
    }

    private fun uidOf(token: String): String {
        val parts = token.split('.')
        if (parts.size == 3) {
            runCatching {
                val payload = String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP))
                return JSONObject(payload).getString("uid")
            }
        }
        return token
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
