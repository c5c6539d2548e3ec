/*
 * Reports a missing file; the message is the name followed by " Doesn't exist."
 */
package com.instabug.library.sessionreplay.monitoring

internal class FileMissingException(fileName: String) : Exception("$fileName Doesn't exist.")
