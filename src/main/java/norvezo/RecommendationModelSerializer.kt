package norvezo

import com.algolia.search.model.recommend.RecommendationModel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Reads and writes a RecommendationModel as a bare string value.
 */
internal class RecommendationModelSerializer : KSerializer<RecommendationModel> {

    private fun decodeString(decoder: Decoder): String {
        return when (val stringValue = decoder.decodeString()) {
            // Known values are swapped for the shared constants; any other string goes through
            // RecommendationModel(...).model instead of being rejected here.
            RecommendationModel.RelatedProducts.model -> RecommendationModel.RelatedProducts.model
            RecommendationModel.BoughtTogether.model -> RecommendationModel.BoughtTogether.model
            else -> RecommendationModel(stringValue).model
        }
    }

    private fun encodeString(encoder: Encoder, value: String) {
        encoder.encodeString(value)
    }

    /**
     * The wire form is a plain string, so the descriptor reuses String's.
     */
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): RecommendationModel {
        val selectionType = decodeString(decoder)
        return RecommendationModel(selectionType)
    }

    override fun serialize(encoder: Encoder, value: RecommendationModel) {
        // Writes the string from model, the form deserialize reads back.
        encodeString(encoder, value.model)
    }
}
