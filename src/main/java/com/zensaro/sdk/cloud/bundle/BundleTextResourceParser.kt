/*
 * Splits each line of a .strings file on quote, equals and semicolon delimiters, then reads the
 * tokens as key/value pairs and unescapes \n and \" in the values. parseFile feeds every line into
 * one shared map, so a repeated key keeps its last value. Any IOException is logged and turned
 * into a null result.
 */
package com.zensaro.sdk.cloud.bundle

import com.syrerex.sdk.cloud.util.Logr
import java.io.File
import java.io.IOException
import java.util.regex.Pattern

/** Parses .strings file data into key-value mapping. */
object BundleTextResourceParser {
    private const val TAG = "BundleTextResource"

    private const val KEY_PREFIX_REGEX = "^\\s*\""
    private const val KEY_VALUE_SEPARATOR_REGEX = "\"\\s*=\\s*\""
    private const val ENTRY_SEPARATOR_REGEX = "\"\\s*;\\s*\"*"

    /**
     * For `"A" = "B";` the split gives ["", "A", "B", ""]: the leading quote, the separator and
     * the terminator each act as a delimiter.
     */
    private val ENTRY_SPLIT_PATTERN = Pattern.compile(KEY_PREFIX_REGEX + "|" + KEY_VALUE_SEPARATOR_REGEX + "|" + ENTRY_SEPARATOR_REGEX)
    private val NEWLINE_ESCAPE_PATTERN = Pattern.compile("\\\\n")
    private val QUOTE_ESCAPE_PATTERN = Pattern.compile("\\\\\"")

    @Throws(IOException::class)
    internal fun parseEntries(line: String, entries: MutableMap<String, String>) {
        // A limit of -1 keeps trailing empty tokens.
        val tokens = ENTRY_SPLIT_PATTERN.split(line, -1)

        // Keys sit at odd indices with their values right after. Token 0 is the text before the
        // first quote, and the last token is the text after the final `;`.
        var i = 1
        // With ["", "A", "B", ""] (size 4), i=1 stores A→B and i=3 ends the loop. A comment or
        // blank line gives one token and adds nothing.
        while (i < tokens.size - 1) {
            val key = tokens[i]
            if (i + 1 >= tokens.size) {
                throw IOException("Data malformed near \"$key\" on line: $line")
            }

            // Only values are unescaped; keys are stored as read.
            val unescapeNewLines = NEWLINE_ESCAPE_PATTERN.matcher(tokens[i + 1]).replaceAll("\n")
            val unescapeNewLinesAndQuotes = QUOTE_ESCAPE_PATTERN.matcher(unescapeNewLines).replaceAll("\"")
            entries[key] = unescapeNewLinesAndQuotes
            i += 2
        }
    }

    /**
     * Parses data from a utf-8 file in the format below:
     * <pre><code>
     * "KEY1" = "VALUE1";
     * "KEY2" = "VALUE2";
     * "KEY3" = "VALUE3";
     *
     * //a comment
     *
     * "KEY4" = "VALUE4";
     * </code></pre>
     *
     * Also correctly handles escaped double-quotes (i.e. \").
     */
    fun parseFile(stringsFile: File): Map<String, String>? =
        try {
            val map = mutableMapOf<String, String>()
            stringsFile.forEachLine(Charsets.UTF_8) { parseEntries(it, map) }
            map.mapValues { it.value.replace("\\U", "\\u") }
        } catch (e: IOException) {
            Logr.logWarnThrowable(TAG, e, "Unable to parse $stringsFile")
            null
        }
}
