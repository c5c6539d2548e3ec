package decode

import com.instabug.library.networkv2.authorization.ispx.LSP

/**
 * The decoder requests are authorized with: [LSP] when its native library is there, else the
 * plain stand-in that stands in for that library.
 */
object DecoderProvider {
    @JvmStatic
    val decoder: Decoder by lazy {
        runCatching { LSP().also { it.getPrimaryKey(0) } }
            .getOrElse { PlainDecoder() }
    }
}
