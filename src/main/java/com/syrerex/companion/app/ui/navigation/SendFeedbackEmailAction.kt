/*
 * Launches an email composer addressed to the given contact email with a localized feedback
 * subject, as a callback for the contact-us screen.
 */
package com.syrerex.companion.app.ui.navigation

import android.content.Context
import android.content.Intent

import com.syrerex.connect.R

class SendFeedbackEmailAction(private val context: Context, private val email: String?) :
    () -> Unit {

    override fun invoke() {
        sendFeedbackEmail()
    }

    private fun sendFeedbackEmail() {
        val intent = Intent(Intent.ACTION_SEND)
        val recipients = arrayOf(email)
        // The rfc822 MIME type narrows the offered handlers to email clients rather than any app
        // that shares text.
        intent.type = "message/rfc822"
        intent.putExtra(Intent.EXTRA_EMAIL, recipients)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.settings_title_send_feedback))
        context.startActivity(intent)
    }
}
