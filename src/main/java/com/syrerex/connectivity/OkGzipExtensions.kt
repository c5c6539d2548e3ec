/*
 * Compresses a request body eagerly. An inner body streams the original through a GzipSink and is
 * written once into an in-memory Buffer. The returned body replays that buffer, so its length is
 * known up front.
 */
package com.syrerex.connectivity

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.GzipSink
import okio.buffer

/**
 * Returns a gzipped copy of this request body.
 *
 * 不边压缩，边请求
 */
fun RequestBody.gzip(): RequestBody {
    val body = this
    val gzipRequestBody = object : RequestBody() {
        override fun contentType(): MediaType? = body.contentType()

        // The compressed size is unknown until written, so -1 marks the length as unknown.
        override fun contentLength(): Long = -1

        override fun isDuplex(): Boolean = body.isDuplex()

        override fun isOneShot(): Boolean = body.isOneShot()

        override fun writeTo(sink: BufferedSink) {
            // Closing the buffered GzipSink through use flushes it and writes the gzip trailer;
            // without this the output would be truncated.
            GzipSink(sink).buffer().use {
                body.writeTo(it)
            }
        }
    }
    val buffer = Buffer().apply {
        gzipRequestBody.writeTo(this)
    }
    return object : RequestBody() {
        override fun contentType(): MediaType? = body.contentType()

        override fun contentLength(): Long = buffer.size

        override fun isDuplex(): Boolean = body.isDuplex()

        override fun isOneShot(): Boolean = body.isOneShot()

        override fun writeTo(sink: BufferedSink) {
            // snapshot copies the bytes without consuming the buffer, so writeTo can run more than
            // once.
            sink.write(buffer.snapshot())
        }
    }
}
