/*
 * Converts the GetCategoriesQuery response between JSON and a nested Kotlin tree. Data holds
 * collections, and each Collection holds an optional list of Subcollection wrappers. Each wrapper
 * holds one Subcollection1 with an id, raw device_groups JSON, translations and an image. Each
 * adapter writes its fields in a fixed order and reads them in any order by matching keys against
 * its RESPONSE_NAMES. It passes nested objects to the adapter below it through obj(), list() and
 * nullable() wrappers. Only collections, Subcollection1.id and Image.id are required, and when one
 * is missing fromJson throws at the !! while building the result.
 */
package com.zensaro.recipe.graphql.adapter

import com.zensaro.recipe.JsonElementAdapter
import com.zensaro.recipe.graphql.GetCategoriesQuery
import kotlinx.serialization.json.JsonElement
import apollo.Adapter
import apollo.CustomScalarAdapters
import apollo.NullableStringAdapter
import apollo.StringAdapter
import apollo.list
import apollo.nullable
import apollo.obj
import json.JsonReader
import json.JsonWriter

object GetCategoriesQuery_ResponseAdapter {
    // └ query {} 内の Response データ
    object Data: Adapter<GetCategoriesQuery.Data> {
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCategoriesQuery.Data) {
            writer.name("collections")
            // Each element is written by Collection wrapped as an object, and the list itself has
            // no nullable() wrapper, so it is non-null.
            Collection.obj().list().toJson(writer, customScalarAdapters, value.collections)
        }

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCategoriesQuery.Data {
            var collections: List<GetCategoriesQuery.Collection>? = null
            loop@while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> collections = Collection.obj().list().fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            return GetCategoriesQuery.Data(
                collections = collections!!
            )
        }

        private val RESPONSE_NAMES = listOf("collections")
    }

    /**
     * Both fields are optional, so fromJson never fails on a missing key and can return a
     * Collection with both fields null.
     */
    object Collection: Adapter<GetCategoriesQuery.Collection> {
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCategoriesQuery.Collection) {
            writer.name("device_groups")
            // device_groups is kept as a raw kotlinx JsonElement through JsonElementAdapter, not
            // mapped to a typed class.
            JsonElementAdapter.nullable().toJson(writer, customScalarAdapters, value.deviceGroups)
            writer.name("subcollections")
            // Wrapper order matters here: the inner nullable() allows null elements and the outer
            // one allows a null list. So [null, {...}] becomes a two-element list whose first
            // entry is null.
            Subcollection.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.subcollections)
        }

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCategoriesQuery.Collection {
            var deviceGroups: JsonElement? = null
            var subcollections: List<GetCategoriesQuery.Subcollection?>? = null
            loop@while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> deviceGroups = JsonElementAdapter.nullable().fromJson(reader, customScalarAdapters)
                    1 -> subcollections = Subcollection.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            return GetCategoriesQuery.Collection(
                deviceGroups = deviceGroups,
                subcollections = subcollections
            )
        }

        private val RESPONSE_NAMES = listOf("device_groups", "subcollections")
    }

    /**
     * Adds one level of nesting: the object under the subcollection key is handled by
     * Subcollection1, and a null or absent value leaves the field null.
     */
    object Subcollection: Adapter<GetCategoriesQuery.Subcollection> {
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCategoriesQuery.Subcollection) {
            writer.name("subcollection")
            Subcollection1.obj().nullable().toJson(writer, customScalarAdapters, value.subcollection)
        }

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCategoriesQuery.Subcollection {
            var subcollection: GetCategoriesQuery.Subcollection1? = null
            loop@while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> subcollection = Subcollection1.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            return GetCategoriesQuery.Subcollection(
                subcollection = subcollection
            )
        }

        private val RESPONSE_NAMES = listOf("subcollection")
    }

    object Subcollection1: Adapter<GetCategoriesQuery.Subcollection1> {
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCategoriesQuery.Subcollection1) {
            writer.name("id")
            // The key id maps to subcollectionId; it is the only required field of Subcollection1.
            StringAdapter.toJson(writer, customScalarAdapters, value.subcollectionId)
            writer.name("device_groups")
            JsonElementAdapter.nullable().toJson(writer, customScalarAdapters, value.deviceGroups)
            writer.name("translations")
            Translation.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.translations)
            writer.name("image")
            Image.obj().nullable().toJson(writer, customScalarAdapters, value.image)
        }

        /**
         * Keys may arrive in any order; for example, image before id still fills both, because
         * each index assigns only its own variable.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCategoriesQuery.Subcollection1 {
            var subcollectionId: String? = null
            var deviceGroups: JsonElement? = null
            var translations: List<GetCategoriesQuery.Translation?>? = null
            var image: GetCategoriesQuery.Image? = null
            loop@while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> subcollectionId = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> deviceGroups = JsonElementAdapter.nullable().fromJson(reader, customScalarAdapters)
                    // As with subcollections, both the translations list and each of its entries
                    // may be null.
                    2 -> translations = Translation.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                    3 -> image = Image.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            // Throws NullPointerException if id never appeared; every other field falls back to
            // null.
            return GetCategoriesQuery.Subcollection1(
                subcollectionId = subcollectionId!!,
                deviceGroups = deviceGroups,
                translations = translations,
                image = image
            )
        }

        /**
         * Indexes 0 to 3 must match the when branches. device_groups is read here the same way as
         * in Collection.
         */
        private val RESPONSE_NAMES = listOf("id", "device_groups", "translations", "image")
    }

    /**
     * Only the title of each translation is selected, and it may be null, so an object with no
     * title key yields Translation(title = null).
     */
    object Translation: Adapter<GetCategoriesQuery.Translation> {
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCategoriesQuery.Translation) {
            writer.name("title")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
        }

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCategoriesQuery.Translation {
            var title: String? = null
            loop@while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            return GetCategoriesQuery.Translation(
                title = title
            )
        }

        private val RESPONSE_NAMES = listOf("title")
    }

    /**
     * Carries only the image id, stored as imageId. Unlike Translation this field is required, so
     * an image object without id throws at the !!.
     */
    object Image: Adapter<GetCategoriesQuery.Image> {
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCategoriesQuery.Image) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.imageId)
        }

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCategoriesQuery.Image {
            var imageId: String? = null
            loop@while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> imageId = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            return GetCategoriesQuery.Image(
                imageId = imageId!!
            )
        }

        private val RESPONSE_NAMES = listOf("id")
    }
}
