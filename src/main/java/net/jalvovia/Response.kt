/*
 * An HTTP response holding a code, headers and a body that is either a streaming source or an
 * in-memory ByteString. Builder allows the body to be set at most once, and getBody hands callers
 * a BufferedSource in either case, or null when no body was set.
 */
package net.jalvovia

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

class Response private constructor(
    val code: Int,
    val headers: List<Header>,
    private val bodySource: BufferedSource?,
    private val body: ByteString?
) {

    // Falls back to a buffer over the in-memory body when no source is set.
    fun getBody(): BufferedSource? = bodySource ?: body?.let { Buffer().write(it) }

    class Builder(private val code: Int) {
        private var bodySource: BufferedSource? = null
        private var body: ByteString? = null
        private var headers = mutableListOf<Header>()

        /**
         * Covers both body forms, so setting either one blocks setting the other.
         */
        private val hasBody: Boolean
            get() = bodySource != null || body != null

        fun addHeaders(headers: List<Header>) = apply {
            this.headers.addAll(headers)
        }
        fun setBodySource(bodySource: BufferedSource) = apply {
            // A second call throws IllegalStateException from check with the given message.
            check(!hasBody) { "body() can only be called once" }
            this.bodySource = bodySource
        }

        fun build() = Response(
            code = code,
            headers = headers,
            bodySource = bodySource,
            body = body
        )
    }

}
