package com.instabug.bug

/** Called each time the reporter is invoked, before the report starts. */
fun interface OnInvokeCallback {
    fun onInvoke()
}
