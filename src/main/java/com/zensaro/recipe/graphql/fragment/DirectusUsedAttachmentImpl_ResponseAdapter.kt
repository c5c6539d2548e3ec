/*
 * Converts between a reader/writer pair and the DirectusUsedAttachment value tree, with one
 * singleton adapter per nested type. Each a method loops, storing into a local for each matched
 * position of its RESPONSE_NAMES and stopping on any other result, then builds the value. Each b
 * method writes every name followed by its value, in the listed order. Outer adapters pass the
 * inner adapter objects into d_2 calls, so one call reads or writes the whole tree from
 * DirectusUsedAttachment down. Directus_files_id also hands its object to
 * DirectusAssetReferenceImpl_ResponseAdapter.
 */
package com.zensaro.recipe.graphql.fragment

import q6.b_2
import q6.d_2
import q6.r_2
import u6.f_2
import u6.g_2

object DirectusUsedAttachmentImpl_ResponseAdapter {
  object DirectusUsedAttachment : b_2<com.zensaro.recipe.graphql.fragment.DirectusUsedAttachment> {
    /**
     * Positions in this list are the numbers matched by the when branches below. Reordering the
     * list without changing the branches would put values into the wrong locals.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "adhoc", "translations", "attachment")

    override fun a(reader: f_2, customScalarAdapters: r_2):
        com.zensaro.recipe.graphql.fragment.DirectusUsedAttachment {
      // Locals start null so that a missing key can be detected. After the loop, id and adhoc are
      // forced with !!, so a response lacking either throws NullPointerException, while
      // translations and attachment may stay null.
      var _id: String? = null
      var _adhoc: Boolean? = null
      var _translations: List<com.zensaro.recipe.graphql.fragment.DirectusUsedAttachment.Translation>? = null
      var _attachment: com.zensaro.recipe.graphql.fragment.DirectusUsedAttachment.Attachment? = null
      // Repeats until the returned value matches no branch. Keys may arrive in any order, and a
      // key seen twice overwrites the earlier local.
      while (true) {
        when(reader.u1(RESPONSE_NAMES)) {
          0 -> _id = d_2.a.a(reader, customScalarAdapters)
          1 -> _adhoc = d_2.f.a(reader, customScalarAdapters)
          // Uses the same d_2 wrapping as b uses for translations. Changing one side without the
          // other would break reading back what was written.
          2 -> _translations = d_2.b(d_2.a(d_2.b(d_2.c(Translation, false)))).a(reader, customScalarAdapters)
          3 -> _attachment = d_2.b(d_2.c(Attachment, false)).a(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.zensaro.recipe.graphql.fragment.DirectusUsedAttachment(
        id = _id!!,
        adhoc = _adhoc!!,
        translations = _translations,
        attachment = _attachment
      )
    }

    override fun b(
      writer: g_2,
      customScalarAdapters: r_2,
      `value`: com.zensaro.recipe.graphql.fragment.DirectusUsedAttachment
    ) {
      // Writes id, adhoc, translations and attachment in this fixed order, with each name written
      // before its value.
      writer.L1("id")
      d_2.a.b(writer, customScalarAdapters, value.id)
      writer.L1("adhoc")
      d_2.f.b(writer, customScalarAdapters, value.adhoc)
      writer.L1("translations")
      d_2.b(d_2.a(d_2.b(d_2.c(Translation, false)))).b(writer, customScalarAdapters, value.translations)
      writer.L1("attachment")
      d_2.b(d_2.c(Attachment, false)).b(writer, customScalarAdapters, value.attachment)
    }
  }

  /**
   * Handles the quantity and note texts of one Translation. Neither is forced with !!, so an
   * absent key leaves that field null.
   */
  object Translation : b_2<com.zensaro.recipe.graphql.fragment.DirectusUsedAttachment.Translation> {
    private val RESPONSE_NAMES: List<String> = listOf("quantity", "note")

    override fun a(reader: f_2, customScalarAdapters: r_2):
        com.zensaro.recipe.graphql.fragment.DirectusUsedAttachment.Translation {
      var _quantity: String? = null
      var _note: String? = null
      while (true) {
        when(reader.u1(RESPONSE_NAMES)) {
          0 -> _quantity = d_2.i.a(reader, customScalarAdapters)
          1 -> _note = d_2.i.a(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.zensaro.recipe.graphql.fragment.DirectusUsedAttachment.Translation(
        quantity = _quantity,
        note = _note
      )
    }

    override fun b(
      writer: g_2,
      customScalarAdapters: r_2,
      `value`: com.zensaro.recipe.graphql.fragment.DirectusUsedAttachment.Translation
    ) {
      writer.L1("quantity")
      d_2.i.b(writer, customScalarAdapters, value.quantity)
      writer.L1("note")
      d_2.i.b(writer, customScalarAdapters, value.note)
    }
  }

  /**
   * Handles the nested attachment. Only id is required, and it is forced with !! after the loop.
   * Its translations and media lists go through the Translation1 and Medium adapters.
   */
  object Attachment : b_2<com.zensaro.recipe.graphql.fragment.DirectusUsedAttachment.Attachment> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "identifier", "type", "translations",
        "media")

    override fun a(reader: f_2, customScalarAdapters: r_2):
        com.zensaro.recipe.graphql.fragment.DirectusUsedAttachment.Attachment {
      var _id: String? = null
      var _identifier: String? = null
      var _type: String? = null
      var _translations: List<com.zensaro.recipe.graphql.fragment.DirectusUsedAttachment.Translation1>? = null
      var _media: List<com.zensaro.recipe.graphql.fragment.DirectusUsedAttachment.Medium>? = null
      while (true) {
        when(reader.u1(RESPONSE_NAMES)) {
          0 -> _id = d_2.a.a(reader, customScalarAdapters)
          1 -> _identifier = d_2.i.a(reader, customScalarAdapters)
          2 -> _type = d_2.i.a(reader, customScalarAdapters)
          3 -> _translations = d_2.b(d_2.a(d_2.b(d_2.c(Translation1, false)))).a(reader, customScalarAdapters)
          4 -> _media = d_2.b(d_2.a(d_2.b(d_2.c(Medium, false)))).a(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.zensaro.recipe.graphql.fragment.DirectusUsedAttachment.Attachment(
        id = _id!!,
        identifier = _identifier,
        type = _type,
        translations = _translations,
        media = _media
      )
    }

    /**
     * Mirrors the read order: id, identifier, type, translations, media.
     */
    override fun b(
      writer: g_2,
      customScalarAdapters: r_2,
      `value`: com.zensaro.recipe.graphql.fragment.DirectusUsedAttachment.Attachment
    ) {
      writer.L1("id")
      d_2.a.b(writer, customScalarAdapters, value.id)
      writer.L1("identifier")
      d_2.i.b(writer, customScalarAdapters, value.identifier)
      writer.L1("type")
      d_2.i.b(writer, customScalarAdapters, value.type)
      writer.L1("translations")
      d_2.b(d_2.a(d_2.b(d_2.c(Translation1, false)))).b(writer, customScalarAdapters, value.translations)
      writer.L1("media")
      d_2.b(d_2.a(d_2.b(d_2.c(Medium, false)))).b(writer, customScalarAdapters, value.media)
    }
  }

  /**
   * Works like Translation but for name and description, both optional.
   */
  object Translation1 : b_2<com.zensaro.recipe.graphql.fragment.DirectusUsedAttachment.Translation1> {
    private val RESPONSE_NAMES: List<String> = listOf("name", "description")

    override fun a(reader: f_2, customScalarAdapters: r_2):
        com.zensaro.recipe.graphql.fragment.DirectusUsedAttachment.Translation1 {
      var _name: String? = null
      var _description: String? = null
      while (true) {
        when(reader.u1(RESPONSE_NAMES)) {
          0 -> _name = d_2.i.a(reader, customScalarAdapters)
          1 -> _description = d_2.i.a(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.zensaro.recipe.graphql.fragment.DirectusUsedAttachment.Translation1(
        name = _name,
        description = _description
      )
    }

    override fun b(
      writer: g_2,
      customScalarAdapters: r_2,
      `value`: com.zensaro.recipe.graphql.fragment.DirectusUsedAttachment.Translation1
    ) {
      writer.L1("name")
      d_2.i.b(writer, customScalarAdapters, value.name)
      writer.L1("description")
      d_2.i.b(writer, customScalarAdapters, value.description)
    }
  }

  /**
   * Unlike the other nested objects, this one passes Directus_files_id to d_2.c with true instead
   * of false, in both a and b.
   */
  object Medium : b_2<com.zensaro.recipe.graphql.fragment.DirectusUsedAttachment.Medium> {
    private val RESPONSE_NAMES: List<String> = listOf("directus_files_id")

    override fun a(reader: f_2, customScalarAdapters: r_2):
        com.zensaro.recipe.graphql.fragment.DirectusUsedAttachment.Medium {
      var _directus_files_id: com.zensaro.recipe.graphql.fragment.DirectusUsedAttachment.Directus_files_id? = null
      while (true) {
        when(reader.u1(RESPONSE_NAMES)) {
          // If this key never matches, the local stays null, which Medium accepts.
          0 -> _directus_files_id =
              d_2.b(d_2.c(Directus_files_id,
              true)).a(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.zensaro.recipe.graphql.fragment.DirectusUsedAttachment.Medium(
        directus_files_id = _directus_files_id
      )
    }

    override fun b(
      writer: g_2,
      customScalarAdapters: r_2,
      `value`: com.zensaro.recipe.graphql.fragment.DirectusUsedAttachment.Medium
    ) {
      writer.L1("directus_files_id")
      d_2.b(d_2.c(Directus_files_id,
          true)).b(writer, customScalarAdapters, value.directus_files_id)
    }
  }

  /**
   * Reads the same object twice. The first pass reads only __typename. After reader.r(), the
   * second pass reads the whole object through DirectusAssetReferenceImpl_ResponseAdapter, and
   * both results are kept.
   */
  object Directus_files_id : b_2<com.zensaro.recipe.graphql.fragment.DirectusUsedAttachment.Directus_files_id> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun a(reader: f_2, customScalarAdapters: r_2):
        com.zensaro.recipe.graphql.fragment.DirectusUsedAttachment.Directus_files_id {
      var __typename: String? = null
      while (true) {
        when(reader.u1(RESPONSE_NAMES)) {
          // __typename must have been read by the time the loop ends, or the !! below throws
          // NullPointerException.
          0 -> __typename = d_2.a.a(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rewind so the fragment adapter reads the same object from the start
      reader.r()
      // The result is stored whole in directusAssetReference rather than split into separate
      // fields of Directus_files_id.
      val directusAssetReference = DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.a(reader,
          customScalarAdapters)
      return com.zensaro.recipe.graphql.fragment.DirectusUsedAttachment.Directus_files_id(
        __typename = __typename!!,
        directusAssetReference = directusAssetReference
      )
    }

    override fun b(
      writer: g_2,
      customScalarAdapters: r_2,
      `value`: com.zensaro.recipe.graphql.fragment.DirectusUsedAttachment.Directus_files_id
    ) {
      // __typename is written first. DirectusAssetReferenceImpl_ResponseAdapter then writes its
      // own fields through the same writer, with no name of their own, mirroring the single-object
      // read.
      writer.L1("__typename")
      d_2.a.b(writer, customScalarAdapters, value.__typename)
      DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.b(writer,
          customScalarAdapters, value.directusAssetReference)
    }
  }
}
