package storage

import app.storage.ChildDirectory
import app.storage.SpanDirectory
import app.storage.SpansSelector

/** Picks the span of the session being shut down. */
class ShutdownSelector : SpansSelector {
    override fun invoke(input: ChildDirectory): List<SpanDirectory> = listOfNotNull(input.getCurrentSpanDirectory())
}
