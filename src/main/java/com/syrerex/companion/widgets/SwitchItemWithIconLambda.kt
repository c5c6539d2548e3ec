package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable

@Composable
internal fun SwitchItemWithIconLambda() {
    // isChecked is fixed at false and onCheckedChange is empty, so no state changes here.
    WeberSwitchItem(
            R.string.j, null,
            isChecked = false,
            onCheckedChange = {}
        )

}
