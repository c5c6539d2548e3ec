package com.syrerex.common.widgets.alerts

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.CommonTheme

/**
 * The body of the app's alert for callers that place it in their own Dialog: the title, the
 * optional [description] and the caller's [content] (actions), which gets the padding to use.
 */
@Composable
fun WeberAlertDialogBody(
    title: String,
    description: String? = null,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.(PaddingValues) -> Unit,
) {
    Surface(
        modifier = modifier,
        shape = AlertDialogDefaults.shape,
        color = AlertDialogDefaults.containerColor,
        tonalElevation = AlertDialogDefaults.TonalElevation,
    ) {
        Column(modifier = Modifier.padding(24.dp)) {
            Text(text = title, style = CommonTheme.typography.title)
            description?.let { Text(text = it, style = CommonTheme.typography.body, modifier = Modifier.padding(top = 16.dp)) }
            content(PaddingValues(top = 24.dp))
        }
    }
}
