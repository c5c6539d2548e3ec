/*
 * Builds a rounded Material alert card out of layered composables and shows it in a platform
 * Dialog. JuneAlertDialog cleans its inputs and opens the Dialog. Three JuneAlertDialogContent
 * overloads then build the card in layers: the outer one adds the body and a button row, the
 * middle one adds the header, title and message, and the inner one draws the Surface and Column.
 * Each slot receives a horizontal PaddingValues and applies it itself, so a slot that ignores it
 * spans the full card width. JuneAlertDialogRadioOptions can fill the body slot and keeps its own
 * selection state, and the previews render the card inline without a Dialog.
 */
package com.zensaro.companion.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.zensaro.companion.R
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.theme.JuneTheme

/*

ALERT DIALOG

 */

private val spacing = 24.dp

/**
 * Material dialog with customizable content.
 *
 * @param title text for dialog title
 * @param modifier [Modifier] for dialog.
 * @param header Composable content to render in dialog header.
 * @param message Text for dialog body. Not shown if null or blank.
 * @param body Composable content to render in dialog body above button row.
 * @param onConfirm Callback for button tapped event for confirmatory button.
 * @param confirmLabel Text label for confirmatory button. No button shown if null.
 * @param dismissLabel Text label for negative button. No button shown if null or blank.
 * @param onDismiss Callback for the negative button and for when user requests to dismiss the dialog.
 * @param properties UI properties
 */
@Composable
fun JuneAlertDialog(
    modifier: Modifier = Modifier,
    properties: DialogProperties = DialogProperties(),
    header: @Composable ColumnScope.(PaddingValues) -> Unit = { },

    title: String,
    message: String? = null,

    body: @Composable ColumnScope.(PaddingValues) -> Unit = { },

    confirmLabel: String? = null,
    dismissLabel: String? = null,
    onConfirm: () -> Unit = { },
    onDismiss: () -> Unit,
) {
    // Dialog's dismiss request uses the same onDismiss as the negative button, so a dismiss
    // allowed by properties and a tap on the dismiss button reach one callback.
    Dialog(
        onDismissRequest = onDismiss,
        properties = properties
    ) {
        // Blank message and dismissLabel become null here, so the content overloads only need null
        // checks. confirmLabel passes through as given, so an empty string still renders a confirm
        // button.
        JuneAlertDialogContent(
            modifier = modifier,
            header = header,
            title = title,
            message = message?.takeIf { it.isNotBlank() },
            body = body,
            confirmLabel = confirmLabel,
            dismissLabel = dismissLabel?.takeIf { it.isNotBlank() },
            onConfirm = onConfirm,
            onDismiss = onDismiss
        )
    }
}

/**
 * Innermost layer: the Column pads only top (24dp) and bottom (theme padding) and stacks children
 * centered with theme padding between them. Horizontal insets are handed to content as
 * PaddingValues(horizontal = 24.dp) rather than applied to the Column.
 */
@Composable
fun JuneAlertDialogContent(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.(PaddingValues) -> Unit = { }
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(10.dp)
    ) {
        Column(
            modifier = Modifier.padding(top = spacing, bottom = AppTheme.dimens.padding),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.padding, Alignment.CenterVertically)
        ) {
            // Invoking with this as receiver gives the content ColumnScope modifiers such as align
            // and weight.
            content.invoke(this, PaddingValues(horizontal = spacing))
        }
    }
}

/**
 * Middle layer: emits header, optional title, optional message and optional actions in that
 * top-to-bottom order. A null title or message produces no Text at all, so it takes no gap in the
 * spaced column.
 */
@Composable
fun JuneAlertDialogContent(
    modifier: Modifier = Modifier,
    header: @Composable ColumnScope.(PaddingValues) -> Unit = { },

    title: String? = null,
    message: String? = null,

    actions: (@Composable ColumnScope.(PaddingValues) -> Unit)? = null,
) {
    JuneAlertDialogContent(modifier = modifier, content = { padding ->
        header.invoke(this, padding)
        title?.let {
            // fillMaxWidth comes before padding, so the centered title spans the card minus 24dp
            // on each side.
            Text(
                text = it,
                modifier = Modifier.fillMaxWidth().padding(padding),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.h6
            )
        }
        message?.let {
            // The message uses default start alignment, unlike the centered title, and is dimmed
            // to ContentAlpha.medium after padding.
            Text(
                text = it,
                modifier = Modifier.fillMaxWidth().padding(padding).alpha(ContentAlpha.medium),
                style = AppTheme.typography.body2
            )
        }
        actions?.invoke(this, padding)
    })
}

/**
 * Outer layer: turns body plus button labels into the actions slot of the middle overload. The
 * opt-in is needed for testTagsAsResourceId.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun JuneAlertDialogContent(
    modifier: Modifier = Modifier,
    header: @Composable ColumnScope.(PaddingValues) -> Unit = { },

    title: String? = null,
    message: String? = null,

    body: @Composable ColumnScope.(PaddingValues) -> Unit = { },

    confirmLabel: String? = null,
    dismissLabel: String? = null,
    onConfirm: () -> Unit = { },
    onDismiss: () -> Unit = { },
) {
    JuneAlertDialogContent(
        modifier = modifier,
        header = header,
        title = title,
        message = message,
        actions = { padding ->
            body.invoke(this, padding)
            if (confirmLabel != null || dismissLabel != null) {
                // Arrangement.End packs the buttons at the end edge. Dismiss is emitted first, so
                // the confirm button sits outermost, at the end edge.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(padding),
                    horizontalArrangement = Arrangement.End,
                ) {
                    // Each button is present only when its label is non-null, so confirm only or
                    // dismiss only gives a single end-aligned button.
                    if (dismissLabel != null) {
                        TextButton(
                            onClick = onDismiss
                        ) {
                            Text(
                                modifier = Modifier.semantics {
                                    // testTagsAsResourceId exposes the testTag as a resource id to
                                    // UI automation tools. The tag strings are fixed, not derived
                                    // from the label.
                                    testTagsAsResourceId = true
                                    testTag = "btn-dismissButton"
                                },
                                text = dismissLabel.uppercase()
                            )
                        }
                    }
                    if (confirmLabel != null) {
                        TextButton(
                            onClick = onConfirm
                        ) {
                            Text(
                                modifier = Modifier.semantics {
                                    testTagsAsResourceId = true
                                    testTag = "btn-confirmButton"
                                },
                                text = confirmLabel.uppercase()
                            )
                        }
                    }
                }
            }
        },
    )
}

/*

PREVIEWS

 */

@Preview(showBackground = true)
@Composable
private fun JuneAlertDialogDarkPreview() {
    // The content overload is called directly, without Dialog, so the preview draws the card
    // inline with header, title, message, body and both buttons.
    JuneTheme(true) {
        JuneAlertDialogContent(
            title = "ALERT DIALOG TITLE",
            message = "My message for the content",
            header = {
                Box(
                    modifier = Modifier.fillMaxWidth().clip(MaterialTheme.shapes.large).background(Color.Magenta),
                    contentAlignment = Alignment.Center
                ) {
                    // The header box ignores the padding argument and therefore fills the full
                    // card width.
                    Text(color = Color.White, text = "Header")
                }
            },
            body = {
                Text(text = "Body")
            },
            confirmLabel = "CONFIRM",
            dismissLabel = "DISMISS",
        )
    }
}


@Preview(showBackground = true)
@Composable
private fun JuneAlertDialogLightPreview() {
    // No labels are given, so this variant shows the layout without a button row and ends on the
    // body.
    JuneTheme(false) {
        JuneAlertDialogContent(
            title = "ALERT DIALOG TITLE",
            message = "My message for the content",
            header = {
                Box(
                    modifier = Modifier.fillMaxWidth().clip(MaterialTheme.shapes.large).background(Color.Magenta),
                    contentAlignment = Alignment.Center
                ) {
                    Text(color = Color.White, text = "Header")
                }
            },
            body = {
                Text(text = "Body")
            },
        )
    }
}


@Preview(showBackground = true)
@Composable
private fun JuneAlertDialogOptionsPreview() {
    JuneTheme(false) {
        // The 20dp Box padding keeps the card edges visible against the preview background.
        Box(modifier = Modifier.padding(20.dp)) {
            JuneAlertDialogContent(
                title = "OPTIONS ALERT DIALOG TITLE",
                message = "My message for the content",
                header = {
                    Box(
                        modifier = Modifier.fillMaxWidth().clip(MaterialTheme.shapes.large)
                            .background(Color.Magenta), contentAlignment = Alignment.Center
                    ) {
                        // In the body below, the radio list gets empty contentPadding, so its rows
                        // still get top and bottom padding of AppTheme.dimens.minPadding through
                        // max(). The label lambda yields "Option 0" and "Option 1" for the Int
                        // options.
                        Text(color = Color.White, text = "Header")
                    }
                },
                body = {
                    JuneAlertDialogRadioOptions(
                        listOf(0, 1),
                        selected = 0,
                        contentPadding = PaddingValues(),
                        text = { if (it is Int) "Option ${it}" else "" },
                        onSelected = { }
                    )
                },
                confirmLabel = "CONFIRM",
                dismissLabel = "DISMISS",
            )
        }
    }
}


/**
 * List of radio button options; tapping a row selects it.
 *
 * @param options options to show
 * @param selected initially selected option
 * @param contentPadding padding for each option row
 * @param text label for an option
 * @param onSelected called with the option that was tapped
 */
@Composable
fun JuneAlertDialogRadioOptions(
    options: List<Any?>,
    selected: Any? = null,
    contentPadding: PaddingValues,
    text: @Composable (Any?) -> String,
    onSelected: (Any?) -> Unit
) {
    // Layout direction is needed to resolve the start and end of contentPadding into concrete
    // values.
    val layoutDirection = LocalLayoutDirection.current
    // remember has no key, so selected is read only on first composition. Later changes to the
    // selected argument are ignored while this list stays composed, and the tapped option is the
    // source of truth.
    val selectedState = remember { mutableStateOf(selected) }
    LazyColumn {
        // Selection is by equality. With options listOf(0, 1) and selected 0, row 0 is checked;
        // tapping row 1 sets the state to 1 and calls onSelected(1). Duplicate equal options would
        // show as checked together. Vertical padding is the larger of contentPadding and
        // minPadding.
        items(options) { option ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .selectable(
                        selected = option == selectedState.value,
                        onClick = {
                            selectedState.value = option
                            onSelected(option)
                        },
                    )
                    .padding(
                        PaddingValues(
                            start = contentPadding.calculateStartPadding(layoutDirection),
                            end = contentPadding.calculateEndPadding(layoutDirection),
                            top = max(contentPadding.calculateTopPadding(), AppTheme.dimens.minPadding),
                            bottom = max(contentPadding.calculateBottomPadding(), AppTheme.dimens.minPadding),
                        )
                    )
            ) {
                // onClick is null, so the radio button is not a separate touch target. The row's
                // selectable modifier handles both taps and selection semantics.
                RadioButton(
                    selected = option == selectedState.value,
                    onClick = null,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    colors = RadioButtonDefaults.colors(selectedColor = AppTheme.colors.primary),
                )
                // The composable text lambda is called during composition for each row. The start
                // padding separates the label from the radio button.
                Text(
                    text = text(option),
                    style = AppTheme.typography.body1,
                    modifier = Modifier
                        .padding(start = AppTheme.dimens.padding)
                        .align(Alignment.CenterVertically)
                )
            }
        }
    }
}


/**
 * Single-action variant: dismissLabel is null, so only the "Call" button renders, end-aligned. The
 * header is square because of aspectRatio(1f).
 */
@Preview(showBackground = true)
@Composable
private fun JuneAlertDialogSinglePreview() {
    JuneTheme(false) {
        Box(modifier = Modifier.padding(20.dp)) {
            JuneAlertDialogContent(
                title = "High heart rate",
                message = "We noticed that your heart rate was higher than normal.",
                header = {
                    Box(
                        modifier = Modifier.fillMaxWidth().aspectRatio(1f)
                            .clip(MaterialTheme.shapes.large).background(Color.Green),
                        contentAlignment = Alignment.Center
                    ) {
                        // The image is inset by the same 24dp spacing inside the square box.
                        Image(
                            painter = painterResource(id = R.drawable.bpm_graphic),
                            contentDescription = "",
                            modifier = Modifier.padding(spacing),
                        )
                    }
                },
                body = {
                    Text(
                        text = "After breathing exercise was recorded but heart rate was still higher than normal for existing medications. When this occurs repeatedly, your doctor or nurse practitioner may need to adjust your medications.",
                        style = AppTheme.typography.body2,
                        modifier = Modifier.fillMaxWidth().padding(it)
                    )
                },
                confirmLabel = "Call",
                onConfirm = { },
                dismissLabel = null,
            )
        }
    }
}
