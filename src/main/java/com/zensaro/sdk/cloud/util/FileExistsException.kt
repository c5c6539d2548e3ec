package com.zensaro.sdk.cloud.util

import java.io.File
import java.io.IOException

/**
 * Exception to be thrown when a file exists.
 *
 * @see IOException
 */
class FileExistsException : IOException {

    constructor() : super()

    constructor(message: String) : super(message)

    constructor(file: File) : super("File $file exists")

    companion object {
        // Stays a const in the companion, so it compiles to a static field that Java serialization
        // reads.
        private const val serialVersionUID = 1L
    }
}
