/*
 * Supplies the content drawn inside the search screen's surface, a column sized to its content and
 * centred, showing only the search title string.
 */
package com.syrerex.companion.app.ui.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrerex.connect.R

internal object ComposableSingletonsSearchScreenKt {
    val Lambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier.wrapContentSize(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.search_title),
            )
        }
    }
}
