// Stand-in for the native request-signing library (ibg-native) behind LSP, which can't be had
// here. It gives the header names LSP gives and no keys, so requests go out without a signature.
package decode

class PlainDecoder : Decoder {
    override fun getPrimaryKey(random: Int): String = ""

    override fun getAuthScheme(random: Int): String = "amx "

    override fun getAcceptCharsetHeader(random: Int): String = "Accept-Charset"

    override fun getCharset(): String = "UTF-8"

    override fun getContentTypeHeader(): String = "Content-Type"

    override fun getAuthorizationHeader(random: Int): String = "Authorization"

    override fun getSecondaryKey(random: Int): String = ""

    override fun getSeparator(random: Int): String = ":"
}
