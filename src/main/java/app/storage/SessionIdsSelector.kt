package app.storage


/** Picks the spans of the given sessions. */
class SessionIdsSelector(private val sessionIds: List<String>) : SpansSelector {
    override fun invoke(input: ChildDirectory): List<SpanDirectory> = input.getSpans().filter { it.name in sessionIds }
}
