/*
 * Lists the four states of the email sign-up flow, which starts at UNKNOWN before any attempt.
 */
package com.syrerex.companion.app.ui.registration

enum class EmailRegistrationState {
    UNKNOWN, SENDING, SUCCESS, FAILED
}
