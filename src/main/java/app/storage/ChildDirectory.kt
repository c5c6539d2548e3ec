package app.storage

import java.io.File

/** A directory whose sub-directories are spans (one per session or launch). */
open class ChildDirectory(parent: File, child: String) : SpanDirectory(parent, child) {
    /** The span directories inside, in no particular order; empty when there are none. */
    open fun getSpans(): List<SpanDirectory> =
        listFiles()?.filter { it.isDirectory }?.map { SpanDirectory(this, it.name) }.orEmpty()

    /** The span of the running session or launch; null when none is running. */
    open fun getCurrentSpanDirectory(): SpanDirectory? = null

    /** The spans of earlier sessions or launches. */
    open fun getOldSpanDirectories(): List<SpanDirectory> = getSpans()
}
