/*
 * Draws the search screen as a full-size surface holding one column with the localized search
 * title. It takes no parameters and keeps no state.
 */
package com.zensaro.companion.app.ui.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrerex.connect.R

@Composable
fun SearchScreen() {
    Surface(
        modifier = Modifier.fillMaxSize()
    ) {
        // wrapContentWidth centers the narrowed column inside the surface, while
        // horizontalAlignment Start left-aligns the children within that column.
        Column(
            modifier = Modifier.wrapContentWidth(Alignment.CenterHorizontally),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.search_title)
            )
        }
    }
}
