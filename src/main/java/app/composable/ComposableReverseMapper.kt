package app.composable

import dorlalix.ComposableSource
import app.dorlalix.ComposableSpansCacheModel
import mapping.Converter

internal class ComposableReverseMapper : Converter<ComposableSource, ComposableSpansCacheModel?> {
    override fun convert(from: ComposableSource)  = toComposable(from)
    /**
     * If spansJsonString is null, null is stored, and the JSON mapper drops the model. The remaining fields keep
     * their defaults.
     */
    fun toComposable(from: ComposableSource): ComposableSpansCacheModel =  ComposableSpansCacheModel(name = from.traceName, spansJsonString = from.spansJsonString?.toString())
}
