/*
 * Holds fixed composable lambdas as properties of a singleton object, so each lambda is built once
 * when the object is first accessed and then shared by every caller. The slot lambdas run in a
 * ColumnScope and take PaddingValues. iconContent and dropdownContent apply that padding, and the
 * rest ignore it and emit nothing. The no-argument lambdas show WeberAlertDialog with fixed sample
 * text and no-op callbacks, and flavorDialogContent puts the two non-empty slot lambdas into its
 * icon and content parameters.
 */
package com.syrerex.common.widgets.alerts

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.syrerex.common.ui.R

object ComposableSingletons {

    /**
     * Takes the padding argument without using it, so calling it lays out nothing in the column.
     */
    val dismissDialogContent: @Composable ColumnScope.(PaddingValues) -> Unit = { _: PaddingValues -> }

    val textDialogContent: @Composable ColumnScope.(PaddingValues) -> Unit = { _: PaddingValues -> }

    val emptyDialogContent: @Composable ColumnScope.(PaddingValues) -> Unit = { _: PaddingValues -> }

    /**
     * Passes the caller's padding straight to the icon's modifier, and the null content
     * description marks the icon as decorative for accessibility services.
     */
    val iconContent: @Composable ColumnScope.(PaddingValues) -> Unit = { padding: PaddingValues ->
        Icon(
            modifier = Modifier.padding(padding),
            painter = painterResource(id = R.drawable.ic_alert_dialog_icon),
            contentDescription = null
        )
    }

    val iconDialogContent: @Composable ColumnScope.(PaddingValues) -> Unit = { _: PaddingValues -> }

    val plainDialogContent: @Composable ColumnScope.(PaddingValues) -> Unit = { _: PaddingValues -> }

    val titleDialogContent: @Composable ColumnScope.(PaddingValues) -> Unit = { _: PaddingValues -> }

    /**
     * The selected option is a fixed literal that also appears in flavors, and the label lambda
     * returns each option string unchanged. The selection callback does nothing, so every
     * recomposition still passes Strawberry as selected.
     */
    val dropdownContent: @Composable ColumnScope.(PaddingValues) -> Unit = { padding: PaddingValues ->
        val flavors = listOf("Chocolate", "Strawberry", "Vanilla")
        // Options, selected option, padding, label for an option, selection callback
        WeberAlertDialogRadioOptions(
            options = flavors,
            selectedOption = "Strawberry",
            contentPadding = padding,
            { it },
            onOptionSelected = {}
        )
    }

    /**
     * This is the only dialog here that fills both the icon slot and the content slot.
     */
    val flavorDialogContent: @Composable () -> Unit = {
        WeberAlertDialog(
            modifier = Modifier.wrapContentSize(),
            title = "Choose Your Flavor",
            message = "Lorem ipsum dolor sit amet, consecrated advising elite.",
            confirmText = "Two Scoops",
            dismissText = "Never mind",
            onConfirm = {},
            icon = iconContent,
            content = dropdownContent
        )
    }

    /**
     * Sets only the confirm text and callback, so the dismiss text and handling come from
     * WeberAlertDialog's default parameter values.
     */
    val successDialogContent: @Composable () -> Unit = {
        WeberAlertDialog(
            modifier = Modifier.wrapContentSize(),
            title = "Success",
            message = "Lorem ipsum dolor sit amet, consecrated advising elite.",
            confirmText = "OK",
            onConfirm = {}
        )
    }

    /**
     * Gives no modifier, so the dialog's default modifier applies instead of wrapContentSize.
     */
    val forgetDialogContent: @Composable () -> Unit = {
        WeberAlertDialog(
            title = "Forget Wi-Fi Network",
            message = "Lorem ipsum dolor sit amet, consecrated advising elite.",
            confirmText = "Forget",
            dismissText = "Cancel",
            onConfirm = {},
            onDismiss = {}
        )
    }

    /**
     * Passes the same arguments as forgetDialogContent but is a separate lambda instance.
     */
    val forgetDialogLambda: @Composable () -> Unit = {
        WeberAlertDialog(
            title = "Forget Wi-Fi Network",
            message = "Lorem ipsum dolor sit amet, consecrated advising elite.",
            confirmText = "Forget",
            dismissText = "Cancel",
            onConfirm = {},
            onDismiss = {}
        )
    }

}
