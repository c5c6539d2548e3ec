/*
 * An immutable HTTP request and its builder. A Request can only be made through Builder.build, and
 * toBuilder copies an existing request's body, headers and execution context into a new builder,
 * optionally with a different method or URL.
 */
package net.jalvovia

import context.ExecutionContext

class Request private constructor(
    val method: HttpMethod,
    val url: String,
    val headers: List<Header>,
    val body: RequestBody?,
    private val executionContext: ExecutionContext
) {

    /**
     * For example, toBuilder(url = other) keeps the method, headers, body and context. The body is
     * copied only when non-null because setBody takes a non-null value.
     */
    fun toBuilder(method: HttpMethod = this.method, url: String = this.url): Builder = 
        Builder(method, url).apply {
            body?.let(::setBody)
            addHeaders(headers)
            setExecutionContext(executionContext)
        }

    class Builder(
        private val method: HttpMethod,
        private val url: String
    ) {
        private var body: RequestBody? = null
        private val headers = mutableListOf<Header>()
        private var executionContext: ExecutionContext = ExecutionContext.Empty

        fun setExecutionContext(executionContext: ExecutionContext) = apply {
            // Merges with plus starting from Empty, so repeated calls build up one context.
            this.executionContext = this.executionContext.plus(executionContext)
        }

        fun addHeader(name: String, value: String) = apply {
            headers.add(Header(name, value))
        }

        /**
         * Appends, so headers with the same name are kept side by side.
         */
        fun addHeaders(headers: List<Header>) = apply {
            this.headers.addAll(headers)
        }

        fun setBody(body: RequestBody) = apply {
            this.body = body
        }

        fun build() = Request(
            method = method,
            url = url,
            headers = headers,
            body = body,
            executionContext = executionContext
        )
    }
}
