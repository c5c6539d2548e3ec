/*
 * Converts the JSON of an onboarding-content GraphQL fragment into Kotlin objects and back, with
 * one nested adapter object per response type. Reading starts at DirectusOnboardingContent, which
 * hands its two lists to Translation and Instruction. Instruction hands its single object to
 * Onboarding_instructions_id, which fans out to Translation1, Image and Video. Image and Video
 * then pass the same JSON object to DirectusAssetReferenceImpl_ResponseAdapter. Every toJson walks
 * the same tree and writes keys in the order its RESPONSE_NAMES lists them, and no adapter holds
 * mutable state between calls.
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

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter",
    "PropertyName", "RedundantVisibilityModifier", "RedundantUnitReturnType",
    "METHOD_OF_IA_MIGHT_USE_INITIABLE_PROPERTY", "LocalVariableName"
)
/**
 * Groups the adapters as singleton objects, so they are referenced by name and never instantiated,
 * and each one can call its siblings directly.
 */
object DirectusOnboardingContentImpl_ResponseAdapter {
  object DirectusOnboardingContent : Adapter<com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent> {
    /**
     * The position of each name is the index that selectName returns, so 0 is title, 1 is
     * translations and 2 is instruction. If this list is reordered, the when branches in fromJson
     * must be renumbered to match.
     */
    private val RESPONSE_NAMES: List<String> = listOf("title", "translations", "instruction")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent {
      // All three fields start as null, so a key that the response lacks gives a null property
      // instead of an error, unlike the required __typename in Image and Video.
      var title: String? = null
      var translations: List<com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Translation?>? = null
      var instruction: List<com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Instruction?>? = null
      // The loop runs until selectName returns an index that none of the branches handles, and the
      // else branch then leaves the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableStringAdapter accepts a JSON null, so "title": null gives a null title.
          0 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // This wrapper chain must match the one used for translations in toJson.
          1 -> translations = Translation.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          // The chain reads as a nullable list of nullable objects. For example, "instruction":
          // null gives null, and [null, {...}] gives a two-element list whose first entry is null
          // and whose second is built by Instruction.fromJson.
          2 -> instruction = Instruction.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The result is built without validation, because every property of this type is nullable
      // here.
      return com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent(
        title = title,
        translations = translations,
        instruction = instruction
      )
    }

    /**
     * Writes only name and value pairs and opens or closes no object itself. All three keys are
     * always written, so null values come out as explicit JSON nulls rather than being left out.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent) {
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("translations")
      Translation.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.translations)
      writer.name("instruction")
      Instruction.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.instruction)
    }
  }

  /**
   * Adapter for each element of the top-level translations list, reached through the obj() wrapper
   * in the parent chain.
   */
  object Translation : Adapter<com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Translation> {
    private val RESPONSE_NAMES: List<String> = listOf("section_title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Translation {
      var sectionTitle: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> sectionTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The constructor parameter keeps the snake_case response name, while the local variable
      // uses camelCase.
      return com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Translation(
        section_title = sectionTitle
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Translation) {
      writer.name("section_title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.section_title)
    }
  }

  /**
   * Adapter for each element of the instruction list. It reads one key whose value is itself an
   * object.
   */
  object Instruction : Adapter<com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Instruction> {
    private val RESPONSE_NAMES: List<String> = listOf("onboarding_instructions_id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Instruction {
      var onboardingInstructionsId: com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Onboarding_instructions_id? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null here gives a null onboarding_instructions_id, and an object is parsed by
          // Onboarding_instructions_id.fromJson.
          0 -> onboardingInstructionsId = Onboarding_instructions_id.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Instruction(
        onboarding_instructions_id = onboardingInstructionsId
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Instruction) {
      writer.name("onboarding_instructions_id")
      Onboarding_instructions_id.obj().nullable().toJson(writer, customScalarAdapters, value.onboarding_instructions_id)
    }
  }

  /**
   * Reads the nested instruction object, combining a list of per-entry texts with two media
   * objects.
   */
  object Onboarding_instructions_id : Adapter<com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Onboarding_instructions_id> {
    private val RESPONSE_NAMES: List<String> = listOf("translations", "image", "video")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Onboarding_instructions_id {
      // Translation1 is a different type from the top-level Translation, because its elements
      // carry instruction_title and description instead of section_title.
      var translations: List<com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Translation1?>? = null
      var image: com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Image? = null
      var video: com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Video? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> translations = Translation1.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          // Image and Video take an extra true argument that the list element adapters lack. The
          // same chains appear in toJson and must change together.
          1 -> image = Image.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // In the Apollo library, obj(true) buffers the whole object before the wrapped adapter
          // runs. That buffering is what lets Image.fromJson and Video.fromJson call
          // reader.rewind() and read the same object a second time.
          2 -> video = Video.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Onboarding_instructions_id(
        translations = translations,
        image = image,
        video = video
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Onboarding_instructions_id) {
      writer.name("translations")
      // Uses the same nullable-list chain as fromJson, so a written value reads back with the same
      // shape, null entries included.
      Translation1.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.translations)
      writer.name("image")
      Image.obj(true).nullable().toJson(writer, customScalarAdapters, value.image)
      writer.name("video")
      Video.obj(true).nullable().toJson(writer, customScalarAdapters, value.video)
    }
  }

  object Translation1 : Adapter<com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Translation1> {
    /**
     * Index 0 is instruction_title and index 1 is description, which matches the branches below.
     */
    private val RESPONSE_NAMES: List<String> = listOf("instruction_title", "description")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Translation1 {
      var instructionTitle: String? = null
      // Both values start as null, so either key can be missing without an error.
      var description: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> instructionTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Translation1(
        instruction_title = instructionTitle,
        description = description
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Translation1) {
      writer.name("instruction_title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.instruction_title)
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
    }
  }

  /**
   * Reads an object in two passes over the same JSON. The first pass takes __typename, and the
   * second passes the rewound reader to the DirectusAssetReference fragment adapter.
   */
  object Image : Adapter<com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Image> {
    /**
     * The first pass matches only __typename, so whatever else the object holds is left for the
     * fragment adapter.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Image {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // StringAdapter is the non-null string adapter, so __typename must be a JSON string.
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment's fields are read from the same JSON object.
      reader.rewind()
      // Runs after reader.rewind() and the loop. Keep these steps in this order.
      val directusAssetReference = DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.fromJson(reader, customScalarAdapters)

      // __typename is checked only after the fragment has been parsed. A missing __typename
      // therefore fails through missingField even when DirectusAssetReference parsing succeeded.
      return com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Image(
        __typename = __typename ?: missingField(reader, "__typename"),
        directusAssetReference = directusAssetReference
      )
    }

    /**
     * Writes __typename first, as a non-null string through StringAdapter.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Image) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields are written into the same object straight after __typename, which
      // mirrors how fromJson reads them back.
      DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.toJson(writer, customScalarAdapters, value.directusAssetReference)
    }
  }

  object Video : Adapter<com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Video> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Same steps and order as Image.fromJson. Only the result type differs.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Video {
      // A missing __typename leaves this as null until the constructor call below rejects it.
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment's fields are read from the same JSON object.
      reader.rewind()
      // The rewound reader starts again at the first field of the buffered object, so the fragment
      // adapter sees the same keys that the loop above scanned.
      val directusAssetReference = DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.fromJson(reader, customScalarAdapters)

      // A null __typename here goes to missingField, so Video, like Image, never carries an empty
      // type name.
      return com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Video(
        __typename = __typename ?: missingField(reader, "__typename"),
        directusAssetReference = directusAssetReference
      )
    }

    /**
     * Same layout as Image.toJson, so what is written here reads back through fromJson.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Video) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields go into the same object right after __typename, with no separate key
      // of their own.
      DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.toJson(writer, customScalarAdapters, value.directusAssetReference)
    }
  }
}
