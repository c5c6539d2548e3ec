package tasks

/** A task that returns a value and may throw. */
fun interface CallableTask {
    @Throws(Exception::class)
    fun run(): Any?
}
