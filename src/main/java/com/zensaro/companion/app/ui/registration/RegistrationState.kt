/*
 * Steps of a registration attempt: UNKNOWN, then SENDING, then SUCCESS or FAILED.
 */
package com.zensaro.companion.app.ui.registration

enum class RegistrationState {
    UNKNOWN, SENDING, SUCCESS, FAILED
}
