package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable
import w1.e_2

@Composable
internal fun ExampleStatusItemIconLambda() {
    // Sample with iconScale 1.3 and centering on; onClickItem does nothing here.
    StatusItemWithImage("Example Status Item",
                "Example description of the status item. It goes on and on and on and on and on!",
                R.drawable.a, iconScale = 1.3F, iconAlignment = e_2.a.d(), centeredModifier = true,
                onClickItem = {})
}
