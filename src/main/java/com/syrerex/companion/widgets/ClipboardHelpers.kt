/*
 * Puts the given string on the system clipboard as plain text labelled "simple text", replacing
 * whatever clip was there before.
 */
package com.syrerex.companion.widgets

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

fun copyToClipboard(context: Context, str: String) {
    val clipboardManager =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clipData = ClipData.newPlainText("simple text", str)
    clipboardManager.setPrimaryClip(clipData)
}
