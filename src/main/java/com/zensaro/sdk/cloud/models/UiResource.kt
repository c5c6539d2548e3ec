/*
 * Models UI resources as a sealed hierarchy whose text, image and video variants each carry media,
 * an optional stub and a fixed kind of 1, 2 or 3. Equality, hashing and the string form are
 * defined once in the base class over those fields.
 */
package com.zensaro.sdk.cloud.models

import com.syrerex.model.UiResourceStub

sealed class UiResource<out T>(
    val media: T?,
    val stub: UiResourceStub?,
    val kind: Int) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Classes must match exactly, so an Image and a Video never compare equal.
    if (javaClass != other?.javaClass) return false

    other as UiResource<*>

    if (media != other.media) return false
    if (stub != other.stub) return false
    if (kind != other.kind) return false

    return true
  }

  override fun hashCode(): Int {
    // A null media or stub hashes as 0.
    var result = media?.hashCode() ?: 0
    result = 31 * result + (stub?.hashCode() ?: 0)
    result = 31 * result + kind
    return result
  }

  override fun toString(): String {
    return "${when (this) {
      is UiResource.Text -> "Text"
      is UiResource.Image -> "Image"
      is UiResource.Video -> "Video"
    }}(media='$media', stub=$stub)"
  }

  /**
   * A resource holding textual Strings.
   */
  class Text(stub: UiResourceStub?, text: CharSequence) : UiResource<CharSequence>(
      text,
      stub,
      kind = 1)

  /**
   * A resource holding Images as [String](java.lang.String)s.
   */
  class Image(stub: UiResourceStub?, uri: String) : UiResource<String>(uri, stub, kind = 2)

  /**
   * A resource holding Videos as [String](java.lang.String)s.
   */
  class Video(stub: UiResourceStub?, uri: String) : UiResource<String>(uri, stub, kind = 3)
}
