/*
 * Lets a no-argument callback show the re-pairing notification when invoked.
 */
package com.syrerex.connect.data.junesdk

class RePairingNotifierRetry(private val notifyUser: RePairingNotifier) :
    () -> Unit {
    override fun invoke() {
        notifyUser()
    }
}
