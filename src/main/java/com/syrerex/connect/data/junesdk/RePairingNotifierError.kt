/*
 * Lets an exception callback show the re-pairing notification; the exception itself is ignored.
 */
package com.syrerex.connect.data.junesdk

class RePairingNotifierError(private val notifyUser: RePairingNotifier) :
    ((@ParameterName(name = "it") Exception) -> Unit) {
    override fun invoke(it: Exception) {
        notifyUser()
    }
}
