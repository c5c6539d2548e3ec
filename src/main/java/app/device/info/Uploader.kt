package app.device.info

import java.io.File

/** Something that works on a directory of its own, when that directory can be had. */
interface Uploader {
    fun getDirectory(): File?
}
