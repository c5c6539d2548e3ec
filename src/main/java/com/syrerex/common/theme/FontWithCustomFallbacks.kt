package com.syrerex.common.theme

import android.content.Context
import android.graphics.Typeface
import android.graphics.fonts.FontFamily
import android.os.Build
import androidx.compose.ui.text.font.AndroidFont
import androidx.compose.ui.text.font.FontLoadingStrategy
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.core.content.res.ResourcesCompat

/**
 * A font made of several font resources: the first family is used, each following one fills in
 * the glyphs the earlier ones lack, and the system family [systemFallback] comes last. Before
 * API 29 only the first resource is used.
 */
class FontWithCustomFallbacks(
    val familyName: String,
    val families: List<Family>,
    val systemFallback: String,
    override val weight: FontWeight = FontWeight.Normal,
    override val style: FontStyle = FontStyle.Normal,
) : AndroidFont(FontLoadingStrategy.Blocking, Loader) {

    /** One font resource of the chain. */
    class Family(val resId: Int)

    private object Loader : TypefaceLoader {
        override fun loadBlocking(context: Context, font: AndroidFont): Typeface? {
            val custom = font as FontWithCustomFallbacks
            if (custom.families.isEmpty()) return null
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                return ResourcesCompat.getFont(context, custom.families.first().resId)
            }
            val fontStyle = FontStyleFactory.create(custom.weight.weight, if (custom.style == FontStyle.Italic) 1 else 0)
            val fontFamilies = custom.families.map {
                FontFamily.Builder(FontBuilderFactory.create(context.resources, it.resId).build()).build()
            }
            val builder = Typeface.CustomFallbackBuilder(fontFamilies.first())
            fontFamilies.drop(1).forEach { builder.addCustomFallback(it) }
            return builder.setSystemFallback(custom.systemFallback).setStyle(fontStyle).build()
        }

        override suspend fun awaitLoad(context: Context, font: AndroidFont): Typeface? =
            loadBlocking(context, font)
    }

    override fun toString(): String = "FontWithCustomFallbacks($familyName)"
}
