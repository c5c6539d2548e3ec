/*
 * Builds English phrases that describe a UI node by chaining small describer objects, each of
 * which appends one fragment to a caller-supplied StringBuilder. A describer reads the node either
 * through findSemanticsEntry, which looks up a key among the node's modifier entries, or through a
 * NodeMatchers matcher. It returns the builder when it wrote something and null when it did not,
 * and composing describers use that null to decide whether a separating space is needed.
 * FirstMatchDescriber picks a single type word by priority, and NodeDescriber and ShortDescriber
 * assemble the full and short phrases from the other parts.
 */
package app.compose2

import c3.g_2
import c3.r_2
import c3.y_2

internal object SemanticsDescriptions {
    
    /**
     * The describers are held as interface-typed references so that composing describers and the
     * public getters share the same singleton instances. None of them keeps state, so separate
     * calls only need separate builders.
     */
    private val spaceLiteral: Describable = SpaceLiteral
    private val composableLiteral: Describable = ComposableLiteral
    private val articleDescriber: ContextDescribable = ArticleDescriber
    private val plainTextDescriber: ContextDescribable = PlainTextDescriber
    private val textDescriber: ContextDescribable = TextDescriber
    private val labelDescriber: ContextDescribable = LabelDescriber
    private val clickableDescriber: ContextDescribable = ClickableDescriber
    private val toggleableDescriber: ContextDescribable = ToggleableDescriber
    private val sliderDescriber: ContextDescribable = SliderDescriber
    private val scrollableDescriber: ContextDescribable = ScrollableDescriber
    private val swipeableDescriber: ContextDescribable = SwipeableDescriber
    private val fieldDescriber: ContextDescribable = FieldDescriber
    private val selectableDescriber: ContextDescribable = SelectableDescriber
    private val firstMatchDescriber: ContextDescribable = FirstMatchDescriber
    private val tagDescriber: ContextDescribable = TagDescriber
    private val andTagDescriber: ContextDescribable = AndTagDescriber
    private val parentTagDescriber: ContextDescribable = ParentTagDescriber
    private val textSuffixDescriber: ContextDescribable = TextSuffixDescriber
    private val progressDescriber: ContextDescribable = ProgressDescriber
    private val composableParentDescriber: ContextDescribable = ComposableParentDescriber
    private val composableSuffixDescriber: ContextDescribable = ComposableSuffixDescriber
    private val nodeDescriber: ContextDescribable = NodeDescriber
    private val shortDescriber: ContextDescribable = ShortDescriber
    
    /**
     * Reads getMaxTagLength from settings on every call rather than caching it, so a changed
     * setting applies to the next description built.
     */
    private fun readIndentWidth(): Int = ServiceLocatorSecondaryProvider.getSettings().getMaxTagLength()
    
    // Finds the first semantics entry with the given key among the node's semantics modifiers.
    private fun findSemanticsEntry(node: NodeAdapter, key: Any?): Map.Entry<*, *>? =
        node.origin.modifiersInfo
            .map { it.a() }
            .filterIsInstance<r_2>()
            .flatMap { it.c() }
            .firstOrNull { it.key == key }
    
    /**
     * Always appends and returns the builder, never null; unlike the node describers it needs no
     * node.
     */
    private object SpaceLiteral : Describable {
        override fun appendTo(builder: StringBuilder): StringBuilder = builder.append(" ")
    }
    
    private object ComposableLiteral : Describable {
        override fun appendTo(builder: StringBuilder): StringBuilder = builder.append("Composable")
    }
    
    /**
     * Writes "the" when the node has an entry under the same key that TagDescriber and
     * AndTagDescriber read, and "a" otherwise. Only the key's presence is checked, so a blank
     * value still yields "the" even though the tag describers skip blank values.
     */
    private object ArticleDescriber : ContextDescribable {
        override fun appendTo(node: NodeAdapter, builder: StringBuilder): StringBuilder {
            val accessor = y_2.a_5.I()
            return builder.append(
                if (findSemanticsEntry(node, accessor) != null) {
                    "the"
                } else {
                    "a"
                }
            )
        }
    }
    
    /**
     * Appends the toString of the entry under the type key. A missing entry or a null value
     * returns null, and any other value counts as a match whatever its content.
     */
    private object PlainTextDescriber : ContextDescribable {
        override fun appendTo(node: NodeAdapter, builder: StringBuilder): StringBuilder? {
            val accessor = NodeAttributes.getTypeKey()
            return findSemanticsEntry(node, accessor)?.value?.toString()?.let { builder.append(it) }
        }
    }
    
    private object TextDescriber : ContextDescribable {
        override fun appendTo(node: NodeAdapter, builder: StringBuilder): StringBuilder? {
            val accessor = y_2.a_5.D()
            return findSemanticsEntry(node, accessor)?.value?.toString()?.let { builder.append(it) }
        }
    }
    
    /**
     * Writes "Label" when the text-node matcher accepts the node. This and the other matcher-based
     * describers return null on rejection, which lets FirstMatchDescriber go on to the next
     * candidate.
     */
    private object LabelDescriber : ContextDescribable {
        override fun appendTo(node: NodeAdapter, builder: StringBuilder): StringBuilder? {
            val matcher = NodeMatchers.getTextNodeMatcher()
            return if (matcher.accepts(node)) {
                builder.append("Label")
            } else null
        }
    }
    
    private object ClickableDescriber : ContextDescribable {
        override fun appendTo(node: NodeAdapter, builder: StringBuilder): StringBuilder? {
            val matcher = NodeMatchers.getClickableMatcher()
            return if (matcher.accepts(node)) {
                builder.append("Clickable")
            } else null
        }
    }
    
    private object ToggleableDescriber : ContextDescribable {
        override fun appendTo(node: NodeAdapter, builder: StringBuilder): StringBuilder? {
            val matcher = NodeMatchers.getToggleableMatcher()
            return if (matcher.accepts(node)) {
                builder.append("Toggleable")
            } else null
        }
    }
    
    private object SliderDescriber : ContextDescribable {
        override fun appendTo(node: NodeAdapter, builder: StringBuilder): StringBuilder? {
            val matcher = NodeMatchers.getSliderMatcher()
            return if (matcher.accepts(node)) {
                builder.append("Slider")
            } else null
        }
    }
    
    private object ScrollableDescriber : ContextDescribable {
        override fun appendTo(node: NodeAdapter, builder: StringBuilder): StringBuilder? {
            val matcher = NodeMatchers.getScrollableMatcher()
            return if (matcher.accepts(node)) {
                builder.append("Scrollable")
            } else null
        }
    }
    
    private object SwipeableDescriber : ContextDescribable {
        override fun appendTo(node: NodeAdapter, builder: StringBuilder): StringBuilder? {
            val matcher = NodeMatchers.getSwipeableMatcher()
            return if (matcher.accepts(node)) {
                builder.append("Swipeable")
            } else null
        }
    }
    
    private object FieldDescriber : ContextDescribable {
        override fun appendTo(node: NodeAdapter, builder: StringBuilder): StringBuilder? {
            val matcher = NodeMatchers.getFieldMatcher()
            return if (matcher.accepts(node)) {
                builder.append("Field")
            } else null
        }
    }
    
    private object SelectableDescriber : ContextDescribable {
        override fun appendTo(node: NodeAdapter, builder: StringBuilder): StringBuilder? {
            val matcher = NodeMatchers.getSelectableMatcher()
            return if (matcher.accepts(node)) {
                builder.append("Selectable")
            } else null
        }
    }
    
    /**
     * Tries the candidates in array order and stops at the first non-null result, so only one type
     * word is written. Semantics values win over matchers, and toggleable is checked before
     * clickable: a node accepted by both matchers reads "Toggleable". Label is the last resort,
     * and null means nothing was appended.
     */
    private object FirstMatchDescriber : ContextDescribable {
        override fun appendTo(node: NodeAdapter, builder: StringBuilder): StringBuilder? {
            return arrayOf(
                plainTextDescriber,
                textDescriber,
                toggleableDescriber,
                sliderDescriber,
                scrollableDescriber,
                swipeableDescriber,
                fieldDescriber,
                selectableDescriber,
                clickableDescriber,
                labelDescriber
            ).firstNotNullOfOrNull { it.appendTo(node, builder) }
        }
    }
    
    /**
     * Blank values are skipped. Each substring call returns the whole string when its delimiter is
     * missing, so "[Hello]" and "Hello" both give: with text "Hello". "[A, B]" gives the text A,
     * B.
     */
    private object TextSuffixDescriber : ContextDescribable {
        override fun appendTo(node: NodeAdapter, builder: StringBuilder): StringBuilder? {
            val accessor = y_2.a_5.J()
            findSemanticsEntry(node, accessor)?.value?.toString()?.takeUnless(CharSequence::isBlank)?.let {
                val value = it.substringAfter("[").substringBefore("]")
                return builder.append("with text \"%s\"".format(value))
            }
            return null
        }
    }
    
    /**
     * Blank values are skipped, and the tag is passed through truncate with the getIndentWidth
     * limit. If truncate returns null, nothing is appended and null is returned.
     */
    private object TagDescriber : ContextDescribable {
        override fun appendTo(node: NodeAdapter, builder: StringBuilder): StringBuilder? {
            val accessor = y_2.a_5.I()
            findSemanticsEntry(node, accessor)?.value?.toString()?.takeUnless(CharSequence::isBlank)?.let {
                truncate(it, getIndentWidth())?.let { tag ->
                    return builder.append("with tag {%s}".format(tag))
                }
            }
            return null
        }
    }
    
    /**
     * Same lookup and truncation as TagDescriber, but worded with "and". NodeDescriber uses it
     * only after a text suffix has been written.
     */
    private object AndTagDescriber : ContextDescribable {
        override fun appendTo(node: NodeAdapter, builder: StringBuilder): StringBuilder? {
            val accessor = y_2.a_5.I()
            findSemanticsEntry(node, accessor)?.value?.toString()?.takeUnless(CharSequence::isBlank)?.let {
                truncate(it, getIndentWidth())?.let { tag ->
                    return builder.append("and tag {%s}".format(tag))
                }
            }
            return null
        }
    }
    
    /**
     * Uses the node's contentDescription instead of a semantics entry and applies no blank check,
     * unlike the tag describers. A null description or a null truncate result returns null.
     */
    private object ParentTagDescriber : ContextDescribable {
        override fun appendTo(node: NodeAdapter, builder: StringBuilder): StringBuilder? {
            return node.contentDescription()?.let {
                truncate(it, getIndentWidth())?.let { tag ->
                    builder.append("in parent with tag {%s}".format(tag))
                }
            }
        }
    }
    
    /**
     * The value is cast with as?, so a value of any other type returns null. The "%.2f" formatting
     * uses the default locale: 0.5 gives "to 0.50", and some locales use a comma as the decimal
     * separator.
     */
    private object ProgressDescriber : ContextDescribable {
        override fun appendTo(node: NodeAdapter, builder: StringBuilder): StringBuilder? {
            val accessor = y_2.a_5.C()
            (findSemanticsEntry(node, accessor)?.value as? g_2)?.b()?.let { progress ->
                return builder.append("to %.2f".format(progress.toFloat()))
            }
            return null
        }
    }
    
    private object ComposableParentDescriber : ContextDescribable {
        override fun appendTo(node: NodeAdapter, builder: StringBuilder): StringBuilder? {
            val accessor = NodeAttributes.getSourceKey()
            return findSemanticsEntry(node, accessor)?.value?.toString()?.let {
                builder.append("in @Composable(%s)".format(it))
            }
        }
    }
    
    /**
     * Always returns the builder. The space is added only when a type word was written, so a
     * toggleable node gives "Toggleable Composable" and a node with no match gives just
     * "Composable".
     */
    private object ComposableSuffixDescriber : ContextDescribable {
        override fun appendTo(node: NodeAdapter, builder: StringBuilder): StringBuilder? {
            if (firstMatchDescriber.appendTo(node, builder) != null) {
                spaceLiteral.appendTo(builder)
            }
            
            return composableLiteral.appendTo(builder)
        }
    }
    
    /**
     * Always returns the builder. Example: a clickable node tagged btn, with no text, progress or
     * source entry, and assuming truncate keeps "btn", yields "the Clickable Composable with tag
     * {btn} ", including a trailing space.
     */
    private object NodeDescriber : ContextDescribable {
        override fun appendTo(node: NodeAdapter, builder: StringBuilder): StringBuilder? {
            articleDescriber.appendTo(node, builder)
            spaceLiteral.appendTo(builder)
            
            // The space is conditional so that a node with no type word gets "a Composable" rather
            // than a double space.
            if (firstMatchDescriber.appendTo(node, builder) != null) {
                spaceLiteral.appendTo(builder)
            }
            
            composableLiteral.appendTo(builder)
            
            spaceLiteral.appendTo(builder)
            
            // If a text suffix was written, the tag is joined with "and tag"; otherwise it is
            // joined with "with tag". The parent's content description is tried only when the
            // chosen tag describer wrote nothing, and one space follows whichever of them wrote.
            val secondaryDescriber =
                textSuffixDescriber.appendTo(node, builder)?.let {
                    spaceLiteral.appendTo(builder)
                    andTagDescriber
                } ?: tagDescriber
            
            (secondaryDescriber.appendTo(node, builder) ?: parentTagDescriber.appendTo(
                node,
                builder
            ))?.let {
                spaceLiteral.appendTo(builder)
            }
            
            // Progress is optional and adds its own trailing space only when it writes.
            progressDescriber.appendTo(node, builder)?.let {
                spaceLiteral.appendTo(builder)
            }
            
            // Written last with no space after it; when it writes nothing, the space left by an
            // earlier fragment stays at the end.
            composableParentDescriber.appendTo(node, builder)
            return builder
        }
    }
    
    /**
     * Writes no article and no type word, and at most one of text or tag. The tag is used only
     * when no text suffix was written: a node with text OK gives: Composable with text "OK".
     */
    private object ShortDescriber : ContextDescribable {
        override fun appendTo(node: NodeAdapter, builder: StringBuilder): StringBuilder? {
            composableLiteral.appendTo(builder)
            spaceLiteral.appendTo(builder)
            
            textSuffixDescriber.appendTo(node, builder) ?: tagDescriber.appendTo(node, builder)
            
            return builder
        }
    }
    
    /**
     * Each getter returns the shared singleton, so callers and the composing describers use the
     * same instances.
     */
    fun getArticleDescriber(): ContextDescribable = articleDescriber
    
    fun getSpaceLiteral(): Describable = spaceLiteral
    
    fun getComposableLiteral(): Describable = composableLiteral
    
    fun getPlainTextDescriber(): ContextDescribable = plainTextDescriber
    
    fun getTextDescriber(): ContextDescribable = textDescriber
    
    fun getLabelDescriber(): ContextDescribable = labelDescriber
    
    fun getClickableDescriber(): ContextDescribable = clickableDescriber
    
    fun getToggleableDescriber(): ContextDescribable = toggleableDescriber
    
    fun getSliderDescriber(): ContextDescribable = sliderDescriber
    
    fun getScrollableDescriber(): ContextDescribable = scrollableDescriber
    
    fun getSwipeableDescriber(): ContextDescribable = swipeableDescriber
    
    fun getFieldDescriber(): ContextDescribable = fieldDescriber
    
    fun getSelectableDescriber(): ContextDescribable = selectableDescriber
    
    fun getFirstMatchDescriber(): ContextDescribable = firstMatchDescriber
    
    fun getTextSuffixDescriber(): ContextDescribable = textSuffixDescriber
    
    fun getTagDescriber(): ContextDescribable = tagDescriber
    
    fun getAndTagDescriber(): ContextDescribable = andTagDescriber
    
    fun getParentTagDescriber(): ContextDescribable = parentTagDescriber
    
    fun getProgressDescriber(): ContextDescribable = progressDescriber
    
    fun getComposableSuffixDescriber(): ContextDescribable = composableSuffixDescriber
    
    fun getComposableParentDescriber(): ContextDescribable = composableParentDescriber
    
    fun getNodeDescriber(): ContextDescribable = nodeDescriber
    
    fun getShortDescriber(): ContextDescribable = shortDescriber
    
    /**
     * Supplies the limit that the tag and parent-tag describers pass to truncate; it is read fresh
     * on each call through readIndentWidth.
     */
    fun getIndentWidth(): Int = readIndentWidth()
}
