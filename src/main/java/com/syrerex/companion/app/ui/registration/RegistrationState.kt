/*
 * Steps of one registration request, as exposed through the ViewModel's state.
 */
package com.syrerex.companion.app.ui.registration

enum class RegistrationState {
    UNKNOWN,
    SENDING,
    SUCCESS,
    FAILED
}
