package com.syrerex.companion.app.ui.store

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

// Store page content: a centered column holding the store web view.
internal val storeWebViewContent: @Composable () -> Unit = {
    Column(
        modifier = Modifier.wrapContentSize(Alignment.Center),
    ) {
        // The utm_ query parameters label these store visits as coming from this app.
        CompanionWebView("https://store.example/connect-app-store/?utm_source=ConnectApp&utm_medium=RelAcc")
    }
}
