package com.syrerex.recipe.graphql.fragment

import api.Adapter
import api.Adapters
import api.Assertions
import api.CustomScalarAdapters
import com.syrerex.recipe.JsonElementAdapter
import json.JsonReader
import json.JsonWriter
import kotlinx.serialization.json.JsonElement

object DirectusGrillVariantImpl_ResponseAdapter {
    object DirectusGrillVariant : Adapter<com.syrerex.recipe.graphql.fragment.DirectusGrillVariant> {
        /**
         * A key's position in this list is the index selectName returns, so it must match the
         * branch numbers in fromJson. Reordering keys sends values to the wrong fields.
         */
        private val RESPONSE_KEYS = listOf("id", "product_SKU", "sap_description", "control_interfaces", "led_and_button_layout", "thermal_profile", "main_burners", "features", "grill_model")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.syrerex.recipe.graphql.fragment.DirectusGrillVariant {
            var id: String? = null
            var productSKU: String? = null
            var sapDescription: String? = null
            var controlInterfaces: String? = null
            var ledAndButtonLayout: String? = null
            var thermalProfile: String? = null
            var mainBurners: String? = null
            var features: JsonElement? = null
            var grillModel: com.syrerex.recipe.graphql.fragment.DirectusGrillVariant.Grill_model? = null

            // The loop ends on the first selectName result outside 0..8. Any field not read by
            // then stays null.
            while (true) {
                when (reader.selectName(RESPONSE_KEYS)) {
                    0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> productSKU = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> sapDescription = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> controlInterfaces = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    4 -> ledAndButtonLayout = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    5 -> thermalProfile = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    6 -> mainBurners = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    7 -> features = Adapters.nullable(JsonElementAdapter).fromJson(reader, customScalarAdapters)
                    // Grill_model rewinds the reader, so keep this obj(Grill_model, true) form
                    // identical to the one in toJson.
                    8 -> grillModel = Adapters.nullable(Adapters.obj(Grill_model, true)).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // id is the only required field. If it was never read, missingField is raised, while
            // every other field may stay null.
            return com.syrerex.recipe.graphql.fragment.DirectusGrillVariant(
                id = id ?: Assertions.missingField(reader, "id"),
                productSku = productSKU,
                sapDescription = sapDescription,
                controlInterfaces = controlInterfaces,
                ledAndButtonLayout = ledAndButtonLayout,
                thermalProfile = thermalProfile,
                mainBurners = mainBurners,
                features = features,
                grillModel = grillModel
            )
        }

        /**
         * Only names and values are written here, so the caller must already have opened the
         * enclosing object.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.syrerex.recipe.graphql.fragment.DirectusGrillVariant) {
            writer.name("id"); Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("product_SKU"); Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.productSku)
            writer.name("sap_description"); Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.sapDescription)
            writer.name("control_interfaces"); Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.controlInterfaces)
            writer.name("led_and_button_layout"); Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.ledAndButtonLayout)
            writer.name("thermal_profile"); Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.thermalProfile)
            writer.name("main_burners"); Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.mainBurners)
            writer.name("features"); Adapters.nullable(JsonElementAdapter).toJson(writer, customScalarAdapters, value.features)
            writer.name("grill_model"); Adapters.nullable(Adapters.obj(Grill_model, true)).toJson(writer, customScalarAdapters, value.grillModel)
        }
    }

    /**
     * Reads __typename, then rewinds and hands the same object to the DirectusGrillModel adapter,
     * so both parts come from one JSON object.
     */
    object Grill_model : Adapter<com.syrerex.recipe.graphql.fragment.DirectusGrillVariant.Grill_model> {
        private val RESPONSE_KEYS = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.syrerex.recipe.graphql.fragment.DirectusGrillVariant.Grill_model {
            var typename: String? = null
            // The loop ends on any result other than 0, and a typename not read by then stays
            // null.
            while (reader.selectName(RESPONSE_KEYS) == 0) {
                typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
            }
            // Перематываем reader, чтобы адаптер фрагмента прочитал тот же объект
            reader.rewind()
            // This runs before the typename check, so a missing __typename is reported only after
            // the model adapter has read the whole object.
            val directusGrillModel = DirectusGrillModelImpl_ResponseAdapter.DirectusGrillModel.fromJson(reader, customScalarAdapters)
            return com.syrerex.recipe.graphql.fragment.DirectusGrillVariant.Grill_model(
                typename = typename ?: Assertions.missingField(reader, "__typename"),
                directusGrillModel = directusGrillModel
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.syrerex.recipe.graphql.fragment.DirectusGrillVariant.Grill_model) {
            writer.name("__typename"); Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
            // Model fields go into the same object right after __typename, not under a nested
            // name, mirroring how fromJson reads them.
            DirectusGrillModelImpl_ResponseAdapter.DirectusGrillModel.toJson(writer, customScalarAdapters, value.directusGrillModel)
        }
    }
}
