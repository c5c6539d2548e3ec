/*
 * Holds the fixed colors that DonutStyle turns into ARGB gradient stops for the donut's ghost,
 * start, finish, ring, timer and progress arcs. Several names share one value: tangerine and peach
 * are both 0xFFFC4E02. Changing one of them leaves its twins unchanged, so every name used in a
 * gradient has to be checked.
 */
package com.syrerex.common.widgets.donut

import androidx.compose.ui.graphics.Color

object DonutColors {
    val skyBlue = Color(0xFF4E5F39)
    val deepBlue = Color(0xFF213E56)
    val azure = Color(0xFF66661F)
    val royalBlue = Color(0xFF2E545A)
    private val blush = Color(0xFF4C0B00)
    private val salmon = Color(0xFF992D00)
    private val vermilion = Color(0xFF992D00)
    private val scarlet = Color(0xFF4C0B00)
    private val crimson = Color(0xFF4C0B00)
    private val ruby = Color(0xFF992D00)
    private val brick = Color(0xFF992D00)
    private val cherry = Color(0xFF4C0B00)
    private val ember = Color(0xFFFC6503)
    private val blaze = Color(0xFFFC6003)
    private val flame = Color(0xFFFC5A03)
    private val sunset = Color(0xFFFC5503)
    private val coral = Color(0xFFFC4F03)
    val orange = Color(0xFFFC4E03)
    val tangerine = Color(0xFFFC4E02)
    val peach = Color(0xFFFC4E02)
    /**
     * The top byte is alpha, so 0x55 makes foam partly transparent, while every other entry here
     * is opaque with 0xFF.
     */
    val foam = Color(0x55000000)
    val sand = Color(0xFFFA4F1F)
    val mint = Color(0xFF652001)
    val jade = Color(0xFF10A1AF)
    val emerald = Color(0xFF0B8490)
    val aqua = Color(0xFF652003)
    val teal = Color(0xFF652002)
    val steel = Color(0xFF58A4DA)
    val paleAqua = Color(0xFF65200D)
    val amber = Color(0xFFFFFF4B)
    val lavender = Color(0xFFBCE992)
    val violet = Color(0xFF75D4DF)
    val slate = Color(0xFF5199D5)
    val pine = Color(0xFF16BDCE)
    val forest = Color(0xFF056872)
    val moss = Color(0xFF004C54)
    private val cyan = Color(0xFF1488CC)
    private val turquoise = Color(0xFF2B32B2)
    /**
     * navy, midnight, indigo and ink share one value, and ocean, harbor, cobalt and sapphire share
     * another, so the progress gradient built from them uses just these two colors.
     */
    val navy = Color(0xFF002B31)
    val ocean = Color(0xFF005C5C)
    val harbor = Color(0xFF005C5C)
    val midnight = Color(0xFF002B31)
    val indigo = Color(0xFF002B31)
    val cobalt = Color(0xFF005C5C)
    val sapphire = Color(0xFF005C5C)
    val ink = Color(0xFF002B31)
}
