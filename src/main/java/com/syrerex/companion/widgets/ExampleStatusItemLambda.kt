package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable

@Composable
internal fun ExampleStatusItemLambda() {
    // Same text as the icon sample, but default image settings.
    StatusItemWithImage("Example Status Item",
                "Example description of the status item. It goes on and on and on and on and on!",
                R.drawable.a,
                onClick = {}
            )
}
