/*
 * Puts str on the system clipboard as plain-text ClipData labelled "simple text", replacing the
 * primary clip.
 */
package com.zensaro.companion.widgets

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

public fun copyToClipboard(context: Context, str: String): Unit {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("simple text", str))
}
