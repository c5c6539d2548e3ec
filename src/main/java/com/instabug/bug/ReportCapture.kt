package com.instabug.bug

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Process
import java.io.File
import java.util.concurrent.TimeUnit

/** What a report captures from the app: a screenshot of the screen, the console log, shared files. */
internal object ReportCapture {

    /** Draws the activity's window into a PNG in [directory]; null when there is nothing drawn. */
    fun screenshot(activity: Activity, directory: File): File? = runCatching {
        val view = activity.window?.decorView?.rootView ?: return null
        if (view.width <= 0 || view.height <= 0) return null
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File(directory, "screenshot_${System.currentTimeMillis()}.png").also { file ->
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            bitmap.recycle()
        }
    }.getOrNull()

    /** The last [lines] lines this process wrote to the system log; empty when it can't be read. */
    fun consoleLog(lines: Int = 700): List<String> = runCatching {
        val process = ProcessBuilder("logcat", "-d", "-v", "threadtime", "-t", lines.toString(), "--pid=${Process.myPid()}")
            .redirectErrorStream(true)
            .start()
        val output = process.inputStream.bufferedReader().readLines()
        process.waitFor(2, TimeUnit.SECONDS)
        if (process.exitValue() == 0) output else emptyList()
    }.getOrDefault(emptyList())

    /** Copies the file behind [uri] into [directory]; null when it can't be read. */
    fun copy(context: Context, uri: Uri, directory: File): File? = runCatching {
        val name = uri.lastPathSegment?.substringAfterLast('/')?.takeIf { it.isNotBlank() } ?: "attachment_${System.currentTimeMillis()}"
        val target = File(directory, name)
        val input = if (uri.scheme == "file") File(uri.path!!).inputStream() else context.contentResolver.openInputStream(uri)
        input?.use { source -> target.outputStream().use { source.copyTo(it) } } ?: return null
        target
    }.getOrNull()
}
