package storage

import app.storage.ChildDirectory
import app.storage.SpanDirectory
import app.storage.SpanSelector

/** Picks the span of the running session. */
class NewSpanSelector : SpanSelector {
    override fun invoke(input: ChildDirectory): SpanDirectory? = input.getCurrentSpanDirectory()
}
