// Stand-in for GetTokenResult of Firebase Authentication (not served here): an id token.
package com.google.firebase.auth

class GetTokenResult internal constructor(val token: String?)
