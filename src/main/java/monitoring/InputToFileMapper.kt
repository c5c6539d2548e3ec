package monitoring

import java.io.File
import storage.Mapper

/**
 * Maps a session directory only to its analytics file.
 */
class InputToFileMapper : Mapper<SessionDirectory, File> {
    override fun invoke(input: SessionDirectory): File {
        return input.getAnalyticsFile()
    }
}
