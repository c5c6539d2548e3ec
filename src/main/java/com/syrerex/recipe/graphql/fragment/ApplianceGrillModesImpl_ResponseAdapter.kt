/*
 * Converts the ApplianceGrillModes fragment between JSON and its Kotlin data classes, using one
 * Adapter object per nested type. ApplianceGrillModes reads its scalars directly and passes each
 * modes entry to Mode and each translations entry to Translation. Mode passes its item to Item,
 * and Translation passes its languages_code to Languages_code. Item reads only __typename, then
 * rewinds the buffered object and lets OnGrill_modes or OnAppliance_grill_modes parse it again.
 * Those two rewind once more and delegate to the shared GrillMode or GrillModes adapters. Each
 * toJson writes its keys in RESPONSE_NAMES order.
 */
package com.syrerex.recipe.graphql.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.evaluate
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.possibleTypes

object ApplianceGrillModesImpl_ResponseAdapter {
  object ApplianceGrillModes : Adapter<com.syrerex.recipe.graphql.fragment.ApplianceGrillModes> {
    /**
     * Position in this list is the index selectName returns, so the when branches below must keep
     * the same order. Inserting or moving a name shifts every later branch.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "description",
      "presentation_hint",
      "modes",
      "translations"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.ApplianceGrillModes {
      // Every field starts null so that keys missing from the JSON can be detected after the loop.
      // id and description are non-null in the result and are checked there.
      var id: String? = null
      var description: String? = null
      var presentationHint: String? = null
      var modes: List<com.syrerex.recipe.graphql.fragment.ApplianceGrillModes.Mode?>? = null
      var translations: List<com.syrerex.recipe.graphql.fragment.ApplianceGrillModes.Translation?>? = null
      while (true) {
        // Keys are matched in whatever order the JSON gives them, and any result outside 0 to 4
        // breaks out of the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> presentationHint = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The outer nullable lets the whole key be JSON null, list reads an array, and the inner
          // nullable allows null elements. For example, [null, {...}] gives a two-element list
          // whose first entry is null.
          3 -> modes = Mode.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          4 -> translations = Translation.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing id or description fails through missingField rather than building a partial
      // fragment. Optional fields that were never seen stay null.
      return com.syrerex.recipe.graphql.fragment.ApplianceGrillModes(
        id = id ?: missingField(reader, "id"),
        description = description ?: missingField(reader, "description"),
        presentation_hint = presentationHint,
        modes = modes,
        translations = translations
      )
    }

    /**
     * Nullable keys are written even when their value is null, so they are still present after a
     * round trip.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.ApplianceGrillModes,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("description")
      StringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("presentation_hint")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.presentation_hint)
      writer.name("modes")
      Mode.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.modes)
      writer.name("translations")
      Translation.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.translations)
    }
  }

  /**
   * Adapter for one entry of modes. Only id is required; sort, collection and item may be absent
   * or null.
   */
  object Mode : Adapter<com.syrerex.recipe.graphql.fragment.ApplianceGrillModes.Mode> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "sort",
      "collection",
      "item"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.ApplianceGrillModes.Mode {
      var id: String? = null
      var sort: Int? = null
      var collection: String? = null
      var item: com.syrerex.recipe.graphql.fragment.ApplianceGrillModes.Item? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> sort = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          2 -> collection = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the item object, which lets Item.fromJson call rewind and read the
          // same object again.
          3 -> item = Item.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.syrerex.recipe.graphql.fragment.ApplianceGrillModes.Mode(
        id = id ?: missingField(reader, "id"),
        sort = sort,
        collection = collection,
        item = item
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.ApplianceGrillModes.Mode,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("sort")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.sort)
      writer.name("collection")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.collection)
      writer.name("item")
      // Writes JSON null for a missing item. Otherwise Item.toJson writes __typename followed by
      // whichever inline fragment is set.
      Item.obj(true).nullable().toJson(writer, customScalarAdapters, value.item)
    }
  }

  /**
   * Reads a polymorphic item. A first pass picks up only __typename, and that name decides which
   * inline fragments are parsed from the same object.
   */
  object Item : Adapter<com.syrerex.recipe.graphql.fragment.ApplianceGrillModes.Item> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.ApplianceGrillModes.Item {
      var typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // No inline fragment can be chosen without __typename, so a missing key fails here with an
      // IllegalStateException.
      checkNotNull(typename) {
        "__typename was not found"
      }
      var onGrillModes: com.syrerex.recipe.graphql.fragment.ApplianceGrillModes.OnGrill_modes? = null
      var onApplianceGrillModes: com.syrerex.recipe.graphql.fragment.ApplianceGrillModes.OnAppliance_grill_modes? = null
      // Each check is independent and tests the type name against a single possible type. For
      // "appliance_grill_modes" the first check is false and the second true, so only
      // onAppliance_grill_modes is filled. An unknown name leaves both null.
      if (possibleTypes("grill_modes").evaluate(customScalarAdapters.falseVariables, typename, customScalarAdapters.deferredFragmentIdentifiers, null)) {
        // The type-name pass has already consumed part of the object, so the reader goes back to
        // its start before the fragment adapter reads it.
        reader.rewind()
        onGrillModes = OnGrill_modes.fromJson(reader, customScalarAdapters)
      }
      if (possibleTypes("appliance_grill_modes").evaluate(customScalarAdapters.falseVariables, typename, customScalarAdapters.deferredFragmentIdentifiers, null)) {
        reader.rewind()
        onApplianceGrillModes = OnAppliance_grill_modes.fromJson(reader, customScalarAdapters)
      }
      return com.syrerex.recipe.graphql.fragment.ApplianceGrillModes.Item(
        __typename = typename,
        onGrill_modes = onGrillModes,
        onAppliance_grill_modes = onApplianceGrillModes
      )
    }

    /**
     * Writes __typename first, then lets each non-null inline fragment add its keys to the same
     * object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.ApplianceGrillModes.Item,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      if (value.onGrill_modes != null) {
        OnGrill_modes.toJson(writer, customScalarAdapters, value.onGrill_modes)
      }
      if (value.onAppliance_grill_modes != null) {
        OnAppliance_grill_modes.toJson(writer, customScalarAdapters, value.onAppliance_grill_modes)
      }
    }
  }

  /**
   * Both fields are optional, so an empty object yields a Translation whose languages_code and
   * title are null.
   */
  object Translation : Adapter<com.syrerex.recipe.graphql.fragment.ApplianceGrillModes.Translation> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "languages_code",
      "title"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.ApplianceGrillModes.Translation {
      var languagesCode: com.syrerex.recipe.graphql.fragment.ApplianceGrillModes.Languages_code? = null
      var title: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // languages_code is a nested object that may be null. When it is present, Languages_code
          // requires its code.
          0 -> languagesCode = Languages_code.obj().nullable().fromJson(reader,
              customScalarAdapters)
          1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.syrerex.recipe.graphql.fragment.ApplianceGrillModes.Translation(
        languages_code = languagesCode,
        title = title
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.ApplianceGrillModes.Translation,
    ) {
      writer.name("languages_code")
      Languages_code.obj().nullable().toJson(writer, customScalarAdapters, value.languages_code)
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }

  /**
   * Reads the language object of a translation. code is its only field and must be present.
   */
  object Languages_code : Adapter<com.syrerex.recipe.graphql.fragment.ApplianceGrillModes.Languages_code> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "code"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.ApplianceGrillModes.Languages_code {
      var code: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> code = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.syrerex.recipe.graphql.fragment.ApplianceGrillModes.Languages_code(
        code = code ?: missingField(reader, "code")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.ApplianceGrillModes.Languages_code,
    ) {
      writer.name("code")
      StringAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }

  /**
   * Parses the grill_modes inline fragment. It reads __typename, then rewinds so that
   * GrillModeImpl_ResponseAdapter.GrillMode sees the full object and picks out its own fields.
   */
  object OnGrill_modes : Adapter<com.syrerex.recipe.graphql.fragment.ApplianceGrillModes.OnGrill_modes> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.ApplianceGrillModes.OnGrill_modes {
      var typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // This second rewind works because the reader Item received is buffered. GrillMode then
      // reads from the start of the same object.
      reader.rewind()
      val grillMode = GrillModeImpl_ResponseAdapter.GrillMode.fromJson(reader, customScalarAdapters)
      // The __typename check runs only after GrillMode has parsed, so a missing type name is
      // reported after the whole object has been read.
      return com.syrerex.recipe.graphql.fragment.ApplianceGrillModes.OnGrill_modes(
        __typename = typename ?: missingField(reader, "__typename"),
        grillMode = grillMode
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.ApplianceGrillModes.OnGrill_modes,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // GrillMode writes its fields directly after __typename into the same object, without a key
      // of its own.
      GrillModeImpl_ResponseAdapter.GrillMode.toJson(writer, customScalarAdapters, value.grillMode)
    }
  }

  /**
   * Follows the same rewind-and-delegate steps as OnGrill_modes, but for appliance_grill_modes and
   * the GrillModes fragment.
   */
  object OnAppliance_grill_modes : Adapter<com.syrerex.recipe.graphql.fragment.ApplianceGrillModes.OnAppliance_grill_modes> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.ApplianceGrillModes.OnAppliance_grill_modes {
      var typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      reader.rewind()
      val grillModes =
          GrillModesImpl_ResponseAdapter.GrillModes.fromJson(reader, customScalarAdapters)
      return com.syrerex.recipe.graphql.fragment.ApplianceGrillModes.OnAppliance_grill_modes(
        __typename = typename ?: missingField(reader, "__typename"),
        grillModes = grillModes
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.ApplianceGrillModes.OnAppliance_grill_modes,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      GrillModesImpl_ResponseAdapter.GrillModes.toJson(writer, customScalarAdapters,
          value.grillModes)
    }
  }
}
