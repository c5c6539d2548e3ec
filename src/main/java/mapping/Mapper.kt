package mapping

/** Maps one value to another, called as a function. */
interface Mapper<in I, out O> {
    operator fun invoke(input: I): O
}
