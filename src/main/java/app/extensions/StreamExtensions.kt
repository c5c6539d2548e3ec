/*
 * Copies an input stream into this stream, reversing the receiver of the standard copyTo.
 */
package app.extensions

import java.io.InputStream
import java.io.OutputStream

@Suppress("MagicNumber")
fun OutputStream.copyTo(inputStream: InputStream, bufferSize: Int = 1024) {
    inputStream.copyTo(this, bufferSize)
}
