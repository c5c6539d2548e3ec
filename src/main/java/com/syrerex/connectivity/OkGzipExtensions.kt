package com.syrerex.connectivity

import c80.e_2
import c80.f_2
import c80.q_2
import c80.x_2
import j70.a0_2
import j70.f0_2

/**
 * Returns a gzipped copy of this request body.
 *
 * 不边压缩，边请求
 */
fun f0_2.gzip2(): f0_2 {
    val body = this
    // The length is -1 because the size is not known before writing. Only the buffered wrapper
    // below reports a real length.
    val gzipRequestBody = object : f0_2() {
        override fun b(): a0_2? = body.b()

        override fun a(): Long = -1

        override fun f(): Boolean = body.f()

        override fun g(): Boolean = body.g()

        override fun h(sink: f_2) {
            // use closes the wrapping sink after the body is written, so everything is flushed
            // into the buffer before its size is read.
            x_2.b(q_2(sink)).use {
                body.h(it)
            }
        }
    }
    // The whole body is written into memory once, up front. The returned body then reports that
    // exact byte count.
    val buffer = e_2().apply {
        gzipRequestBody.h(this)
    }
    return object : f0_2() {
        override fun b(): a0_2? = body.b()

        override fun a(): Long = buffer.size()

        override fun f(): Boolean = body.f()

        override fun g(): Boolean = body.g()

        override fun h(sink: f_2) {
            sink.L0(buffer.E0())
        }
    }
}
