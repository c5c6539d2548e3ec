/*
 * Renders ProductRegistrationScreen, passing empty lambdas for both of its callbacks.
 */
package com.syrerex.companion.app.ui.settings

import androidx.compose.runtime.Composable

@Composable
private fun ProductRegistrationSecondaryContent() {
    ProductRegistrationScreen({ }, { })
}
