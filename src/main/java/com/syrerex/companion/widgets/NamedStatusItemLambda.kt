/*
 * Renders one StatusItem with a fixed sample name and value text.
 */
package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable

@Composable
internal fun NamedStatusItemLambda() {
    StatusItem("Name", "Some value describing what 'Name' is")
}
