package app.rallator

/** A unit of early-crash work that is started by calling it. */
internal interface RallaTorTask {
    operator fun invoke()
}
