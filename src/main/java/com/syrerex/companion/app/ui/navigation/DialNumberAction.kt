/*
 * Opens the phone dialer prefilled with the given number, as a no-argument callback the contact-us
 * screen invokes on tap.
 */
package com.syrerex.companion.app.ui.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri

class DialNumberAction(private val phoneNumber: String?, private val context: Context) :
    () -> Unit {
    override fun invoke() {
        dialNumber()
    }

    private fun dialNumber() {
        // ACTION_DIAL only fills in the dialer, so the user confirms the call and no call
        // permission is needed.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
