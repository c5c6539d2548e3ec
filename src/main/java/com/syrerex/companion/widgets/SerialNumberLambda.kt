/*
 * Shows a StatusItemWithClipboard row labelled Serial Number, with two fixed sample sentences
 * joined as its value.
 */
package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable

@Composable
internal fun SerialNumberLambda() {
    StatusItemWithClipboard(nameText = "Serial Number",
                valueText = "Lorem ipsum dolor sit amet, consectetur adipiscing elit." +
                    "Morbi suscipit orci sit amet ullamcorper lacinia.")

}
