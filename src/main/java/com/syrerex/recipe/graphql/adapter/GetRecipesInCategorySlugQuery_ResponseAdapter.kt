/*
 * Converts the JSON response of GetRecipesInCategorySlugQuery to and from Kotlin objects, with one
 * Adapter object per response type. Data is the root: it reads a list of Collection, each
 * Collection reads lists of Translation and Cook_program, each Cook_program holds one
 * Cook_program1, and that in turn reads Translation1, Image and Video. Nested adapters are reached
 * through obj(), nullable() and list() wrappers built at each call, and the order of those
 * wrappers decides which levels may be null. Each fromJson collects fields into locals until
 * selectName ends the loop and then builds its result, while each toJson writes its fields as
 * name/value pairs in RESPONSE_NAMES order, nulls included.
 */
package com.syrerex.recipe.graphql.adapter

import com.syrerex.recipe.JsonElementAdapter
import com.syrerex.recipe.graphql.GetRecipesInCategorySlugQuery
import kotlinx.serialization.json.JsonElement
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

/**
 * Reads and writes the response of [GetRecipesInCategorySlugQuery], one adapter per object type.
 */
public object GetRecipesInCategorySlugQuery_ResponseAdapter {
    /**
     * Adapter for one collection, in which only id is required and the other three fields stay
     * null when absent.
     */
    public object Collection : Adapter<GetRecipesInCategorySlugQuery.Collection> {
        /**
         * The position of each name here is the branch number in fromJson, so adding, removing or
         * reordering a name must be matched in the when below.
         */
        private val RESPONSE_NAMES: List<String> = listOf(
            "id",
            "device_groups",
            "translations",
            "cook_programs",
        )

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                GetRecipesInCategorySlugQuery.Collection {
            var id: String? = null
            var deviceGroups: JsonElement? = null
            var translations: List<GetRecipesInCategorySlugQuery.Translation?>? = null
            var cookPrograms: List<GetRecipesInCategorySlugQuery.Cook_program?>? = null
            // The loop stops only when selectName returns a number that no branch handles. Fields can
            // therefore arrive in any order, and if one arrives twice, the later value wins.
            while (true) {
                // selectName returns the index of the matched name in RESPONSE_NAMES, so branch 0
                // handles "id", branch 1 handles "device_groups", and so on.
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    // device_groups is kept as a raw JsonElement through JsonElementAdapter
                    // instead of being read into typed fields.
                    1 -> deviceGroups = JsonElementAdapter.nullable().fromJson(reader, customScalarAdapters)
                    // Read the wrappers from the inside out: Translation.obj() reads one object,
                    // nullable() lets an element be null, list() reads the array, and the outer
                    // nullable() lets the whole field be null. So "translations": null gives null,
                    // and [null, {"title": "A"}] gives a two-element list whose first element is
                    // null.
                    2 -> translations = Translation.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                    3 -> cookPrograms = Cook_program.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // id is required, so an absent id reaches missingField with the name "id" instead of
            // producing a Collection.
            return GetRecipesInCategorySlugQuery.Collection(
                id = id ?: missingField(reader, "id"),
                device_groups = deviceGroups,
                translations = translations,
                cook_programs = cookPrograms
            )
        }

        /**
         * Writes the four fields as name/value pairs but does not open or close the object itself,
         * because the obj() wrapper used by callers such as Data does that. The nullable()
         * wrappers write null fields as JSON null rather than skipping them.
         */
        public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: GetRecipesInCategorySlugQuery.Collection
        ) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("device_groups")
            JsonElementAdapter.nullable().toJson(writer, customScalarAdapters, value.device_groups)
            writer.name("translations")
            Translation.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.translations)
            writer.name("cook_programs")
            Cook_program.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.cook_programs)
        }
    }

    /**
     * Adapter for one entry of cook_programs, pairing a sort order with the nested program.
     * Neither field is required, so an empty object gives Cook_program(sort_order = null,
     * cook_program = null).
     */
    public object Cook_program : Adapter<GetRecipesInCategorySlugQuery.Cook_program> {
        private val RESPONSE_NAMES: List<String> = listOf(
            "sort_order",
            "cook_program",
        )

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                GetRecipesInCategorySlugQuery.Cook_program {
            var sortOrder: Int? = null
            var cookProgram: GetRecipesInCategorySlugQuery.Cook_program1? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> sortOrder = NullableIntAdapter.fromJson(reader,
                            customScalarAdapters)
                    // Cook_program1 is wrapped in obj() and nullable(), so a JSON null here gives
                    // a null cook_program rather than an error.
                    1 -> cookProgram = Cook_program1.obj().nullable().fromJson(reader,
                            customScalarAdapters)
                    else -> break
                }
            }
            return GetRecipesInCategorySlugQuery.Cook_program(
                sort_order = sortOrder,
                cook_program = cookProgram
            )
        }

        /**
         * Writes sort_order before cook_program, the same order as RESPONSE_NAMES, with exactly
         * one value after each name.
         */
        public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: GetRecipesInCategorySlugQuery.Cook_program
        ) {
            writer.name("sort_order")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.sort_order)
            writer.name("cook_program")
            Cook_program1.obj().nullable().toJson(writer, customScalarAdapters,
                    value.cook_program)
        }
    }

    /**
     * The nested program itself. Its twelve names map to branches 0 to 11 in fromJson.
     */
    public object Cook_program1 : Adapter<GetRecipesInCategorySlugQuery.Cook_program1> {
        private val RESPONSE_NAMES: List<String> = listOf(
            "id",
            "universal_id",
            "device_groups",
            "translations",
            "image",
            "video",
            "skill_level",
            "render_type",
            "non_cooking_time_min",
            "non_cooking_time_max",
            "cooking_time_min",
            "cooking_time_max",
        )

        /**
         * Each branch overwrites its local, and only id is checked after the loop. For example,
         * {"id": "p1", "cooking_time_min": 5} gives id p1, cooking_time_min 5, and null for the
         * other ten fields.
         */
        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                GetRecipesInCategorySlugQuery.Cook_program1 {
            var id: String? = null
            var universalId: String? = null
            var deviceGroups: JsonElement? = null
            var translations: List<GetRecipesInCategorySlugQuery.Translation1?>? = null
            var image: GetRecipesInCategorySlugQuery.Image? = null
            var video: GetRecipesInCategorySlugQuery.Video? = null
            var skillLevel: String? = null
            var renderType: String? = null
            var nonCookingTimeMin: Int? = null
            var nonCookingTimeMax: Int? = null
            var cookingTimeMin: Int? = null
            var cookingTimeMax: Int? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // id uses the non-null StringAdapter, while the other string fields below use
                    // NullableStringAdapter.
                    0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> universalId = NullableStringAdapter.fromJson(reader,
                            customScalarAdapters)
                    2 -> deviceGroups = JsonElementAdapter.nullable().fromJson(reader,
                            customScalarAdapters)
                    // These entries are read by Translation1, not Translation, with the same two
                    // nullable levels as in Collection: the list may be null, and so may each
                    // element.
                    3 -> translations = Translation1.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                    // Image and Video are single objects, not lists, so each needs only one
                    // nullable() around obj().
                    4 -> image = Image.obj().nullable().fromJson(reader, customScalarAdapters)
                    5 -> video = Video.obj().nullable().fromJson(reader, customScalarAdapters)
                    6 -> skillLevel = NullableStringAdapter.fromJson(reader,
                            customScalarAdapters)
                    7 -> renderType = NullableStringAdapter.fromJson(reader,
                            customScalarAdapters)
                    // The four time bounds are read as independent nullable ints, and nothing here
                    // checks that a min is at most its max.
                    8 -> nonCookingTimeMin = NullableIntAdapter.fromJson(reader,
                            customScalarAdapters)
                    9 -> nonCookingTimeMax = NullableIntAdapter.fromJson(reader,
                            customScalarAdapters)
                    10 -> cookingTimeMin = NullableIntAdapter.fromJson(reader,
                            customScalarAdapters)
                    11 -> cookingTimeMax = NullableIntAdapter.fromJson(reader,
                            customScalarAdapters)
                    else -> break
                }
            }
            // The constructor arguments are named, so their order here does not need to match
            // RESPONSE_NAMES.
            return GetRecipesInCategorySlugQuery.Cook_program1(
                id = id ?: missingField(reader, "id"),
                universal_id = universalId,
                device_groups = deviceGroups,
                translations = translations,
                image = image,
                video = video,
                skill_level = skillLevel,
                render_type = renderType,
                non_cooking_time_min = nonCookingTimeMin,
                non_cooking_time_max = nonCookingTimeMax,
                cooking_time_min = cookingTimeMin,
                cooking_time_max = cookingTimeMax
            )
        }

        /**
         * Writes all twelve fields in RESPONSE_NAMES order, each with the same adapter chain that
         * fromJson uses for it, so fromJson above can read the output.
         */
        public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: GetRecipesInCategorySlugQuery.Cook_program1
        ) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("universal_id")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.universal_id)
            writer.name("device_groups")
            JsonElementAdapter.nullable().toJson(writer, customScalarAdapters,
                    value.device_groups)
            writer.name("translations")
            Translation1.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.translations)
            writer.name("image")
            Image.obj().nullable().toJson(writer, customScalarAdapters, value.image)
            writer.name("video")
            Video.obj().nullable().toJson(writer, customScalarAdapters, value.video)
            writer.name("skill_level")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.skill_level)
            writer.name("render_type")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.render_type)
            writer.name("non_cooking_time_min")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.non_cooking_time_min)
            writer.name("non_cooking_time_max")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.non_cooking_time_max)
            writer.name("cooking_time_min")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.cooking_time_min)
            writer.name("cooking_time_max")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.cooking_time_max)
        }
    }

    /**
     * Root adapter of the response. Its single field, collections, holds every Collection
     * returned.
     */
    public object Data : Adapter<GetRecipesInCategorySlugQuery.Data> {
        private val RESPONSE_NAMES: List<String> = listOf(
            "collections",
        )

        /**
         * There is only one name, so branch 0 is the only one that reads a value, and any other
         * result from selectName ends the loop.
         */
        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                GetRecipesInCategorySlugQuery.Data {
            var collections: List<GetRecipesInCategorySlugQuery.Collection>? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // Collection.obj().list() has no nullable() at either level, unlike the lists
                    // inside Collection, so neither the list nor any element may be JSON null. An
                    // empty array gives an empty list, which is not null and so passes the check
                    // below.
                    0 -> collections = Collection.obj().list().fromJson(reader,
                            customScalarAdapters)
                    else -> break
                }
            }
            // If collections never arrives, its name goes to missingField instead of leaving the list
            // null.
            return GetRecipesInCategorySlugQuery.Data(
                collections = collections ?: missingField(reader, "collections")
            )
        }

        /**
         * Writes collections through the same non-null list chain, so an empty list is written as
         * an empty array.
         */
        public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: GetRecipesInCategorySlugQuery.Data
        ) {
            writer.name("collections")
            Collection.obj().list().toJson(writer, customScalarAdapters, value.collections)
        }
    }

    /**
     * Adapter for the image of a Cook_program1, whose single field, id, is required and read by
     * StringAdapter.
     */
    public object Image : Adapter<GetRecipesInCategorySlugQuery.Image> {
        private val RESPONSE_NAMES: List<String> = listOf(
            "id",
        )

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                GetRecipesInCategorySlugQuery.Image {
            var id: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // A missing id goes to missingField with the name "id" rather than producing an Image
            // without one.
            return GetRecipesInCategorySlugQuery.Image(
                id = id ?: missingField(reader, "id")
            )
        }

        public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: GetRecipesInCategorySlugQuery.Image
        ) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
        }
    }

    /**
     * Translation and Translation1 have the same one-field shape, but each builds its own result
     * type, so the two adapters cannot stand in for each other.
     */
    public object Translation : Adapter<GetRecipesInCategorySlugQuery.Translation> {
        private val RESPONSE_NAMES: List<String> = listOf(
            "title",
        )

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                GetRecipesInCategorySlugQuery.Translation {
            var title: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // title is optional, so an absent or null title gives a Translation with a
                    // null title rather than an error.
                    0 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return GetRecipesInCategorySlugQuery.Translation(
                title = title
            )
        }

        public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: GetRecipesInCategorySlugQuery.Translation
        ) {
            writer.name("title")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
        }
    }

    /**
     * Used only under Cook_program1.translations, and reads and writes title exactly as
     * Translation does.
     */
    public object Translation1 : Adapter<GetRecipesInCategorySlugQuery.Translation1> {
        private val RESPONSE_NAMES: List<String> = listOf(
            "title",
        )

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                GetRecipesInCategorySlugQuery.Translation1 {
            var title: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return GetRecipesInCategorySlugQuery.Translation1(
                title = title
            )
        }

        public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: GetRecipesInCategorySlugQuery.Translation1
        ) {
            writer.name("title")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
        }
    }

    /**
     * Adapter for the video of a Cook_program1, with the same single required id as Image.
     */
    public object Video : Adapter<GetRecipesInCategorySlugQuery.Video> {
        private val RESPONSE_NAMES: List<String> = listOf(
            "id",
        )

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                GetRecipesInCategorySlugQuery.Video {
            var id: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // As with Image, the id must be present or it goes to missingField.
            return GetRecipesInCategorySlugQuery.Video(
                id = id ?: missingField(reader, "id")
            )
        }

        public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: GetRecipesInCategorySlugQuery.Video
        ) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
        }
    }
}
