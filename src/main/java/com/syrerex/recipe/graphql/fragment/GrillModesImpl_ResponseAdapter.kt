package com.syrerex.recipe.graphql.fragment

import oc.a0_2
import oc.a_2
import oc.b_2
import oc.l_2
import sc.f_2
import sc.g_2

public object GrillModesImpl_ResponseAdapter {
  /**
   * The keys are written in the same order as RESPONSE_NAMES. Read and write must change together.
   */
  public object GrillModes : a_2<com.syrerex.recipe.graphql.fragment.GrillModes> {
    /**
     * Each name's position in this list is its branch number in b. Reordering the list means
     * renumbering the when branches.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "description", "presentation_hint",
        "modes", "translations")

    override fun b(reader: f_2, customScalarAdapters: a0_2): com.syrerex.recipe.graphql.fragment.GrillModes {
      var _id: String? = null
      var _description: String? = null
      var _presentationHint: String? = null
      var _modes: List<com.syrerex.recipe.graphql.fragment.GrillModes.Mode?>? = null
      var _translations: List<com.syrerex.recipe.graphql.fragment.GrillModes.Translation?>? = null
      // Fields can arrive in any order. The loop stops at the first index outside 0..4. A field
      // that is read twice keeps its last value.
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> _id = b_2.a.b(reader, customScalarAdapters)
          1 -> _description = b_2.a.b(reader, customScalarAdapters)
          2 -> _presentationHint = b_2.i.b(reader, customScalarAdapters)
          3 -> _modes = b_2.b(b_2.a(b_2.b(b_2.c(Mode, false)))).b(reader, customScalarAdapters)
          4 -> _translations = b_2.b(b_2.a(b_2.b(b_2.c(Translation, false)))).b(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only id and description fall back to oc.f_2.a when they are absent. presentation_hint,
      // modes and translations may stay null.
      return com.syrerex.recipe.graphql.fragment.GrillModes(
        id = _id ?: oc.f_2.a(reader, "id"),
        description = _description ?: oc.f_2.a(reader, "description"),
        presentation_hint = _presentationHint,
        modes = _modes,
        translations = _translations
      )
    }

    override fun a(
      writer: g_2,
      customScalarAdapters: a0_2,
      value: com.syrerex.recipe.graphql.fragment.GrillModes
    ) { 
      writer.P0("id")
      b_2.a.a(writer, customScalarAdapters, value.id)
      writer.P0("description")
      b_2.a.a(writer, customScalarAdapters, value.description)
      writer.P0("presentation_hint")
      b_2.i.a(writer, customScalarAdapters, value.presentation_hint)
      writer.P0("modes")
      b_2.b(b_2.a(b_2.b(b_2.c(Mode, false)))).a(writer, customScalarAdapters, value.modes)
      writer.P0("translations")
      b_2.b(b_2.a(b_2.b(b_2.c(Translation, false)))).a(writer, customScalarAdapters, value.translations)
    }
  }

  public object Mode : a_2<com.syrerex.recipe.graphql.fragment.GrillModes.Mode> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "collection", "item")

    override fun b(reader: f_2, customScalarAdapters: a0_2): com.syrerex.recipe.graphql.fragment.GrillModes.Mode {
      var _id: String? = null
      var _collection: String? = null
      var _item: com.syrerex.recipe.graphql.fragment.GrillModes.Item? = null
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> _id = b_2.a.b(reader, customScalarAdapters)
          1 -> _collection = b_2.i.b(reader, customScalarAdapters)
          2 -> _item = b_2.b(b_2.c(Item, true)).b(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.syrerex.recipe.graphql.fragment.GrillModes.Mode(
        id = _id ?: oc.f_2.a(reader, "id"),
        collection = _collection,
        item = _item
      )
    }

    override fun a(
      writer: g_2,
      customScalarAdapters: a0_2,
      value: com.syrerex.recipe.graphql.fragment.GrillModes.Mode
    ) { 
      writer.P0("id")
      b_2.a.a(writer, customScalarAdapters, value.id)
      writer.P0("collection")
      b_2.i.a(writer, customScalarAdapters, value.collection)
      writer.P0("item")
      b_2.b(b_2.c(Item, true)).a(writer, customScalarAdapters, value.item)
    }
  }

  public object Item : a_2<com.syrerex.recipe.graphql.fragment.GrillModes.Item> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * The grill_modes fragment is attached only when __typename matches. Otherwise onGrill_modes
     * stays null.
     */
    override fun b(reader: f_2, customScalarAdapters: a0_2): com.syrerex.recipe.graphql.fragment.GrillModes.Item {
      var __typename: String? = null
      var onGrillModes: com.syrerex.recipe.graphql.fragment.GrillModes.OnGrill_modes? = null
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> __typename = b_2.a.b(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment check below needs the typename, so a missing __typename raises
      // IllegalStateException instead of yielding null.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }
      // The grill_modes inline fragment is only read when the typename matches it
      if (l_2.b(l_2.e("grill_modes"), customScalarAdapters.c, __typename,
          customScalarAdapters.d, null)) {
        reader.o()
        onGrillModes = OnGrill_modes.b(reader, customScalarAdapters)
      }
      return com.syrerex.recipe.graphql.fragment.GrillModes.Item(
        __typename = __typename,
        onGrill_modes = onGrillModes
      )
    }

    override fun a(
      writer: g_2,
      customScalarAdapters: a0_2,
      value: com.syrerex.recipe.graphql.fragment.GrillModes.Item
    ) { 
      writer.P0("__typename")
      b_2.a.a(writer, customScalarAdapters, value.__typename)
      // The fragment writes its fields into this same object with no key of its own. Its
      // __typename follows the one already written.
      if (value.onGrill_modes !== null) {
        OnGrill_modes.a(writer, customScalarAdapters, value.onGrill_modes)
      }
    }
  }

  public object OnGrill_modes : a_2<com.syrerex.recipe.graphql.fragment.GrillModes.OnGrill_modes> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun b(reader: f_2, customScalarAdapters: a0_2): com.syrerex.recipe.graphql.fragment.GrillModes.OnGrill_modes {
      var __typename: String? = null
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> __typename = b_2.a.b(reader, customScalarAdapters)
          else -> break
        }
      }
      // GrillMode is parsed from this same object, not from a nested key. reader.o() precedes it,
      // as it does in Item.
      reader.o()
      val grillMode = GrillModeImpl_ResponseAdapter.GrillMode.b(reader, customScalarAdapters)
      return com.syrerex.recipe.graphql.fragment.GrillModes.OnGrill_modes(
        __typename = __typename ?: oc.f_2.a(reader, "__typename"),
        grillMode = grillMode
      )
    }

    override fun a(
      writer: g_2,
      customScalarAdapters: a0_2,
      value: com.syrerex.recipe.graphql.fragment.GrillModes.OnGrill_modes
    ) { 
      writer.P0("__typename")
      b_2.a.a(writer, customScalarAdapters, value.__typename)
      // GrillMode's fields go into this object after __typename, matching the flat layout b reads.
      GrillModeImpl_ResponseAdapter.GrillMode.a(writer, customScalarAdapters, value.grillMode)
    }
  }

  public object Translation : a_2<com.syrerex.recipe.graphql.fragment.GrillModes.Translation> {
    private val RESPONSE_NAMES: List<String> = listOf("languages_code", "title")

    override fun b(reader: f_2, customScalarAdapters: a0_2): com.syrerex.recipe.graphql.fragment.GrillModes.Translation {
      var _languagesCode: com.syrerex.recipe.graphql.fragment.GrillModes.Languages_code? = null
      var _title: String? = null
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          // languages_code itself may be null. When it is present, its code is required.
          0 -> _languagesCode = b_2.b(b_2.c(Languages_code, false)).b(reader, customScalarAdapters)
          1 -> _title = b_2.i.b(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.syrerex.recipe.graphql.fragment.GrillModes.Translation(
        languages_code = _languagesCode,
        title = _title
      )
    }

    override fun a(
      writer: g_2,
      customScalarAdapters: a0_2,
      value: com.syrerex.recipe.graphql.fragment.GrillModes.Translation
    ) { 
      writer.P0("languages_code")
      b_2.b(b_2.c(Languages_code, false)).a(writer, customScalarAdapters, value.languages_code)
      writer.P0("title")
      b_2.i.a(writer, customScalarAdapters, value.title)
    }
  }

  public object Languages_code : a_2<com.syrerex.recipe.graphql.fragment.GrillModes.Languages_code> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun b(reader: f_2, customScalarAdapters: a0_2):
        com.syrerex.recipe.graphql.fragment.GrillModes.Languages_code {
      var _code: String? = null
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> _code = b_2.a.b(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing code falls back to oc.f_2.a, like id in the other adapters.
      return com.syrerex.recipe.graphql.fragment.GrillModes.Languages_code(
        code = _code ?: oc.f_2.a(reader, "code")
      )
    }

    override fun a(
      writer: g_2,
      customScalarAdapters: a0_2,
      value: com.syrerex.recipe.graphql.fragment.GrillModes.Languages_code
    ) { 
      writer.P0("code")
      b_2.a.a(writer, customScalarAdapters, value.code)
    }
  }
}
