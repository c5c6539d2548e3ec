/*
 * Reports a missing directory; the message is the name followed by " Doesn't exist."
 */
package com.instabug.library.sessionreplay.monitoring

internal class DirectoryMissingException(directoryName: String) : Exception("$directoryName Doesn't exist.")
