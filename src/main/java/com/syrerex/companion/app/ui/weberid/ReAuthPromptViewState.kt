/*
 * Names the states of a re-authentication prompt: default, signing out, and signed out.
 */
package com.syrerex.companion.app.ui.weberid

enum class ReAuthPromptViewState {
    DEFAULT,
    SIGNING_OUT,
    SIGNED_OUT
}
