package com.syrerex.recipe.graphql.adapter

import com.syrerex.recipe.JsonElementAdapter
import com.syrerex.recipe.graphql.GetRecipesInCategorySlugQuery
import kotlinx.serialization.json.JsonElement
import oc.a0_2
import oc.a_2
import oc.b_2
import sc.f_2
import sc.g_2

/**
 * Reads and writes the response of [GetRecipesInCategorySlugQuery], one adapter per object type.
 */
public object GetRecipesInCategorySlugQuery_ResponseAdapter {
    public object Collection : a_2<GetRecipesInCategorySlugQuery.Collection> {
        /**
         * A name's position in this list is the number the when in b matches on, so reorder or
         * insert names only together with those branches.
         */
        private val RESPONSE_NAMES: List<String> = listOf(
            "id",
            "device_groups",
            "translations",
            "cook_programs",
        )

        public override fun b(reader: f_2, customScalarAdapters: a0_2):
                GetRecipesInCategorySlugQuery.Collection {
            var id: String? = null
            var deviceGroups: JsonElement? = null
            var translations: List<GetRecipesInCategorySlugQuery.Translation?>? = null
            var cookPrograms: List<GetRecipesInCategorySlugQuery.Cook_program?>? = null
            // The loop stops only when P1 returns a number that no branch handles. Fields can
            // therefore arrive in any order, and if one arrives twice, the later value wins.
            while (true) {
                when (reader.P1(RESPONSE_NAMES)) {
                    0 -> id = b_2.a.b(reader, customScalarAdapters)
                    // device_groups is kept as an untyped JsonElement through JsonElementAdapter
                    // rather than mapped to a class.
                    1 -> deviceGroups = b_2.b(JsonElementAdapter).b(reader, customScalarAdapters)
                    // The result type is a nullable list of nullable entries, so neither the list
                    // nor any entry is guaranteed to be present.
                    2 -> translations = b_2.b(b_2.a(b_2.b(b_2.d(Translation, false, 1, null)))).b(reader, customScalarAdapters)
                    3 -> cookPrograms = b_2.b(b_2.a(b_2.b(b_2.d(Cook_program, false, 1, null)))).b(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Only id has no null fallback. If it is missing, its field name goes to oc.f_2.a; the
            // other three fields stay null.
            return GetRecipesInCategorySlugQuery.Collection(
                id = id ?: oc.f_2.a(reader, "id"),
                deviceGroups = deviceGroups,
                translations = translations,
                cookPrograms = cookPrograms
            )
        }

        /**
         * Writes the same names in the same order as RESPONSE_NAMES, so a value written here uses
         * the keys that b matches.
         */
        public override fun a(
            writer: g_2,
            customScalarAdapters: a0_2,
            `value`: GetRecipesInCategorySlugQuery.Collection
        ) {
            writer.P0("id")
            b_2.a.a(writer, customScalarAdapters, value.id)
            writer.P0("device_groups")
            b_2.b(JsonElementAdapter).a(writer, customScalarAdapters, value.deviceGroups)
            writer.P0("translations")
            b_2.b(b_2.a(b_2.b(b_2.d(Translation, false, 1, null)))).a(writer, customScalarAdapters, value.translations)
            writer.P0("cook_programs")
            b_2.b(b_2.a(b_2.b(b_2.d(Cook_program, false, 1, null)))).a(writer, customScalarAdapters, value.cookPrograms)
        }
    }

    /**
     * One entry of a collection's cook_programs list, pairing a sort order with the nested
     * program.
     */
    public object Cook_program : a_2<GetRecipesInCategorySlugQuery.Cook_program> {
        private val RESPONSE_NAMES: List<String> = listOf(
            "sort_order",
            "cook_program",
        )

        public override fun b(reader: f_2, customScalarAdapters: a0_2):
                GetRecipesInCategorySlugQuery.Cook_program {
            var sortOrder: Int? = null
            var cookProgram: GetRecipesInCategorySlugQuery.Cook_program1? = null
            while (true) {
                when (reader.P1(RESPONSE_NAMES)) {
                    0 -> sortOrder = b_2.k.b(reader,
                            customScalarAdapters)
                    1 -> cookProgram = b_2.b(b_2.d(Cook_program1, false, 1, null)).b(reader,
                            customScalarAdapters)
                    else -> break
                }
            }
            // Neither field is required, so an object with no known fields gives a Cook_program
            // with both values null.
            return GetRecipesInCategorySlugQuery.Cook_program(
                sortOrder = sortOrder,
                cookProgram = cookProgram
            )
        }

        public override fun a(
            writer: g_2,
            customScalarAdapters: a0_2,
            `value`: GetRecipesInCategorySlugQuery.Cook_program
        ) {
            writer.P0("sort_order")
            b_2.k.a(writer, customScalarAdapters, value.sortOrder)
            writer.P0("cook_program")
            b_2.b(b_2.d(Cook_program1, false, 1, null)).a(writer, customScalarAdapters,
                    value.cookProgram)
        }
    }

    /**
     * The nested program itself. Its twelve names map to branches 0 to 11 in b.
     */
    public object Cook_program1 : a_2<GetRecipesInCategorySlugQuery.Cook_program1> {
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

        public override fun b(reader: f_2, customScalarAdapters: a0_2):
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
            // Each field is read by its own index. A field that never appears keeps the null it
            // was declared with.
            while (true) {
                when (reader.P1(RESPONSE_NAMES)) {
                    0 -> id = b_2.a.b(reader, customScalarAdapters)
                    1 -> universalId = b_2.i.b(reader,
                            customScalarAdapters)
                    2 -> deviceGroups = b_2.b(JsonElementAdapter).b(reader,
                            customScalarAdapters)
                    3 -> translations = b_2.b(b_2.a(b_2.b(b_2.d(Translation1, false, 1, null)))).b(reader, customScalarAdapters)
                    4 -> image = b_2.b(b_2.d(Image, false, 1, null)).b(reader, customScalarAdapters)
                    5 -> video = b_2.b(b_2.d(Video, false, 1, null)).b(reader, customScalarAdapters)
                    6 -> skillLevel = b_2.i.b(reader,
                            customScalarAdapters)
                    7 -> renderType = b_2.i.b(reader,
                            customScalarAdapters)
                    8 -> nonCookingTimeMin = b_2.k.b(reader,
                            customScalarAdapters)
                    9 -> nonCookingTimeMax = b_2.k.b(reader,
                            customScalarAdapters)
                    10 -> cookingTimeMin = b_2.k.b(reader,
                            customScalarAdapters)
                    11 -> cookingTimeMax = b_2.k.b(reader,
                            customScalarAdapters)
                    else -> break
                }
            }
            // As in Collection, id alone is checked. universalId, the media, the skill and render
            // values and the four times may all be null.
            return GetRecipesInCategorySlugQuery.Cook_program1(
                id = id ?: oc.f_2.a(reader, "id"),
                universalId = universalId,
                deviceGroups = deviceGroups,
                translations = translations,
                image = image,
                video = video,
                skillLevel = skillLevel,
                renderType = renderType,
                nonCookingTimeMin = nonCookingTimeMin,
                nonCookingTimeMax = nonCookingTimeMax,
                cookingTimeMin = cookingTimeMin,
                cookingTimeMax = cookingTimeMax
            )
        }

        public override fun a(
            writer: g_2,
            customScalarAdapters: a0_2,
            `value`: GetRecipesInCategorySlugQuery.Cook_program1
        ) {
            writer.P0("id")
            b_2.a.a(writer, customScalarAdapters, value.id)
            writer.P0("universal_id")
            b_2.i.a(writer, customScalarAdapters, value.universalId)
            writer.P0("device_groups")
            b_2.b(JsonElementAdapter).a(writer, customScalarAdapters,
                    value.deviceGroups)
            writer.P0("translations")
            b_2.b(b_2.a(b_2.b(b_2.d(Translation1, false, 1, null)))).a(writer, customScalarAdapters, value.translations)
            writer.P0("image")
            b_2.b(b_2.d(Image, false, 1, null)).a(writer, customScalarAdapters, value.image)
            writer.P0("video")
            b_2.b(b_2.d(Video, false, 1, null)).a(writer, customScalarAdapters, value.video)
            writer.P0("skill_level")
            b_2.i.a(writer, customScalarAdapters, value.skillLevel)
            writer.P0("render_type")
            b_2.i.a(writer, customScalarAdapters, value.renderType)
            // The time bounds are written as given. Nothing here checks that a min is not above
            // its max.
            writer.P0("non_cooking_time_min")
            b_2.k.a(writer, customScalarAdapters, value.nonCookingTimeMin)
            writer.P0("non_cooking_time_max")
            b_2.k.a(writer, customScalarAdapters, value.nonCookingTimeMax)
            writer.P0("cooking_time_min")
            b_2.k.a(writer, customScalarAdapters, value.cookingTimeMin)
            writer.P0("cooking_time_max")
            b_2.k.a(writer, customScalarAdapters, value.cookingTimeMax)
        }
    }

    /**
     * Top level of the response: a single required collections list.
     */
    public object Data : a_2<GetRecipesInCategorySlugQuery.Data> {
        private val RESPONSE_NAMES: List<String> = listOf(
            "collections",
        )

        public override fun b(reader: f_2, customScalarAdapters: a0_2):
                GetRecipesInCategorySlugQuery.Data {
            // Unlike the nested lists, neither the list nor its entries are declared nullable
            // here.
            var collections: List<GetRecipesInCategorySlugQuery.Collection>? = null
            while (true) {
                when (reader.P1(RESPONSE_NAMES)) {
                    0 -> collections = b_2.a(b_2.d(Collection, false, 1, null)).b(reader,
                            customScalarAdapters)
                    else -> break
                }
            }
            // If collections never arrives, its name goes to oc.f_2.a instead of leaving the list
            // null.
            return GetRecipesInCategorySlugQuery.Data(
                collections = collections ?: oc.f_2.a(reader, "collections")
            )
        }

        public override fun a(
            writer: g_2,
            customScalarAdapters: a0_2,
            `value`: GetRecipesInCategorySlugQuery.Data
        ) {
            writer.P0("collections")
            b_2.a(b_2.d(Collection, false, 1, null)).d(writer, customScalarAdapters, value.collections)
        }
    }

    /**
     * Image and Video each carry only a required id.
     */
    public object Image : a_2<GetRecipesInCategorySlugQuery.Image> {
        private val RESPONSE_NAMES: List<String> = listOf(
            "id",
        )

        public override fun b(reader: f_2, customScalarAdapters: a0_2):
                GetRecipesInCategorySlugQuery.Image {
            var id: String? = null
            while (true) {
                when (reader.P1(RESPONSE_NAMES)) {
                    0 -> id = b_2.a.b(reader, customScalarAdapters)
                    else -> break
                }
            }
            // A missing id goes to oc.f_2.a with the name "id" rather than producing an Image
            // without one.
            return GetRecipesInCategorySlugQuery.Image(
                id = id ?: oc.f_2.a(reader, "id")
            )
        }

        public override fun a(
            writer: g_2,
            customScalarAdapters: a0_2,
            `value`: GetRecipesInCategorySlugQuery.Image
        ) {
            writer.P0("id")
            b_2.a.a(writer, customScalarAdapters, value.id)
        }
    }

    /**
     * Holds the title of a Collection translation. The title may be null.
     */
    public object Translation : a_2<GetRecipesInCategorySlugQuery.Translation> {
        private val RESPONSE_NAMES: List<String> = listOf(
            "title",
        )

        public override fun b(reader: f_2, customScalarAdapters: a0_2):
                GetRecipesInCategorySlugQuery.Translation {
            var title: String? = null
            while (true) {
                when (reader.P1(RESPONSE_NAMES)) {
                    0 -> title = b_2.i.b(reader, customScalarAdapters)
                    else -> break
                }
            }
            return GetRecipesInCategorySlugQuery.Translation(
                title = title
            )
        }

        public override fun a(
            writer: g_2,
            customScalarAdapters: a0_2,
            `value`: GetRecipesInCategorySlugQuery.Translation
        ) {
            writer.P0("title")
            b_2.i.a(writer, customScalarAdapters, value.title)
        }
    }

    /**
     * Same shape as Translation, but kept separate because it builds Translation1, the type used
     * under Cook_program1.
     */
    public object Translation1 : a_2<GetRecipesInCategorySlugQuery.Translation1> {
        private val RESPONSE_NAMES: List<String> = listOf(
            "title",
        )

        public override fun b(reader: f_2, customScalarAdapters: a0_2):
                GetRecipesInCategorySlugQuery.Translation1 {
            var title: String? = null
            while (true) {
                when (reader.P1(RESPONSE_NAMES)) {
                    0 -> title = b_2.i.b(reader, customScalarAdapters)
                    else -> break
                }
            }
            return GetRecipesInCategorySlugQuery.Translation1(
                title = title
            )
        }

        public override fun a(
            writer: g_2,
            customScalarAdapters: a0_2,
            `value`: GetRecipesInCategorySlugQuery.Translation1
        ) {
            writer.P0("title")
            b_2.i.a(writer, customScalarAdapters, value.title)
        }
    }

    public object Video : a_2<GetRecipesInCategorySlugQuery.Video> {
        private val RESPONSE_NAMES: List<String> = listOf(
            "id",
        )

        public override fun b(reader: f_2, customScalarAdapters: a0_2):
                GetRecipesInCategorySlugQuery.Video {
            var id: String? = null
            while (true) {
                when (reader.P1(RESPONSE_NAMES)) {
                    0 -> id = b_2.a.b(reader, customScalarAdapters)
                    else -> break
                }
            }
            // As with Image, the id must be present or it goes to oc.f_2.a.
            return GetRecipesInCategorySlugQuery.Video(
                id = id ?: oc.f_2.a(reader, "id")
            )
        }

        public override fun a(
            writer: g_2,
            customScalarAdapters: a0_2,
            `value`: GetRecipesInCategorySlugQuery.Video
        ) {
            writer.P0("id")
            b_2.a.a(writer, customScalarAdapters, value.id)
        }
    }
}
