/*
 * Wraps File operations that report failure by returning false into Result values: each false
 * becomes an IllegalArgumentException, which logFailure reports and logs before the Result is
 * returned.
 */
package app.extensions

import app.storage.SpanDirectory
import java.io.File

fun File.createFile(): Result<Unit> = runCatching {
    // createNewFile returns false when the file already exists, so an existing file yields a
    // failure.
    if (!this.createNewFile()) {
        throw IllegalArgumentException("Couldn't create new file")
    }
}.logFailure("Failure while creating new file")

fun File.deleteFile(): Result<Unit> = runCatching {
    if (!this.delete()) {
        throw IllegalArgumentException("Couldn't delete file/directory")
    }
}.logFailure("Failure while deleting file/directory")

fun File.deleteFileRecursively(): Result<Unit> = runCatching {
    // deleteRecursively can return false after deleting part of the tree.
    if (!this.deleteRecursively()) {
        throw IllegalArgumentException("Couldn't delete file/directory recursively")
    }
}.logFailure("Failure while deleting file/directory recursively")

fun File.createDirectory(): Result<Unit> = runCatching {
    // mkdir fails when the parent is missing or the directory already exists.
    if (!this.mkdir()) {
        throw IllegalArgumentException("Couldn't create directory")
    }
}.logFailure("Failure while creating directory (mkdir)")

fun File.createDirectories(): Result<Unit> = runCatching {
    // mkdirs also returns false if the directory already exists.
    if (!this.mkdirs()) {
        throw IllegalArgumentException("Couldn't create directory")
    }
}.logFailure("Failure while creating directory (mkdirs)")

/**
 * These keep the receiver's subtype so calls can chain with ?.
 */
fun <T : File> T.existsOrNull(): T? = if (exists()) this else null
fun <T : File> T.notExistsOrNull(): T? = if (!exists()) this else null

/**
 * Returns null for a path with no parent.
 */
internal fun File.toFilePair(): SpanDirectory? =
    parentFile?.let { SpanDirectory(it, name) }
