/*
 * Wraps a media value (text, or a uri string for images and videos) with an optional remote stub
 * and a fixed type number. Only the three nested subclasses can extend it, and their companion
 * factories build them without a stub.
 */
package com.syrerex.model

/**
 * Sealed class representing an image, a text or a video resource, with media and stub values
 **/
sealed class UiResource<T : Any>(
    val media: T,
    private val stub: UiResourceStub?,
    private val ordinal: Int, // fixed number of the resource type
) {
    /**
     * Text carries type number 1 and also exposes its media as text.
     */
    class Text(stub: UiResourceStub?, val text: CharSequence) : UiResource<CharSequence>(text, stub, 1) {
        companion object {
            fun createText(text: CharSequence): Text = Text(null, text)
        }
    }

    /**
     * Image carries type number 2, and its media is the uri.
     */
    class Image(stub: UiResourceStub?, uri: String) : UiResource<String>(uri, stub, 2) {
        companion object {
            fun createImage(uri: String): Image = Image(null, uri)
        }
    }

    /**
     * Video carries type number 3, and its media is the uri.
     */
    class Video(stub: UiResourceStub?, uri: String) : UiResource<String>(uri, stub, 3) {
        companion object {
            fun createVideo(uri: String): Video = Video(null, uri)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact runtime class must match, so an Image and a Video with the same uri are never
        // equal.
        if (javaClass !== other?.javaClass) return false

        other as UiResource<*>

        if (media != other.media) return false
        if (stub != other.stub) return false
        if (ordinal != other.ordinal) return false

        return true
    }

    override fun hashCode(): Int {
        var result = media?.hashCode() ?: 0
        result = 31 * result + (stub?.hashCode() ?: 0)
        result = 31 * result + ordinal
        return result
    }

    /**
     * The when needs no else because the class is sealed; the type number is left out of the
     * output.
     */
    override fun toString(): String {
        val typeName =
            when (this) {
                is Text -> "Text"
                is Image -> "Image"
                is Video -> "Video"
            }

        return "$typeName(media='$media', stub=$stub)"
    }
}
