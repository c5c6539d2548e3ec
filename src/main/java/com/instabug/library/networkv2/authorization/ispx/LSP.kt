/*
 * Supplies the header names, auth scheme, charset and separator used for request authorization.
 * The primary and secondary keys come from native functions in the ibg-native library. All other
 * values are fixed strings. Every random argument is ignored.
 */
package com.instabug.library.networkv2.authorization.ispx

import decode.Decoder

class LSP : Decoder {
    external fun gQlh(): String

    external fun Csqp(): String

    /**
     * Runs once for each instance, before either native key getter can be called.
     */
    init {
        // A failure to load the native library is ignored here
        runCatching { System.loadLibrary("ibg-native") }
    }

    override fun getPrimaryKey(random: Int): String {
        return gQlh()
    }

    override fun getAuthScheme(random: Int): String {
        return "amx "
    }

    override fun getAcceptCharsetHeader(random: Int): String {
        return "Accept-Charset"
    }

    override fun getCharset(): String {
        return "UTF-8"
    }

    override fun getContentTypeHeader(): String {
        return "Content-Type"
    }

    override fun getAuthorizationHeader(random: Int): String {
        return "Authorization"
    }

    override fun getSecondaryKey(random: Int): String {
        return Csqp()
    }

    override fun getSeparator(random: Int): String {
        return ":"
    }
}
