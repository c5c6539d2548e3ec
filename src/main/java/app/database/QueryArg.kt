package app.database

/** One selection argument: its text and whether it is bound as text (else as a number). */
data class QueryArg(val value: String, val isString: Boolean)
