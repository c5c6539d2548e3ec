package com.syrerex.recipe.graphql.fragment

import oc.a0_2
import oc.a_2
import oc.b_2
import sc.f_2
import sc.g_2

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter",
    "PropertyName", "RedundantVisibilityModifier", "RedundantUnitReturnType",
    "METHOD_OF_IA_MIGHT_USE_INITIABLE_PROPERTY", "LocalVariableName"
)
/**
 * Read and write adapters for each fragment type. In each object, b and a must stay in step so
 * that a written value reads back equal.
 */
object DirectusOnboardingContentImpl_ResponseAdapter {
  object DirectusOnboardingContent : a_2<com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent> {
    /**
     * The branch numbers in b match positions in this list. Reordering the names without
     * reordering the branches would put values into the wrong fields.
     */
    private val RESPONSE_NAMES: List<String> = listOf("title", "translations", "instruction")

    override fun b(reader: f_2, customScalarAdapters: a0_2): com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent {
      var title: String? = null
      var translations: List<com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Translation?>? = null
      var instruction: List<com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Instruction?>? = null
      // Any field whose key never shows up stays null. Any result other than 0, 1 or 2 ends the
      // loop.
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> title = b_2.i.b(reader, customScalarAdapters)
          // This wrapper chain must match the one used for translations in a.
          1 -> translations = b_2.b(b_2.a(b_2.b(b_2.c(Translation)))).b(reader, customScalarAdapters)
          2 -> instruction = b_2.b(b_2.a(b_2.b(b_2.c(Instruction)))).b(reader, customScalarAdapters)
          else -> break
        }
      }

      // A key that never appeared reaches the constructor as null, not as an empty list.
      return com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent(
        title = title,
        translations = translations,
        instruction = instruction
      )
    }

    /**
     * Each key is written just before its value, in RESPONSE_NAMES order. Null values are still
     * passed on, not skipped.
     */
    override fun a(writer: g_2, customScalarAdapters: a0_2, value: com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent) {
      writer.P0("title")
      b_2.i.a(writer, customScalarAdapters, value.title)
      writer.P0("translations")
      b_2.b(b_2.a(b_2.b(b_2.c(Translation)))).a(writer, customScalarAdapters, value.translations)
      writer.P0("instruction")
      b_2.b(b_2.a(b_2.b(b_2.c(Instruction)))).a(writer, customScalarAdapters, value.instruction)
    }
  }

  object Translation : a_2<com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Translation> {
    private val RESPONSE_NAMES: List<String> = listOf("section_title")

    override fun b(reader: f_2, customScalarAdapters: a0_2): com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Translation {
      var sectionTitle: String? = null
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> sectionTitle = b_2.i.b(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Translation(
        section_title = sectionTitle
      )
    }

    override fun a(writer: g_2, customScalarAdapters: a0_2, value: com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Translation) {
      writer.P0("section_title")
      b_2.i.a(writer, customScalarAdapters, value.section_title)
    }
  }

  object Instruction : a_2<com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Instruction> {
    private val RESPONSE_NAMES: List<String> = listOf("onboarding_instructions_id")

    override fun b(reader: f_2, customScalarAdapters: a0_2): com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Instruction {
      var onboardingInstructionsId: com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Onboarding_instructions_id? = null
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> onboardingInstructionsId = b_2.b(b_2.c(Onboarding_instructions_id)).b(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Instruction(
        onboarding_instructions_id = onboardingInstructionsId
      )
    }

    override fun a(writer: g_2, customScalarAdapters: a0_2, value: com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Instruction) {
      writer.P0("onboarding_instructions_id")
      b_2.b(b_2.c(Onboarding_instructions_id)).a(writer, customScalarAdapters, value.onboarding_instructions_id)
    }
  }

  object Onboarding_instructions_id : a_2<com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Onboarding_instructions_id> {
    private val RESPONSE_NAMES: List<String> = listOf("translations", "image", "video")

    override fun b(reader: f_2, customScalarAdapters: a0_2): com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Onboarding_instructions_id {
      var translations: List<com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Translation1?>? = null
      var image: com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Image? = null
      var video: com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Video? = null
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> translations = b_2.b(b_2.a(b_2.b(b_2.c(Translation1)))).b(reader, customScalarAdapters)
          // Image and Video take an extra true argument that the list element adapters lack. The
          // same chains appear in a and must change together.
          1 -> image = b_2.b(b_2.c(Image, true)).b(reader, customScalarAdapters)
          2 -> video = b_2.b(b_2.c(Video, true)).b(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Onboarding_instructions_id(
        translations = translations,
        image = image,
        video = video
      )
    }

    override fun a(writer: g_2, customScalarAdapters: a0_2, value: com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Onboarding_instructions_id) {
      writer.P0("translations")
      b_2.b(b_2.a(b_2.b(b_2.c(Translation1)))).a(writer, customScalarAdapters, value.translations)
      writer.P0("image")
      b_2.b(b_2.c(Image, true)).a(writer, customScalarAdapters, value.image)
      writer.P0("video")
      b_2.b(b_2.c(Video, true)).a(writer, customScalarAdapters, value.video)
    }
  }

  object Translation1 : a_2<com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Translation1> {
    private val RESPONSE_NAMES: List<String> = listOf("instruction_title", "description")

    override fun b(reader: f_2, customScalarAdapters: a0_2): com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Translation1 {
      var instructionTitle: String? = null
      var description: String? = null
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> instructionTitle = b_2.i.b(reader, customScalarAdapters)
          1 -> description = b_2.i.b(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Translation1(
        instruction_title = instructionTitle,
        description = description
      )
    }

    override fun a(writer: g_2, customScalarAdapters: a0_2, value: com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Translation1) {
      writer.P0("instruction_title")
      b_2.i.a(writer, customScalarAdapters, value.instruction_title)
      writer.P0("description")
      b_2.i.a(writer, customScalarAdapters, value.description)
    }
  }

  object Image : a_2<com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Image> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Only __typename is matched by name here. The asset-reference fields come from the nested
     * adapter afterwards, so this loop must finish first.
     */
    override fun b(reader: f_2, customScalarAdapters: a0_2): com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Image {
      var __typename: String? = null
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> __typename = b_2.a.b(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment's fields are read from the same JSON object.
      reader.o()
      // Runs after reader.o() and the loop. Keep these steps in this order.
      val directusAssetReference = DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.b(reader, customScalarAdapters)

      return com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Image(
        __typename = __typename ?: oc.f_2.a(reader, "__typename"),
        directusAssetReference = directusAssetReference
      )
    }

    override fun a(writer: g_2, customScalarAdapters: a0_2, value: com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Image) {
      writer.P0("__typename")
      b_2.a.a(writer, customScalarAdapters, value.__typename)
      // The fragment's fields are written into the same object straight after __typename, which
      // mirrors how b reads them back.
      DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.a(writer, customScalarAdapters, value.directusAssetReference)
    }
  }

  object Video : a_2<com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Video> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Same steps and order as Image.b. Only the result type differs.
     */
    override fun b(reader: f_2, customScalarAdapters: a0_2): com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Video {
      var __typename: String? = null
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> __typename = b_2.a.b(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment's fields are read from the same JSON object.
      reader.o()
      val directusAssetReference = DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.b(reader, customScalarAdapters)

      return com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Video(
        __typename = __typename ?: oc.f_2.a(reader, "__typename"),
        directusAssetReference = directusAssetReference
      )
    }

    /**
     * Same layout as Image.a, so what is written here reads back through b.
     */
    override fun a(writer: g_2, customScalarAdapters: a0_2, value: com.syrerex.recipe.graphql.fragment.DirectusOnboardingContent.Video) {
      writer.P0("__typename")
      b_2.a.a(writer, customScalarAdapters, value.__typename)
      DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.a(writer, customScalarAdapters, value.directusAssetReference)
    }
  }
}
