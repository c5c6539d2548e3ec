package com.zensaro.connectivity

import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.GzipSink
import okio.buffer

/**
 * If we request gzip we need to manually compress it before sending.
 */
fun RequestBody.gzip(): RequestBody {
    // We need to calculate the gzip length before we can send it, so we have to write to a buffer
    // first to calculate the size.
    val body = object : RequestBody() {
        override fun contentType() = this@gzip.contentType()

        override fun writeTo(sink: BufferedSink) {
            val gzipSink = GzipSink(sink).buffer()

            // Closing the gzip sink writes the gzip trailer; without it the output is truncated.
            gzipSink.use { this@gzip.writeTo(it) }
        }

        // Compressed size is unknown until written; it is only written into the buffer below.
        override fun contentLength() = -1L
        override fun isDuplex() = this@gzip.isDuplex()
        override fun isOneShot() = this@gzip.isOneShot()
    }

    // Cached buffer so that we can hand-off to Okio for the network call
    val buffer = Buffer().apply {
        // Compresses eagerly, so the original body is read exactly once here.
        body.writeTo(this)
    }

    return object : RequestBody() {

        override fun contentType() = this@gzip.contentType()

        override fun writeTo(sink: BufferedSink) {
            // A snapshot leaves the buffer intact, so the body can be written again on retry.
            sink.write(buffer.snapshot())
        }

        /**
         * Exact compressed size, so a Content-Length header can be sent.
         */
        override fun contentLength() = buffer.size

        override fun isDuplex() = this@gzip.isDuplex()
        override fun isOneShot() = this@gzip.isOneShot()
    }
}
