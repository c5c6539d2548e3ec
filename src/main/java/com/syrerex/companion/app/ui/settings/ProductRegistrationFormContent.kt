/*
 * Shows ProductRegistrationScreen with both callback arguments given as empty lambdas.
 */
package com.syrerex.companion.app.ui.settings

import androidx.compose.runtime.Composable

@Composable
private fun ProductRegistrationFormContent() {
    ProductRegistrationScreen({ }, { })
}
