package app.storage

import java.io.File

/**
 * Represents a span directory in the spans folder.
 */
open class SpanDirectory(parent: File, child: String) : File(parent, child)
