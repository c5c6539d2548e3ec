package it.zaldetra.snakeyaml.engine.kmp.exceptions

import i60.s_2
import x20.a_2

/**
 * Exception describing an unacceptable code point met while reading a stream.
 */
class ReaderException : YamlEngineException() {
  private var streamName: String = ""
  private var position: Int = 0
  private var codePoint = 0

  override fun toString(): String {
    // Renders the code point as uppercase hex, e.g. 255 becomes "FF".
    val s = codePoint.toString(16).uppercase()
    return (
      """
             unacceptable code point '${s_2.B(a_2.a.e(codePoint))}' (0x${s}) $message
             in "$streamName", position $position
             """.trimIndent()
      )
  }
}
