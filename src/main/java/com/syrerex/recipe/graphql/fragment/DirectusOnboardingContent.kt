/*
 * Holds the parsed result of a GraphQL fragment as an immutable tree. The tree has an optional
 * title, a list of section translations and a list of instructions. Each instruction points to an
 * object that carries its own translations plus an optional image and video. Every class compares,
 * hashes and prints by value over all its constructor fields, so two trees built from the same
 * response data are equal. Image and Video also embed a DirectusAssetReference that
 * DirectusOnboardingContentImpl_ResponseAdapter reads from the same JSON object as their
 * __typename.
 */
package com.syrerex.recipe.graphql.fragment

import com.apollographql.apollo.api.Fragment

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter",
    "PropertyName", "RedundantVisibilityModifier", "RedundantUnitReturnType",
    "METHOD_OF_IA_MIGHT_USE_INITIABLE_PROPERTY", "LocalVariableName"
)
/**
 * Implements Fragment.Data so the Apollo runtime can treat it as fragment data. Every field is
 * nullable, so the adapter still builds an instance when the response omits or nulls any of them.
 */
class DirectusOnboardingContent(
  val title: String?,
  val translations: List<Translation?>?,
  val instruction: List<Instruction?>?
) : Fragment.Data {
  /**
   * Value equality over all three fields. The lists are compared with List.equals, so element
   * order matters and null elements must match position by position.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DirectusOnboardingContent) return false
    if (title != other.title) return false
    if (translations != other.translations) return false
    if (instruction != other.instruction) return false
    return true
  }

  /**
   * Combines field hashes with the usual 31 multiplier and treats a null field as 0, which keeps
   * it consistent with equals. With all three fields null the result is 0.
   */
  override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (translations?.hashCode() ?: 0)
        result = 31 * result + (instruction?.hashCode() ?: 0)
        return result
  }

  /**
   * Nested lists and objects print through their own toString, so the whole tree appears in one
   * string.
   */
  override fun toString(): String =
      "DirectusOnboardingContent(" +
        "title=$title, " +
        "translations=$translations, " +
        "instruction=$instruction" +
        ")"

  /**
   * One entry of the top-level translations list, carrying only a section title.
   */
  class Translation(
    val section_title: String?
  ) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Translation) return false
        if (section_title != other.section_title) return false
        return true
    }

    override fun hashCode(): Int {
        return section_title?.hashCode() ?: 0
    }

    override fun toString(): String =
        "Translation(" +
          "section_title=$section_title" +
          ")"
  }

  /**
   * Wrapper around a single nested object. A null onboarding_instructions_id is kept as null
   * rather than dropping the instruction.
   */
  class Instruction(
    val onboarding_instructions_id: Onboarding_instructions_id?
  ) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Instruction) return false
        if (onboarding_instructions_id != other.onboarding_instructions_id) return false
        return true
    }

    override fun hashCode(): Int {
        return onboarding_instructions_id?.hashCode() ?: 0
    }

    override fun toString(): String =
        "Instruction(" +
          "onboarding_instructions_id=$onboarding_instructions_id" +
          ")"
  }

  /**
   * Payload of one instruction: its own translation list plus an optional image and video.
   */
  class Onboarding_instructions_id(
    val translations: List<Translation1?>?,
    val image: Image?,
    val video: Video?
  ) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Onboarding_instructions_id) return false
        if (translations != other.translations) return false
        if (image != other.image) return false
        if (video != other.video) return false
        return true
    }

    override fun hashCode(): Int {
        var result = translations?.hashCode() ?: 0
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (video?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "Onboarding_instructions_id(" +
          "translations=$translations, " +
          "image=$image, " +
          "video=$video" +
          ")"
  }

  /**
   * Translation entry for an instruction. It is a separate type from Translation because it
   * carries a different set of fields.
   */
  class Translation1(
    val instruction_title: String?,
    val description: String?
  ) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Translation1) return false
        if (instruction_title != other.instruction_title) return false
        if (description != other.description) return false
        return true
    }

    /**
     * Example: instruction_title "a" (hash 97) and description null give 31 * 97 + 0 = 3007.
     */
    override fun hashCode(): Int {
        var result = instruction_title?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "Translation1(" +
          "instruction_title=$instruction_title, " +
          "description=$description" +
          ")"
  }

  /**
   * Both fields are non-null. The adapter requires __typename and reads directusAssetReference
   * from the same JSON object as the image.
   */
  class Image(
    val __typename: String,
    val directusAssetReference: DirectusAssetReference
  ) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Image and Video have the same field shape, but this type check means an Image never
        // equals a Video with identical values.
        if (other !is Image) return false
        if (__typename != other.__typename) return false
        if (directusAssetReference != other.directusAssetReference) return false
        return true
    }

    /**
     * No null fallback is needed because both fields are non-nullable.
     */
    override fun hashCode(): Int {
        var result = __typename.hashCode()
        result = 31 * result + directusAssetReference.hashCode()
        return result
    }

    override fun toString(): String =
        "Image(" +
          "__typename=$__typename, " +
          "directusAssetReference=$directusAssetReference" +
          ")"
  }

  /**
   * Same shape and rules as Image, kept as its own type so image and video values stay distinct.
   */
  class Video(
    val __typename: String,
    val directusAssetReference: DirectusAssetReference
  ) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Video) return false
        if (__typename != other.__typename) return false
        if (directusAssetReference != other.directusAssetReference) return false
        return true
    }

    override fun hashCode(): Int {
        var result = __typename.hashCode()
        result = 31 * result + directusAssetReference.hashCode()
        return result
    }

    override fun toString(): String =
        "Video(" +
          "__typename=$__typename, " +
          "directusAssetReference=$directusAssetReference" +
          ")"
  }
}
