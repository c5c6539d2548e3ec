/*
 * Extension helpers for files and streams that swallow failures and return fallback values instead
 * of throwing. Closing flushes and syncs to disk first. Listing and sizing fall back to empty or
 * zero on error. Stream writing returns success as a Boolean and logs the failure through Logr.
 */
package com.syrerex.sdk.cloud.util

import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.Flushable
import org.apache.commons.io.FileUtils
import java.io.IOException
import java.io.InputStream
import java.nio.channels.FileChannel

/**
 * Flush and sync run in their own try block, so a failed flush still lets close run; only
 * IOException is caught, so other exceptions propagate.
 */
fun Closeable.closeQuietly() {
    try {
        flushAndSync()
    } catch (ignored: IOException) {
    }
    try {
        close()
    } catch (ignored: IOException) {
    }
}

private fun Closeable.flushAndSync() {
    if (this is Flushable) (this as Flushable).flush()
    // fd.sync asks the OS to push written bytes to the device; force(false) does the same for a
    // channel's content but not its metadata.
    if (this is FileOutputStream) (this as FileOutputStream).fd.sync()
    if (this is FileChannel) (this as FileChannel).force(false)
}

fun File.deleteQuietly(): Boolean {
    return try {
        deleteRecursively()
    } catch (e: Exception) {
        false
    }
}

fun File.listFilesSafely(): List<File> {
    return if (isDirectory) {
        try {
            listFiles()?.asList() ?: listOf()
        } catch (e: Exception) {
            listOf()
        }
    } else {
        listOf()
    }
}

/**
 * Recurses through subdirectories but counts symlinks as zero, so a link loop cannot recurse
 * forever; unreadable entries also count as zero.
 */
fun File.computeSize(): Long {
    if (isFile) return try {
        length()
    } catch (t: Throwable) {
        0
    }
    if (isDirectory) {
        var total = 0L
        val children = try {
            listFiles() ?: return 0
        } catch (t: Throwable) {
            return total
        }
        for (child in children) {
            try {
                total += if (FileUtils.isSymlink(child)) {
                    0
                } else {
                    child.computeSize()
                }
            } catch (t: Throwable) {
                continue
            }
        }
        return total
    }
    return 0
}

fun File.writeStream(inputStream: InputStream): Boolean {
    return try {
        inputStream.use { input ->
            outputStream().use { output ->
                input.copyTo(output)
            }
        }
        true
    } catch (e: IOException) {
        Logr.logWarnThrowable("File", e, "Cannot write to $this")
        false
    }
}
