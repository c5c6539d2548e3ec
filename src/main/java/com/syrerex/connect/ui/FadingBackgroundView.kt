/*
 * Paints the tiled screen_background bitmap in a strip fadeHeight (32dp) tall across the top of
 * the view, fading from transparent at the top edge to opaque at the strip's bottom. onMeasure
 * records the width spec that onDraw then uses, so a measure pass must come first. Nothing below
 * the strip is drawn here.
 */
package com.syrerex.connect.ui

import android.content.Context
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import com.syrerex.connect.R
import kotlin.properties.Delegates

class FadingBackgroundView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    private val fadeHeight = with(context.resources) {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32F, displayMetrics)
    }
    /**
     * Throws ClassCastException if the drawable is not a BitmapDrawable.
     */
    private val background = (ContextCompat.getDrawable(context, R.drawable.screen_background) as BitmapDrawable).bitmap
    private val fadeGradient = LinearGradient(0f, 0f, 0f, fadeHeight, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP)
    private val tileShader = BitmapShader(background, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
    private val paint: Paint = Paint()

    /**
     * Set on every onMeasure; reading it before then throws IllegalStateException.
     */
    private var specWidth: Float by Delegates.notNull()

    init {
        // The tiled background is only drawn where the gradient is opaque
        paint.shader = ComposeShader(fadeGradient, tileShader, PorterDuff.Mode.SRC_IN)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        specWidth = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // At density 2 the rect is 64px tall, matching the gradient's 0 to fadeHeight span
        // exactly.
        canvas?.drawRect(0f, 0f, specWidth, fadeHeight, paint)
    }
}
