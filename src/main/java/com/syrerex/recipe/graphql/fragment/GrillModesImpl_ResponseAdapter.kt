/*
 * Converts the GraphQL GrillModes fragment between JSON and Kotlin objects, with one adapter per
 * nested object type: GrillModes, Mode, Item, OnGrill_modes, Translation and Languages_code. The
 * fromJson methods read fields by name into local nullable variables and then build the model, and
 * the toJson methods write the same keys back in a fixed order. GrillModes reaches Mode and
 * Translation through list and nullable wrappers, and Mode reaches Item through a buffered object
 * wrapper. Item and OnGrill_modes each read a single object twice, which needs the reader that
 * Mode's obj(true) wrapper provides.
 */
package com.syrerex.recipe.graphql.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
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

public object GrillModesImpl_ResponseAdapter {
  public object GrillModes : Adapter<com.syrerex.recipe.graphql.fragment.GrillModes> {
    /**
     * Each name's position in this list is its branch number in fromJson. Reordering the list means
     * renumbering the when branches.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "description", "presentation_hint",
        "modes", "translations")

    /**
     * Keys may arrive in any order because selectName matches them by name. A key that appears
     * twice overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.syrerex.recipe.graphql.fragment.GrillModes {
      // Each local starts as null, so after the loop a null means the key was absent or held JSON
      // null.
      var _id: String? = null
      var _description: String? = null
      var _presentationHint: String? = null
      var _modes: List<com.syrerex.recipe.graphql.fragment.GrillModes.Mode?>? = null
      var _translations: List<com.syrerex.recipe.graphql.fragment.GrillModes.Translation?>? = null
      // The loop ends when selectName returns a number outside 0..4, which reaches the else
      // branch.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _description = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _presentationHint = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The chain reads from the inside out. obj wraps Mode's object, the inner nullable
          // allows null elements, list reads the array, and the outer nullable allows the whole
          // field to be null. For example, "modes": null gives null, and "modes": [null,
          // {"id":"a"}] gives a two-element list whose first entry is null.
          3 -> _modes = Mode.obj(false).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          4 -> _translations = Translation.obj(false).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only id and description fall back to missingField when they are absent. presentation_hint,
      // modes and translations may stay null.
      return com.syrerex.recipe.graphql.fragment.GrillModes(
        id = _id ?: missingField(reader, "id"),
        description = _description ?: missingField(reader, "description"),
        presentation_hint = _presentationHint,
        modes = _modes,
        translations = _translations
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.syrerex.recipe.graphql.fragment.GrillModes
    ) { 
      // Every key is written, including null ones, in RESPONSE_NAMES order. Only name/value pairs
      // are emitted here, and opening and closing the enclosing object is left to the caller.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("description")
      StringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("presentation_hint")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.presentation_hint)
      writer.name("modes")
      Mode.obj(false).nullable().list().nullable().toJson(writer, customScalarAdapters, value.modes)
      writer.name("translations")
      Translation.obj(false).nullable().list().nullable().toJson(writer, customScalarAdapters, value.translations)
    }
  }

  public object Mode : Adapter<com.syrerex.recipe.graphql.fragment.GrillModes.Mode> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "collection", "item")

    /**
     * Only id is required, while collection and item stay null when absent.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.syrerex.recipe.graphql.fragment.GrillModes.Mode {
      var _id: String? = null
      var _collection: String? = null
      var _item: com.syrerex.recipe.graphql.fragment.GrillModes.Item? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _collection = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the item object so that Item.fromJson and OnGrill_modes.fromJson can
          // call reader.rewind() on it. With obj(false) the item would be streamed once and could
          // not be rewound.
          2 -> _item = Item.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.syrerex.recipe.graphql.fragment.GrillModes.Mode(
        id = _id ?: missingField(reader, "id"),
        collection = _collection,
        item = _item
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.syrerex.recipe.graphql.fragment.GrillModes.Mode
    ) { 
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("collection")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.collection)
      writer.name("item")
      // Writing uses the same buffered wrapper as reading, so the item's keys are written as a
      // nested object under "item".
      Item.obj(true).nullable().toJson(writer, customScalarAdapters, value.item)
    }
  }

  public object Item : Adapter<com.syrerex.recipe.graphql.fragment.GrillModes.Item> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * The first pass looks only for __typename and steps past every other key. This lets the
     * fragment be chosen before its fields are parsed.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.syrerex.recipe.graphql.fragment.GrillModes.Item {
      var __typename: String? = null
      var onGrillModes: com.syrerex.recipe.graphql.fragment.GrillModes.OnGrill_modes? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Unlike the missingField fallback used elsewhere, a missing __typename throws
      // IllegalStateException directly.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }
      // The grill_modes inline fragment is only read when the typename matches it
      if (possibleTypes("grill_modes").evaluate( customScalarAdapters.falseVariables, __typename,
          customScalarAdapters.deferredFragmentIdentifiers, null)) {
        // Rewinding moves the reader back to the start of the same buffered object, so
        // OnGrill_modes reads it again from its first key. For example,
        // {"__typename":"grill_modes", ...} is read twice, while any other typename skips this
        // step and leaves onGrill_modes null.
        reader.rewind()
        onGrillModes = OnGrill_modes.fromJson(reader, customScalarAdapters)
      }
      return com.syrerex.recipe.graphql.fragment.GrillModes.Item(
        __typename = __typename,
        onGrill_modes = onGrillModes
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.syrerex.recipe.graphql.fragment.GrillModes.Item
    ) { 
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields are written only when the inline fragment was matched. An item with
      // a non-matching typename writes just {"__typename": ...}.
      if (value.onGrill_modes !== null) {
        OnGrill_modes.toJson(writer, customScalarAdapters, value.onGrill_modes)
      }
    }
  }

  public object OnGrill_modes : Adapter<com.syrerex.recipe.graphql.fragment.GrillModes.OnGrill_modes> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * This reads from the rewound object that Item passes in, so it sees the same keys Item
     * already read.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.syrerex.recipe.graphql.fragment.GrillModes.OnGrill_modes {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // GrillMode is parsed from this same object, not from a nested key. reader.rewind() precedes it,
      // as it does in Item.
      reader.rewind()
      // This is a second rewound pass over the same object, handed to
      // GrillModeImpl_ResponseAdapter.GrillMode.
      val grillMode = GrillModeImpl_ResponseAdapter.GrillMode.fromJson(reader, customScalarAdapters)
      return com.syrerex.recipe.graphql.fragment.GrillModes.OnGrill_modes(
        __typename = __typename ?: missingField(reader, "__typename"),
        grillMode = grillMode
      )
    }

    /**
     * No key wraps the fragment, so __typename and GrillMode's fields share the object that Item's
     * toJson opened.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.syrerex.recipe.graphql.fragment.GrillModes.OnGrill_modes
    ) { 
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // GrillMode's fields go into this object after __typename, matching the flat layout fromJson reads.
      GrillModeImpl_ResponseAdapter.GrillMode.toJson(writer, customScalarAdapters, value.grillMode)
    }
  }

  public object Translation : Adapter<com.syrerex.recipe.graphql.fragment.GrillModes.Translation> {
    private val RESPONSE_NAMES: List<String> = listOf("languages_code", "title")

    /**
     * Both fields are optional, so an empty object {} gives a Translation whose languages_code and
     * title are both null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.syrerex.recipe.graphql.fragment.GrillModes.Translation {
      var _languagesCode: com.syrerex.recipe.graphql.fragment.GrillModes.Languages_code? = null
      var _title: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // languages_code is a nested object that may be null, read with an unbuffered obj
          // wrapper because Languages_code never rewinds.
          0 -> _languagesCode = Languages_code.obj(false).nullable().fromJson(reader, customScalarAdapters)
          1 -> _title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.syrerex.recipe.graphql.fragment.GrillModes.Translation(
        languages_code = _languagesCode,
        title = _title
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.syrerex.recipe.graphql.fragment.GrillModes.Translation
    ) { 
      writer.name("languages_code")
      // A null languages_code is written as a JSON null under the key rather than leaving the key
      // out.
      Languages_code.obj(false).nullable().toJson(writer, customScalarAdapters, value.languages_code)
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }

  public object Languages_code : Adapter<com.syrerex.recipe.graphql.fragment.GrillModes.Languages_code> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    /**
     * The adapter reads a single required key, code, and steps past any other keys in the object.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.GrillModes.Languages_code {
      var _code: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing code falls back to missingField, like id in the other adapters.
      return com.syrerex.recipe.graphql.fragment.GrillModes.Languages_code(
        code = _code ?: missingField(reader, "code")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.syrerex.recipe.graphql.fragment.GrillModes.Languages_code
    ) { 
      // code is non-null in the model, so StringAdapter is used here rather than
      // NullableStringAdapter.
      writer.name("code")
      StringAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
