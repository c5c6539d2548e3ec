/*
 * Holds the resource IDs for one carousel slide's header text, body text and image.
 */
package com.syrerex.companion.app.ui.weberid

data class CarouselItem(val headerResId: Int, val bodyResId: Int, val imageResId: Int)
