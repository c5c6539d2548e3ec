/*
 * Picks a span directory's analytics file; the cast throws unless the directory is a
 * SessionDirectory.
 */
package monitoring

import java.io.File
import app.storage.FileSelector
import app.storage.SpanDirectory

class InputToFileMapper : FileSelector {
    override fun invoke(directory: SpanDirectory): File {
        return (directory as SessionDirectory).getAnalyticsFile()
    }
}
