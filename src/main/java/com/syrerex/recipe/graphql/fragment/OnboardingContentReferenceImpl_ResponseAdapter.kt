/*
 * Converts the onboarding content reference GraphQL fragment between JSON and its Kotlin model, in
 * both directions. The top-level adapter reads id, title and three lists and hands each list
 * element to a nested adapter. Instruction entries hold an onboarding_instructions_id object whose
 * image, video and translations go to Image, Video and Translation1, and supported country entries
 * hold a countries_id object. Each fromJson collects keys in whatever order they arrive, and only
 * id and the two __typename values are required. The toJson methods write fields in a fixed order
 * and never open an object themselves, so the obj() wrappers around nested adapters supply the
 * braces.
 */
package com.syrerex.recipe.graphql.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object OnboardingContentReferenceImpl_ResponseAdapter {
  object OnboardingContentReference : Adapter<com.syrerex.recipe.graphql.fragment.OnboardingContentReference> {
    /**
     * The position of each name in this list is the number selectName returns, and the when
     * branches in fromJson match on that number, so inserting or reordering a name without
     * renumbering the branches would send values into the wrong variables.
     */
    private val RESPONSE_FIELDS: List<String> = listOf(
      "id",
      "title",
      "translations",
      "supported_countries",
      "instruction"
    )

    /**
     * Each listed key is decoded by its own adapter into a local var, and keys may come in any
     * order. The loop ends on the first selectName result that is not a listed index. A key that
     * never appears leaves its var null.
     */
    override fun fromJson(reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters): com.syrerex.recipe.graphql.fragment.OnboardingContentReference {
      var id: String? = null
      var title: String? = null
      var translations: List<com.syrerex.recipe.graphql.fragment.OnboardingContentReference.Translation?>? = null
      var supportedCountries: List<com.syrerex.recipe.graphql.fragment.OnboardingContentReference.Supported_country?>? = null
      var instruction: List<com.syrerex.recipe.graphql.fragment.OnboardingContentReference.Instruction?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The chain is built from the inside out: obj() reads one Translation object, nullable()
          // allows a null element, list() reads the array, and the outer nullable() allows the
          // whole field to be null. For example, [null, {"section_title":"A"}] gives a two-element
          // list whose first entry is null, and a JSON null gives null.
          2 -> translations = Translation.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          3 -> supportedCountries =
              Supported_country.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          4 -> instruction =
              Instruction.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id is the only required field at this level. missingField throws, which is why id can be
      // passed below as a non-null String; a response without id fails instead of building a
      // model.
      if (id == null) missingField(reader, "id")

      return com.syrerex.recipe.graphql.fragment.OnboardingContentReference(
        id = id,
        title = title,
        translations = translations,
        supported_countries = supportedCountries,
        instruction = instruction
      )
    }

    /**
     * Writes the five fields in RESPONSE_FIELDS order with the same adapter chains fromJson uses,
     * so a written model reads back into an equal one. No beginObject is called here, so the
     * caller must have opened the enclosing object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.OnboardingContentReference
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("translations")
      Translation.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.translations)
      writer.name("supported_countries")
      Supported_country.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.supported_countries)
      writer.name("instruction")
      Instruction.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.instruction)
    }
  }

  /**
   * Adapter for one entry of the instruction list. It carries only the nested
   * onboarding_instructions_id object, so the image, video and text for an instruction sit two
   * levels below the list.
   */
  object Instruction : Adapter<com.syrerex.recipe.graphql.fragment.OnboardingContentReference.Instruction> {
    private val RESPONSE_FIELDS: List<String> = listOf(
      "onboarding_instructions_id"
    )

    override fun fromJson(reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters): com.syrerex.recipe.graphql.fragment.OnboardingContentReference.Instruction {
      var onboardingInstructionsId: com.syrerex.recipe.graphql.fragment.OnboardingContentReference.Onboarding_instructions_id? = null
      while (true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          0 -> onboardingInstructionsId = Onboarding_instructions_id.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // An object that lacks onboarding_instructions_id, or holds null there, still decodes, to an
      // Instruction with a null onboarding_instructions_id; nothing at this level is required.
      return com.syrerex.recipe.graphql.fragment.OnboardingContentReference.Instruction(
        onboarding_instructions_id = onboardingInstructionsId
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.OnboardingContentReference.Instruction
    ) {
      writer.name("onboarding_instructions_id")
      Onboarding_instructions_id.obj().nullable().toJson(writer, customScalarAdapters, value.onboarding_instructions_id)
    }
  }

  object Onboarding_instructions_id : Adapter<com.syrerex.recipe.graphql.fragment.OnboardingContentReference.Onboarding_instructions_id> {
    private val RESPONSE_FIELDS: List<String> = listOf(
      "image",
      "video",
      "translations"
    )

    override fun fromJson(reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters): com.syrerex.recipe.graphql.fragment.OnboardingContentReference.Onboarding_instructions_id {
      var image: com.syrerex.recipe.graphql.fragment.OnboardingContentReference.Image? = null
      var video: com.syrerex.recipe.graphql.fragment.OnboardingContentReference.Video? = null
      var translations: List<com.syrerex.recipe.graphql.fragment.OnboardingContentReference.Translation1?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          // image and video use obj(true), the buffered form, because the Image and Video adapters
          // call rewind and read the same object twice. That needs the whole object held in
          // memory. The plain obj() used for translations only reads forward.
          0 -> image = Image.obj(true).nullable().fromJson(reader, customScalarAdapters)
          1 -> video = Video.obj(true).nullable().fromJson(reader, customScalarAdapters)
          2 -> translations =
              Translation1.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.syrerex.recipe.graphql.fragment.OnboardingContentReference.Onboarding_instructions_id(
        image = image,
        video = video,
        translations = translations
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.OnboardingContentReference.Onboarding_instructions_id
    ) {
      writer.name("image")
      Image.obj(true).nullable().toJson(writer, customScalarAdapters, value.image)
      writer.name("video")
      Video.obj(true).nullable().toJson(writer, customScalarAdapters, value.video)
      writer.name("translations")
      Translation1.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.translations)
    }
  }

  /**
   * Both name and code are optional. A country object with neither key still decodes, to a
   * Countries_id holding two nulls.
   */
  object Countries_id : Adapter<com.syrerex.recipe.graphql.fragment.OnboardingContentReference.Countries_id> {
    private val RESPONSE_FIELDS: List<String> = listOf(
      "name",
      "code"
    )

    override fun fromJson(reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters): com.syrerex.recipe.graphql.fragment.OnboardingContentReference.Countries_id {
      var name: String? = null
      var code: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          0 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> code = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.syrerex.recipe.graphql.fragment.OnboardingContentReference.Countries_id(
        name = name,
        code = code
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.OnboardingContentReference.Countries_id
    ) {
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("code")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }

  /**
   * Adapter for one supported_countries entry. It holds only the nested countries_id object, which
   * Countries_id decodes, so the country's name and code sit two levels below the list.
   */
  object Supported_country : Adapter<com.syrerex.recipe.graphql.fragment.OnboardingContentReference.Supported_country> {
    private val RESPONSE_FIELDS: List<String> = listOf(
      "countries_id"
    )

    override fun fromJson(reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters): com.syrerex.recipe.graphql.fragment.OnboardingContentReference.Supported_country {
      var countriesId: com.syrerex.recipe.graphql.fragment.OnboardingContentReference.Countries_id? = null
      while (true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          0 -> countriesId = Countries_id.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.syrerex.recipe.graphql.fragment.OnboardingContentReference.Supported_country(
        countries_id = countriesId
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.OnboardingContentReference.Supported_country
    ) {
      writer.name("countries_id")
      Countries_id.obj().nullable().toJson(writer, customScalarAdapters, value.countries_id)
    }
  }

  /**
   * Per-language text for one instruction, with instruction_title and description. It is separate
   * from Translation, which carries section_title for the top-level object. Both keys are
   * optional.
   */
  object Translation1 : Adapter<com.syrerex.recipe.graphql.fragment.OnboardingContentReference.Translation1> {
    private val RESPONSE_FIELDS: List<String> = listOf(
      "instruction_title",
      "description"
    )

    override fun fromJson(reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters): com.syrerex.recipe.graphql.fragment.OnboardingContentReference.Translation1 {
      var instructionTitle: String? = null
      var description: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          0 -> instructionTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.syrerex.recipe.graphql.fragment.OnboardingContentReference.Translation1(
        instruction_title = instructionTitle,
        description = description
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.OnboardingContentReference.Translation1
    ) {
      writer.name("instruction_title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.instruction_title)
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
    }
  }

  object Image : Adapter<com.syrerex.recipe.graphql.fragment.OnboardingContentReference.Image> {
    private val RESPONSE_FIELDS: List<String> = listOf(
      "__typename"
    )

    /**
     * Reads the object in two passes. The first pass picks out __typename only, and the second
     * pass, after rewind, gives the whole object to the appliance asset fragment adapter.
     */
    override fun fromJson(reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters): com.syrerex.recipe.graphql.fragment.OnboardingContentReference.Image {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Read the same object again for the fragment fields
      reader.rewind()
      // After rewind the reader is back at the start of this object, so the fragment adapter sees
      // every key again, __typename included. This only works because the caller wrapped this
      // adapter with obj(true).
      val applianceInfoAssetReference = ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.fromJson(reader, customScalarAdapters)
      // The __typename check runs after the fragment pass. A missing __typename is therefore
      // reported only once both passes have finished reading.
      if (__typename == null) missingField(reader, "__typename")

      return com.syrerex.recipe.graphql.fragment.OnboardingContentReference.Image(
        __typename = __typename,
        applianceInfoAssetReference = applianceInfoAssetReference
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.OnboardingContentReference.Image
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields are written right after __typename through the same writer, which
      // mirrors the two-pass read in fromJson.
      ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.toJson(writer, customScalarAdapters, value.applianceInfoAssetReference)
    }
  }

  object Video : Adapter<com.syrerex.recipe.graphql.fragment.OnboardingContentReference.Video> {
    private val RESPONSE_FIELDS: List<String> = listOf(
      "__typename"
    )

    /**
     * Uses the same two-pass read as Image: __typename first, then a rewind and a full pass by the
     * appliance asset fragment adapter. The rewind depends on the obj(true) wrapper used by
     * Onboarding_instructions_id.
     */
    override fun fromJson(reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters): com.syrerex.recipe.graphql.fragment.OnboardingContentReference.Video {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Read the same object again for the fragment fields
      reader.rewind()
      val applianceInfoAssetReference = ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.fromJson(reader, customScalarAdapters)
      // A missing __typename fails here even when the fragment pass succeeded, so a Video model is
      // never built without a type name.
      if (__typename == null) missingField(reader, "__typename")

      return com.syrerex.recipe.graphql.fragment.OnboardingContentReference.Video(
        __typename = __typename,
        applianceInfoAssetReference = applianceInfoAssetReference
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.OnboardingContentReference.Video
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.toJson(writer, customScalarAdapters, value.applianceInfoAssetReference)
    }
  }

  /**
   * Adapter for elements of the top-level translations list. An object without section_title
   * becomes a Translation whose section_title is null.
   */
  object Translation : Adapter<com.syrerex.recipe.graphql.fragment.OnboardingContentReference.Translation> {
    private val RESPONSE_FIELDS: List<String> = listOf(
      "section_title"
    )

    override fun fromJson(reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters): com.syrerex.recipe.graphql.fragment.OnboardingContentReference.Translation {
      var sectionTitle: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          0 -> sectionTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.syrerex.recipe.graphql.fragment.OnboardingContentReference.Translation(
        section_title = sectionTitle
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.OnboardingContentReference.Translation
    ) {
      writer.name("section_title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.section_title)
    }
  }
}
