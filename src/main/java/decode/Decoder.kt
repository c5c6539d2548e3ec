package decode

/**
 * Names and values of the headers that authorize a request to the backend. The argument lets an
 * implementation vary its answer per request; the values themselves come from the implementation.
 */
interface Decoder {
    fun getPrimaryKey(random: Int): String

    fun getAuthScheme(random: Int): String

    fun getAcceptCharsetHeader(random: Int): String

    fun getCharset(): String

    fun getContentTypeHeader(): String

    fun getAuthorizationHeader(random: Int): String

    fun getSecondaryKey(random: Int): String

    fun getSeparator(random: Int): String
}
