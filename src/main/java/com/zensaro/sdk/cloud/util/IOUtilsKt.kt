/*
 * Extension helpers for file I/O that catch failures and return fallback values instead of
 * throwing. They cover closing with a flush and sync, recursive deletion, JSON reading, walking
 * leaf paths, totalling sizes and copying a stream into a file. The leaf walkers and the listing
 * helper share one rule: a directory whose listing is empty or fails counts as a leaf.
 */
package com.zensaro.sdk.cloud.util

import com.syrerex.sdk.cloud.util.Logr

import com.fasterxml.jackson.databind.ObjectMapper
import org.apache.commons.io.FileUtils
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.Flushable
import java.io.IOException
import java.io.InputStream
import java.nio.channels.FileChannel

/**
 * Each step has its own try, so an IOException from the flush or sync still lets close run.
 * Exceptions other than IOException propagate.
 */
fun Closeable.closeQuietly() {
    try {
        flushAndSync()
    } catch (ignored: IOException) {
    }

    try {
        this.close()
    } catch (ignored: IOException) {
    }
}

// Pushes buffered data out and forces it to the storage device before closing.
private fun Closeable.flushAndSync() {
    if (this is Flushable) {
        flush()
    }
    if (this is FileOutputStream) {
        fd.sync()
    }
    if (this is FileChannel) {
        force(false)
    }
}

/**
 * Returns false both when deleteRecursively reports a partial failure and when it throws.
 */
fun File.deleteQuietly(): Boolean {
    return try {
        deleteRecursively()
    } catch (ignored: Exception) {
        false
    }
}

/**
 * Only IOException is logged and turned into null.
 */
fun <T> File.readJsonOrNull(objectMapper: ObjectMapper, toClass: Class<T>): T? {
    return try {
        objectMapper.readValue(this, toClass)
    } catch (ex: IOException) {
        Logr.logWarnThrowable("File", ex, "Unable to deserialize $this")
        null
    }
}


/**
 * Files and empty or unlistable directories are passed to action. A path that is neither a file
 * nor a directory gets no call.
 */
fun File.forEachLeafFile(action: (File) -> Unit): Unit {
    if (isFile) {
        action(this)
    } else if (isDirectory) {
        val children = listFilesSafe()
        if (children.isEmpty()) {
            action(this)
        } else {
            children
                .forEach { it.forEachLeafFile(action) }
        }
    }
}

/**
 * Example: a directory holding a.txt and an empty subdirectory sub gives {a.txt, sub}. A path that
 * does not exist gives an empty set.
 */
fun File.listLeafFiles(): Set<File> {
    return if (this.isFile) {
        setOf(this)
    } else if (this.isDirectory) {
        val children = this.listFilesSafe()
        if (children.isEmpty()) {
            setOf(this)
        } else {
            children.flatMap {
                it.listLeafFiles()
            }.toSet()
        }
    } else {
        setOf()
    }
}


fun File.listFilesSafe(): List<File> {
    if (!isDirectory) return emptyList()

    return try {
        listFiles()?.asList().orEmpty()
    } catch (ignored: Exception) {
        emptyList()
    }
}

/**
 * Symlinked children are skipped, so links are never followed. A child that throws adds 0.
 */
fun File.totalSize(): Long {
    var bytes = 0L

    if (isFile) {
        bytes = try {
            length()
        } catch (ignored: Throwable) {
            0L
        }

    } else if (isDirectory) {
        val children = try {
            // A null listing returns 0 at once.
            listFiles() ?: return 0
        } catch (ignored: Throwable) {
            return bytes
        }

        for (child in children) {
            bytes += try {
                if (FileUtils.isSymlink(child)) continue
                child.totalSize()
            } catch (ignored: Throwable) {
                continue
            }
        }
    }

    return bytes
}


/**
 * Both streams are closed by use. On an IOException the target may be left partly written.
 */
fun File.writeStreamToFile(inputStream: InputStream): Boolean {
    return try {
        inputStream.use { input ->
            FileOutputStream(this).use { output ->
                input.copyTo(output)
            }
        }
        true
    } catch (ex: IOException) {
        Logr.logWarnThrowable("File", ex, "Cannot write to $this")
        false
    }
}
