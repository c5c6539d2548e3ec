/*
 * Describes the image a tile card shows, either as a drawable resource id or as a URL. Each one
 * carries a TileCardImageType, the device image by default, which sets its size. Because the class
 * is sealed, a when over ResourceId and Url covers every case. Both subclasses write equality and
 * hashing by hand over both fields, so two instances with the same source and type compare equal,
 * as a data class would.
 */
package com.syrerex.companion.app.ui.appliances

sealed class TileCardImageInfo {
    class ResourceId(private val drawableResourceId: Int, private val imageType: TileCardImageType = TileCardImageType.DeviceImage): TileCardImageInfo() {
        fun getDrawableResourceId(): Int {
            return drawableResourceId
        }

        fun getImageType(): TileCardImageType {
            return imageType
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // A ResourceId never equals a Url, even when the image types match.
            if (other !is ResourceId) return false

            if (drawableResourceId != other.drawableResourceId) return false
            if (imageType != other.imageType) return false

            return true
        }

        /**
         * Combines the two fields with the multiplier 31, in line with equals, so equal instances
         * get equal hashes.
         */
        override fun hashCode(): Int {
            var result = drawableResourceId
            result = 31 * result + imageType.hashCode()
            return result
        }

        override fun toString(): String {
            return "ResourceId(drawableResourceId=$drawableResourceId, imageType=$imageType)"
        }

    }
    class Url(private val imageUrl: String, private val imageType: TileCardImageType = TileCardImageType.DeviceImage): TileCardImageInfo() {
        fun getImageType(): TileCardImageType {
            return imageType
        }

        fun getImageUrl(): String {
            return imageUrl
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Url) return false

            if (imageUrl != other.imageUrl) return false
            if (imageType != other.imageType) return false

            return true
        }

        override fun hashCode(): Int {
            var result = imageUrl.hashCode()
            result = 31 * result + imageType.hashCode()
            return result
        }

        override fun toString(): String {
            return "Url(imageUrl=$imageUrl, imageType=$imageType)"
        }
    }
}
