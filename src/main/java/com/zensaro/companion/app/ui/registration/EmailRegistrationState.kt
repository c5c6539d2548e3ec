/*
 * UNKNOWN until a submission starts, SENDING while it is in flight, then SUCCESS or FAILED.
 */
package com.zensaro.companion.app.ui.registration

enum class EmailRegistrationState {
    UNKNOWN,
    SENDING,
    SUCCESS,
    FAILED
}
