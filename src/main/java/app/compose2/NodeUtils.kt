/*
 * Two helpers: one checks a node's modifiers against canonical class names, and the other trims a
 * string and cuts it with an ellipsis.
 */
package app.compose2

fun ComposeNodeWrapper.hasAnyModifier(vararg modifierNames: String): Boolean {
    val modifiers = modifiersInfo
    if (modifiers.isEmpty()) return false

    modifiers.forEach { info ->
        val className = info.modifier.javaClass.canonicalName
        if (className in modifierNames) {
            return true
        }
    }

    return false
}

fun String.truncate(maxLength: Int): String {
    val trimmedText = trim()
    if (trimmedText.length <= maxLength) {
        return trimmedText
    }
    // For example, "  hello world " with maxLength 5 gives "hello...", which is three characters
    // longer than maxLength.
    return trimmedText.substring(0, maxLength) + "..."
}
