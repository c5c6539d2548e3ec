package app.storage

import java.io.File

/** Picks the file an operation works on inside a directory; null when there is none. */
fun interface FileSelector {
    operator fun invoke(directory: SpanDirectory): File?
}
