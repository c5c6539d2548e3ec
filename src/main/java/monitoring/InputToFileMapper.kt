package monitoring

import java.io.File
import mapping.Mapper

/**
 * Maps a session directory only to its analytics file.
 */
class InputToFileMapper : Mapper<SessionDirectory, File> {
    override fun invoke(input: SessionDirectory): File {
        return input.getAnalyticsFile()
    }
}
