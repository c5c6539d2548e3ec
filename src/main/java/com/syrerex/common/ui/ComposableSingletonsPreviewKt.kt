/*
 * Builds a full-screen example preview from reusable composable lambdas held as fields. Layout
 * nests from outside in: the surface fills the screen with a column. That column holds a
 * PreviewHint line above a Scaffold. The Scaffold's top bar combines the title and back button,
 * and its body centers placeholder text.
 */
package com.syrerex.common.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal object ComposableSingletonsPreviewKt {
    @JvmField
    val appTitle: @Composable (() -> Unit) = {
        Text("Example App")
    }

    @JvmField
    val backIcon: @Composable (() -> Unit) = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
    }

    /**
     * The click handler is empty, so tapping back does nothing in this example.
     */
    @JvmField
    val backButton: @Composable (() -> Unit) = {
        IconButton(onClick = {}, content = backIcon)
    }

    /**
     * TopAppBar is experimental in Material 3, so this field must opt in.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @JvmField
    val topBar: @Composable (() -> Unit) = {
        TopAppBar(title = appTitle, navigationIcon = backButton)
    }

    /**
     * The Scaffold's padding is applied after filling the screen, so the centered text stays clear
     * of the top bar.
     */
    @JvmField
    val screenContent: @Composable ((PaddingValues) -> Unit) = { padding ->
        Box(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentAlignment = Alignment.Center
        ) {
            Text("Example screen content")
        }
    }

    @JvmField
    val previewColumn: @Composable (() -> Unit) = {
        Column {
            PreviewHint("This is an example of PreviewHint in a @Preview")
            Scaffold(topBar = topBar, content = screenContent)
        }
    }

    @JvmField
    val previewSurface: @Composable (() -> Unit) = {
        Surface(modifier = Modifier.fillMaxSize(), content = previewColumn)
    }
}
