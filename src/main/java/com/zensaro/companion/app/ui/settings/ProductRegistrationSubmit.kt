/*
 * Runs field validation when the registration form is submitted. Calling the object delegates to
 * submit, which checks email, first name and last name in turn. Each check gets its value together
 * with its error state, and the result is only logged.
 */
package com.zensaro.companion.app.ui.settings

import androidx.compose.runtime.MutableState

internal class ProductRegistrationSubmit(
    private val emailState: MutableState<String>,
    private val emailErrorState: MutableState<String?>,
    private val firstNameState: MutableState<String>,
    private val firstNameErrorState: MutableState<String?>,
    private val lastNameState: MutableState<String>,
    private val lastNameErrorState: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        submit()
    }

    /**
     * All three checks always run, with no early return. For example, an invalid email still leads
     * to both name checks, logging "email invalid", then "firstName valid" and "lastName valid".
     */
    fun submit() {
        if (emailState.validateEmailState(emailErrorState)) {
            log.i { "email valid" }
        } else {
            log.i { "email invalid" }
        }
        if (firstNameState.validateNameState(firstNameErrorState)) {
            log.i { "firstName valid" }
        } else {
            log.i { "firstName invalid" }
        }
        if (lastNameState.validateNameState(lastNameErrorState)) {
            log.i { "lastName valid" }
        } else {
            log.i { "lastName invalid" }
        }
    }
}
