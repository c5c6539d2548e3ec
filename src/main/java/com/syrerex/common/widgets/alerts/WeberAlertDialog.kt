package com.syrerex.common.widgets.alerts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.CommonTheme

/** The inset the dialog gives its icon and content slots. */
private val DialogContentPadding = PaddingValues(vertical = 8.dp)

/**
 * The app's alert: a title, an optional message, optional [icon] and [content] slots (each gets
 * the padding to use), a confirm button and, when [dismissText] is given, a dismiss button.
 * Tapping outside the dialog calls [onDismissRequest], which defaults to [onDismiss].
 */
@Composable
fun WeberAlertDialog(
    title: String,
    message: String? = null,
    confirmText: String,
    onConfirm: () -> Unit,
    modifier: Modifier = Modifier,
    dismissText: String? = null,
    onDismiss: () -> Unit = {},
    onDismissRequest: () -> Unit = onDismiss,
    icon: (@Composable ColumnScope.(PaddingValues) -> Unit)? = null,
    content: (@Composable ColumnScope.(PaddingValues) -> Unit)? = null,
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        icon = icon?.let { slot -> { Column(horizontalAlignment = Alignment.CenterHorizontally) { slot(DialogContentPadding) } } },
        title = { Text(text = title, style = CommonTheme.typography.title) },
        text = if (message == null && content == null) null else {
            {
                Column {
                    message?.let { Text(text = it, style = CommonTheme.typography.body) }
                    content?.invoke(this, DialogContentPadding)
                }
            }
        },
        confirmButton = {
            TextButton(onClick = onConfirm) { Text(confirmText) }
        },
        dismissButton = dismissText?.let { text ->
            { TextButton(onClick = onDismiss) { Text(text) } }
        },
    )
}

/**
 * One radio button per option, the [selectedOption] checked; a tap on a row selects its option.
 */
@Composable
fun <T> WeberAlertDialogRadioOptions(
    options: List<T>,
    selectedOption: T,
    contentPadding: PaddingValues,
    titleForItem: @Composable (T) -> String,
    onOptionSelected: (T) -> Unit,
) {
    Column(modifier = Modifier.padding(contentPadding).selectableGroup()) {
        options.forEach { option ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onOptionSelected(option) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(selected = option == selectedOption, onClick = { onOptionSelected(option) })
                Text(text = titleForItem(option), style = CommonTheme.typography.body)
            }
        }
    }
}
