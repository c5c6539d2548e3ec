package com.syrerex.sdk.cloud.util

import java.io.File
import java.io.IOException

/**
 * Used when file already exists.
 *
 */
class FileExistsException : IOException {
    /**
     * Constructs an IOException with no detail message.
     */
    constructor() : super()

    /**
     * Constructs an IOException with the specified detail message.
     *
     * @param message
     * String The detail message.
     */
    constructor(message: String) : super(message)

    /**
     * Constructs an IOException with target file.
     *
     * @param file
     * File target file.
     */
    constructor(file: File) : super("File $file exists")

    companion object {
        // This value is kept fixed so that serialized instances stay compatible when the class
        // changes.
        private const val serialVersionUID = 1L
    }
}
