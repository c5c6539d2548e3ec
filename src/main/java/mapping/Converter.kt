package mapping

/** Turns one value into another form (a model into a row, a list into JSON, ...). */
interface Converter<in I, out O> {
    fun convert(from: I): O
}
