/*
 * Bundles the form values needed to create an account, including the newsletter opt-in choice.
 */
package com.syrerex.companion.app.ui.weberid

internal data class OnCreateAccountParams(
    val firstName: String,
    val lastName: String,
    val email: String,
    val password: String,
    val newsletterOptIn: Boolean
)
