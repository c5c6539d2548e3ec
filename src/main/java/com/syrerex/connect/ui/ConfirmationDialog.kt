package com.syrerex.connect.ui

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * A dialog that asks the user to confirm an action. [onConfirm] runs on the positive button,
 * [onCancel] on the negative one or when the dialog is dismissed otherwise. With
 * [isFinishedActivityRequired] the dialog is not shown over an activity that is finishing.
 */
class ConfirmationDialog(
    private val context: Context,
    dialogTitle: String,
    dialogMessage: String?,
    positiveButtonText: String,
    negativeButtonText: String,
    private val isFinishedActivityRequired: Boolean = false,
    private val accessibilityLiveRegionText: String? = null,
) {
    var onConfirm: () -> Unit = {}

    var onCancel: () -> Unit = {}

    val dialog: AlertDialog = AlertDialog.Builder(context)
        .setTitle(dialogTitle)
        .setMessage(dialogMessage)
        .setPositiveButton(positiveButtonText) { _, _ -> onConfirm() }
        .setNegativeButton(negativeButtonText) { _, _ -> onCancel() }
        .setOnCancelListener { onCancel() }
        .create()

    fun show() {
        if (isFinishedActivityRequired && (context as? Activity)?.isFinishing == true) return
        dialog.show()
        accessibilityLiveRegionText?.let { dialog.window?.decorView?.announceForAccessibility(it) }
    }
}
