/*
 * Converts a grill variant's JSON to and from the DirectusGrillVariant fragment class through
 * Apollo's Adapter interface. DirectusGrillVariant.fromJson matches each field by its index in
 * RESPONSE_KEYS and passes the nested grill_model object to Grill_model. Grill_model reads
 * __typename, rewinds, and lets DirectusGrillModelImpl_ResponseAdapter read the same fields again.
 * Neither toJson writes object braces of its own, so a caller such as the obj() wrapper at
 * grill_model must open and close the object.
 */
package com.syrerex.recipe.graphql.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.syrerex.recipe.JsonElementAdapter
import kotlinx.serialization.json.JsonElement

object DirectusGrillVariantImpl_ResponseAdapter {
    object DirectusGrillVariant : Adapter<com.syrerex.recipe.graphql.fragment.DirectusGrillVariant> {
        /**
         * Positions in this list are the indices matched in fromJson's when branches. Adding or
         * reordering a key means renumbering the branches, or values land in the wrong variable.
         */
        private val RESPONSE_KEYS = listOf("id", "product_SKU", "sap_description", "control_interfaces", "led_and_button_layout", "thermal_profile", "main_burners", "features", "grill_model")

        /**
         * Only id is required: if it never appears, missingField throws. Every other field stays
         * null when it is absent or JSON null, so {"id":"7","grill_model":null} yields id "7" with
         * the other eight properties null.
         */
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

            // The loop ends when selectName returns an index outside 0..8, which happens when this
            // object has no further names to read. A key sent twice keeps its last value.
            while (true) {
                when (reader.selectName(RESPONSE_KEYS)) {
                    0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> productSKU = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> sapDescription = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> controlInterfaces = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    4 -> ledAndButtonLayout = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    5 -> thermalProfile = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    6 -> mainBurners = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    7 -> features = JsonElementAdapter.nullable().fromJson(reader, customScalarAdapters)
                    // obj(true) first reads the nested object into a buffer, which
                    // Grill_model.fromJson needs so its rewind can replay the fields. nullable()
                    // turns JSON null into a null grillModel without calling Grill_model.
                    8 -> grillModel = Grill_model.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return com.syrerex.recipe.graphql.fragment.DirectusGrillVariant(
                id = id ?: missingField(reader, "id"),
                product_SKU = productSKU,
                sap_description = sapDescription,
                control_interfaces = controlInterfaces,
                led_and_button_layout = ledAndButtonLayout,
                thermal_profile = thermalProfile,
                main_burners = mainBurners,
                features = features,
                grill_model = grillModel
            )
        }

        /**
         * Emits all nine keys in RESPONSE_KEYS order and writes JSON null for null properties
         * instead of leaving them out.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.syrerex.recipe.graphql.fragment.DirectusGrillVariant) {
            writer.name("id"); StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("product_SKU"); NullableStringAdapter.toJson(writer, customScalarAdapters, value.product_SKU)
            writer.name("sap_description"); NullableStringAdapter.toJson(writer, customScalarAdapters, value.sap_description)
            writer.name("control_interfaces"); NullableStringAdapter.toJson(writer, customScalarAdapters, value.control_interfaces)
            writer.name("led_and_button_layout"); NullableStringAdapter.toJson(writer, customScalarAdapters, value.led_and_button_layout)
            writer.name("thermal_profile"); NullableStringAdapter.toJson(writer, customScalarAdapters, value.thermal_profile)
            writer.name("main_burners"); NullableStringAdapter.toJson(writer, customScalarAdapters, value.main_burners)
            writer.name("features"); JsonElementAdapter.nullable().toJson(writer, customScalarAdapters, value.features)
            writer.name("grill_model"); Grill_model.obj(true).nullable().toJson(writer, customScalarAdapters, value.grill_model)
        }
    }

    object Grill_model : Adapter<com.syrerex.recipe.graphql.fragment.DirectusGrillVariant.Grill_model> {
        private val RESPONSE_KEYS = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.syrerex.recipe.graphql.fragment.DirectusGrillVariant.Grill_model {
            var typename: String? = null
            // Only __typename is in RESPONSE_KEYS, so the loop keeps reading while selectName
            // returns 0 and stops at any other result. The type name must be captured here,
            // because after the rewind the fragment adapter consumes the object.
            while (reader.selectName(RESPONSE_KEYS) == 0) {
                typename = StringAdapter.fromJson(reader, customScalarAdapters)
            }
            // Перематываем reader, чтобы адаптер фрагмента прочитал тот же объект
            reader.rewind()
            // Runs after the rewind, so it sees every field of this object from the start and
            // fills directusGrillModel from its own keys.
            val directusGrillModel = DirectusGrillModelImpl_ResponseAdapter.DirectusGrillModel.fromJson(reader, customScalarAdapters)
            return com.syrerex.recipe.graphql.fragment.DirectusGrillVariant.Grill_model(
                __typename = typename ?: missingField(reader, "__typename"),
                directusGrillModel = directusGrillModel
            )
        }

        /**
         * The fragment adapter writes its fields into the same object right after __typename. The
         * output is therefore one flat object, the shape fromJson reads.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.syrerex.recipe.graphql.fragment.DirectusGrillVariant.Grill_model) {
            writer.name("__typename"); StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            DirectusGrillModelImpl_ResponseAdapter.DirectusGrillModel.toJson(writer, customScalarAdapters, value.directusGrillModel)
        }
    }
}
