/*
 * Sealed set of error states the interface can display.
 */
package com.syrerex.common.ui.errors

sealed interface UserVisibleError {
    object NoError : UserVisibleError
    object ShowRequiredUpdateInProgress : UserVisibleError
}
