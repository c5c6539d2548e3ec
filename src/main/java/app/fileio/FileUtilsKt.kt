package app.fileio

import app.core.result.getOrDefault
import java.io.File
import java.nio.charset.StandardCharsets
import org.json.JSONObject

/**
 * Reads JSON from a file if valid
 * @receiver File to read from
 * @return JSONObject if valid, null otherwise
 */
fun File.readJsonFile(): JSONObject? =
    kotlin.runCatching {
        // A missing file, a read error or invalid JSON all give null, logged with the stack trace
        // enabled.
        JSONObject(
            readText(
                charset = StandardCharsets.UTF_8
            )
        )
    }.getOrDefault(
        defaultValue = null,
        message = "Error while reading text file.",
        logStackTrace = true
    )

/**
 * Null on failure and Unit on success, so callers test for non-null.
 */
fun File.writeTextFile(string: String): Unit? =
    kotlin.runCatching {
        writeText(
            text = string,
            charset = StandardCharsets.UTF_8
        )
    }.getOrDefault(
        defaultValue = null,
        message = "Error while writing text file."
    )

/**
 * Failures are dropped without logging.
 */
fun File.writeTextSilently(text: String) {
    kotlin.runCatching {
        writeText(
            text = text,
            charset = StandardCharsets.UTF_8
        )
    }
}

/** Renames the file within its parent directory; null if it has no parent. */
fun File.renameFile(newName: String): Boolean? = this.parentFile?.let { parentDir ->
    val newFile = File(parentDir.absolutePath + File.separator + newName)
    // False when the rename fails; null only when there is no parent directory.
    this.renameTo(newFile)
}
