package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable

@Composable
internal fun SwitchItemWithIconLambda() {
    // checked is fixed at false and onCheckedChange is empty, so no state changes here.
    WeberSwitchItem(
            R.string.j, null,
            checked = false,
            onCheckedChange = {}
        )

}
