package app.replay

import app.extensions.createDirectories
import app.storage.TraceSessionRepository

/**
 * Makes the starting session's directory and returns what all replay sessions on the device take
 * (in bytes), which the storing limits start from.
 */
internal class StartSessionOperation(
    private val sizeCalculator: SizeCalculator = SizeCalculator(),
) : TraceSessionRepository<SessionDirectory, Long> {
    override fun invoke(input: SessionDirectory): Long {
        input.getDirectory().takeUnless { it.exists() }?.createDirectories()
        val sessions = input.getDirectory().parentFile?.listFiles { file -> file.isDirectory }
            ?.map { SessionDirectory(it.name, it.parentFile!!) }
            .orEmpty()
        return sizeCalculator.computeTotalSize(sessions)
    }
}
