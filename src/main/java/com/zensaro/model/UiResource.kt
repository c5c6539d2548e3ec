/*
 * Wraps a piece of UI media (text, an image URI or a video URI) with an optional stub and a fixed
 * ordinal per subclass. equals and hashCode use media, stub and ordinal, so the same media with
 * different stubs counts as different. toString leaves out the ordinal, and the create helpers
 * build resources with no stub.
 */
package com.zensaro.model

sealed class UiResource<out T>(val media: T,
                               private val stub: UiResourceStub?,
                               private val ordinal: Int) {

    class Text(stub: UiResourceStub?,
               text: CharSequence) : UiResource<CharSequence>(text, stub, 1) {
        companion object {
            fun createText(text: CharSequence): Text {
                return Text(null, text)
            }
        }
    }

    class Image(stub: UiResourceStub?,
                uri: String) : UiResource<String>(uri, stub, 2) {
        companion object {
            fun createImage(uri: String): Image {
                return Image(null, uri)
            }
        }
    }

    class Video(stub: UiResourceStub?,
                uri: String) : UiResource<String>(uri, stub, 3) {
        companion object {
            fun createVideo(uri: String): Video {
                return Video(null, uri)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the same runtime class, so an Image and a Video with the same URI are never
        // equal, even before the ordinal check.
        if (javaClass != other?.javaClass) return false

        other as UiResource<*>

        if (media != other.media) return false
        if (stub != other.stub) return false
        if (ordinal != other.ordinal) return false

        return true
    }

    override fun hashCode(): Int {
        // media may be null when T is a nullable type, hence the null-safe hash.
        var result = media?.hashCode() ?: 0
        result = 31 * result + (stub?.hashCode() ?: 0)
        result = 31 * result + ordinal
        return result
    }

    override fun toString(): String {
        // The three subclasses of the sealed class cover every case, so no else branch is needed.
        val type = when (this) {
            is Text -> "Text"
            is Image -> "Image"
            is Video -> "Video"
        }
        return "$type(media='$media', stub=$stub)"
    }
}
