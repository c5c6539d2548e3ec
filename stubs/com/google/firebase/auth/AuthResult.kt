// Stand-in for AuthResult of Firebase Authentication (not served here): the user a sign-in
// produced.
package com.google.firebase.auth

class AuthResult internal constructor(val user: FirebaseUser?)
