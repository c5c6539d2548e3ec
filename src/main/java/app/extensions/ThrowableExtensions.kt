/*
 * Treats a null prefix or message as empty: prefix null, message "x" gives "x".
 */
package app.extensions

internal fun prefixedMessage(prefix: String?, e: Throwable) = prefix.orEmpty() + (e.message.orEmpty())
