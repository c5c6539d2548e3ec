package com.rentefen.webercommon

/**
 * A Firebase Authentication id token of the signed-in user, sent to the account API.
 */
@JvmInline
value class FbIdToken(val value: String)
