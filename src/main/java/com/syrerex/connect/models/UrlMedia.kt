/*
 * Mutable, serializable pair of optional photo and video URL strings.
 */
package com.syrerex.connect.models

import java.io.Serializable

data class UrlMedia(var photoUrl: String?, var videoUrl: String?) : Serializable
