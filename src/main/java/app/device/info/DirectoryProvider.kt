package app.device.info

import java.io.File

/** Names the directory that holds something's files. */
interface DirectoryProvider {
    fun getDirectory(): File
}

/** Deletes the directory with everything in it. */
fun DirectoryProvider.deleteDirectory(): Boolean = getDirectory().deleteRecursively()
