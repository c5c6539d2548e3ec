/*
 * Defines stateless ComposeFilter objects that decide whether a NodeAdapter's Compose node
 * matches. Each accepts call reads node.origin.modifiersInfo, maps every entry through a(), keeps
 * only the r_2 results, flattens their c() output into key/value entries and tests those entries
 * for one key, or for two keys in one case. Some filters also accept the node when hasAnyModifier
 * is given named modifier classes, so either source alone is enough. Nothing is cached between
 * calls, so the filters can be called in any order and on any number of nodes.
 */
package app.compose2

import c3.h_2
import c3.l_2
import c3.r_2
import c3.y_2

// Filters that match Compose nodes by the semantics entries of their modifiers
// and, for some of them, by the presence of known modifier elements.

val ClickableNodeMatcher = object : ComposeFilter {

    override fun accepts(node: NodeAdapter): Boolean {
        // The key is fetched again on every call and compared with == against entry keys, so
        // matching depends on that object's equals.
        val propertyKey = l_2.a.l()
        // The sequence is lazy, so any() stops at the first matching entry. The cast to Map.Entry
        // throws ClassCastException if c() yields anything else, and nothing here catches it.
        val inspectableProperties = node.origin.modifiersInfo
            .asSequence()
            .map { it.a() }
            .filterIsInstance<r_2>()
            .flatMap { it.c() }
            .map { it as Map.Entry<*, *> }

        val hasClickableKey =
            inspectableProperties.any { it.key == propertyKey }

        // Either the key or one of these two modifier classes is enough, so a node carrying
        // CombinedClickableElement is also accepted by CombinedClickableMatcher.
        val hasClickableModifier = hasAnyModifier(
            node.origin,
            "androidx.compose.foundation.ClickableElement",
            "androidx.compose.foundation.CombinedClickableElement"
        )

        return hasClickableKey || hasClickableModifier
    }
}

val KeyedModifierMatcher = object : ComposeFilter {

    override fun accepts(node: NodeAdapter): Boolean {
        val propertyKey = y_2.a_5.g()
        val inspectableProperties = node.origin.modifiersInfo
            .asSequence()
            .map { it.a() }
            .filterIsInstance<r_2>()
            .flatMap { it.c() }
            .map { it as Map.Entry<*, *> }

        return inspectableProperties.any { it.key == propertyKey }
    }
}

val BooleanModifierValueMatcher = object : ComposeFilter {

    override fun accepts(node: NodeAdapter): Boolean {
        val propertyKey = y_2.a_5.i()
        val inspectableProperties = node.origin.modifiersInfo
            .asSequence()
            .map { it.a() }
            .filterIsInstance<r_2>()
            .flatMap { it.c() }
            .map { it as Map.Entry<*, *> }

        // Only the first entry with the key counts. Its value is turned into text and parsed with
        // toBoolean, which is true only for "true" in any letter case. "TRUE" gives true, while
        // "1", a null value or a missing key gives false.
        return inspectableProperties
            .firstOrNull { it.key == propertyKey }
            ?.value?.toString()?.toBoolean() ?: false
    }
}

private val CombinedClickableMatcher: ComposeFilter = object : ComposeFilter {

    // This is narrower than ClickableNodeMatcher: it accepts only this key or the
    // CombinedClickableElement class.
    override fun accepts(node: NodeAdapter): Boolean {
        val propertyKey = l_2.a.n()
        val inspectableProperties = node.origin.modifiersInfo
            .asSequence()
            .map { it.a() }
            .filterIsInstance<r_2>()
            .flatMap { it.c() }
            .map { it as Map.Entry<*, *> }

        val hasCombinedClickableKey =
            inspectableProperties.any { it.key == propertyKey }

        val hasCombinedClickableModifier = hasAnyModifier(
            node.origin,
            "androidx.compose.foundation.CombinedClickableElement"
        )

        return hasCombinedClickableKey || hasCombinedClickableModifier
    }
}

val PainterNodeMatcher = object : ComposeFilter {

    override fun accepts(node: NodeAdapter): Boolean {
        val propertyKey = y_2.a_5.D()
        val inspectableProperties = node.origin.modifiersInfo
            .asSequence()
            .map { it.a() }
            .filterIsInstance<r_2>()
            .flatMap { it.c() }
            .map { it as Map.Entry<*, *> }

        // A missing key or a null value makes the left side null, so the comparison is false and
        // only the modifier check can accept the node.
        val hasPainterDescription =
            inspectableProperties
                .firstOrNull { it.key == propertyKey }
                ?.value
                ?.toString() == h_2.o(h_2.b.e())

        val hasPainterModifier = hasAnyModifier(
            node.origin,
            "androidx.compose.ui.draw.PainterElement"
        )

        return hasPainterDescription || hasPainterModifier
    }
}

val BooleanFlagMatcher = object : ComposeFilter {

    override fun accepts(node: NodeAdapter): Boolean {
        val propertyKey = SemanticsAttributes.IS_IGNORED
        val inspectableProperties = node.origin.modifiersInfo
            .asSequence()
            .map { it.a() }
            .filterIsInstance<r_2>()
            .flatMap { it.c() }
            .map { it as Map.Entry<*, *> }

        // The value must already be a Boolean. The text "true" fails the as? cast and gives false,
        // unlike in BooleanModifierValueMatcher.
        return inspectableProperties
            .firstOrNull { it.key == propertyKey }
            ?.value as? Boolean ?: false
    }
}

val KeyedModifierWithExtraMatcher = object : ComposeFilter {

    override fun accepts(node: NodeAdapter): Boolean {
        val propertyKey = y_2.a_5.C()
        val inspectableProperties = node.origin.modifiersInfo
            .asSequence()
            .map { it.a() }
            .filterIsInstance<r_2>()
            .flatMap { it.c() }
            .map { it as Map.Entry<*, *> }

        // Both keys must be present, though they may come from different modifiers. Each any()
        // walks the sequence again and calls a() and c() a second time.
        return inspectableProperties.any { it.key == propertyKey } &&
                inspectableProperties.any { it.key == l_2.a.x() }
    }
}

val KeyedModifierPresenceMatcher = object : ComposeFilter {

    override fun accepts(node: NodeAdapter): Boolean {
        val propertyKey = y_2.a_5.O()
        val inspectableProperties = node.origin.modifiersInfo
            .asSequence()
            .map { it.a() }
            .filterIsInstance<r_2>()
            .flatMap { it.c() }
            .map { it as Map.Entry<*, *> }

        return inspectableProperties.any { it.key == propertyKey }
    }
}

val ModifierKeyPresenceMatcher = object : ComposeFilter {

    override fun accepts(node: NodeAdapter): Boolean {
        val propertyKey = y_2.a_5.F()
        // This filter builds eager lists through mapNotNull instead of a sequence, so every entry
        // is collected before any() runs. The outcome matches the sequence-based filters.
        val inspectableProperties = node.origin
            .modifiersInfo
            .mapNotNull { it.a() as? r_2 }
            .flatMap { it.c() }
            .map { it as Map.Entry<*, *> }

        return inspectableProperties.any { it.key == propertyKey }
    }
}

val ModifierKeyListMatcher = object : ComposeFilter {

    override fun accepts(node: NodeAdapter): Boolean {
        val propertyKey = y_2.a_5.l()
        val inspectableProperties = node.origin.modifiersInfo
            .asSequence()
            .map { it.a() }
            .filterIsInstance<r_2>()
            .flatMap { it.c() }
            .map { it as Map.Entry<*, *> }

        return inspectableProperties.any { it.key == propertyKey }
    }
}

val TextNodeMatcher = object : ComposeFilter {

    override fun accepts(node: NodeAdapter): Boolean {
        val propertyKey = y_2.a_5.J()
        val inspectableProperties = node.origin.modifiersInfo
            .asSequence()
            .map { it.a() }
            .filterIsInstance<r_2>()
            .flatMap { it.c() }
            .map { it as Map.Entry<*, *> }

        val hasTextKey =
            inspectableProperties.any { it.key == propertyKey }

        // The node is accepted for either the plain-string or the annotated-string text element,
        // even without the key.
        val hasTextModifier = hasAnyModifier(
            node.origin,
            "androidx.compose.foundation.text.modifiers.TextStringSimpleElement",
            "androidx.compose.foundation.text.modifiers.TextAnnotatedStringElement"
        )

        return hasTextKey || hasTextModifier
    }
}

val ModifierKeyFallbackMatcher = object : ComposeFilter {

    override fun accepts(node: NodeAdapter): Boolean {
        // This uses the same key-presence test as KeyedModifierPresenceMatcher and
        // ModifierKeyListMatcher; only the key it looks for differs.
        val propertyKey = y_2.a_5.M()
        val inspectableProperties = node.origin.modifiersInfo
            .asSequence()
            .map { it.a() }
            .filterIsInstance<r_2>()
            .flatMap { it.c() }
            .map { it as Map.Entry<*, *> }

        return inspectableProperties.any { it.key == propertyKey }
    }
}
