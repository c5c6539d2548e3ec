/*
 * Defines the "early_crashes" subdirectory under a parent directory, and maps each id to a file
 * named "<id>.txt" inside it.
 */
package crashes

import android.content.Context
import app.extensions.toFilePair
import java.io.File
import app.storage.DirectoryProvider
import app.storage.SpanDirectory

internal class RallaTorDirectory(parent: SpanDirectory) : SpanDirectory(parent, "early_crashes") {

    fun fileFor(id: String) = File(this, "$id.txt")

    class DirectoryFactory(private val ctxGetter: () -> Context?, private val rootDirGetter: (Context) -> File?) : DirectoryProvider {
        // Returns null when there is no context or no root directory.
        override operator fun invoke(): RallaTorDirectory? = ctxGetter()?.let {
            rootDirGetter(it)?.toFilePair()?.let {
                RallaTorDirectory(it)
            }
        }
    }
}
