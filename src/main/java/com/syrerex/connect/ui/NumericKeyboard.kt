/*
 * A custom digit pad that edits whichever EditText is assigned to target, replacing that field's
 * whole text on each key press. Digit keys append through the companion appendDigit, the delete
 * key drops the last character, and the done key calls doneCallback; while target is null, the
 * digit and delete keys do nothing. setDoneEnabled and showDoneProgress change only the done key,
 * toggling its enabled flag or swapping its check icon for a progress spinner.
 */
package com.syrerex.connect.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.syrerex.connect.R

class NumericKeyboard(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Read at click time rather than captured, so the keyboard can be pointed at a different field
     * at any moment.
     */
    var target: EditText? = null

    /**
     * Starts as a no-op, so pressing done before setOnDoneListener has no effect.
     */
    var doneCallback: () -> Unit = {}

    init {
        // Must run before the lookups below, because every key id is found inside the inflated
        // numeric_keyboard layout.
        inflate(context, R.layout.numeric_keyboard, this)

        findViewById<TextView>(R.id.numeric_key_0).setOnClickListener { appendDigit(this, 0) }
        findViewById<TextView>(R.id.numeric_key_1).setOnClickListener { appendDigit(this, 1) }
        findViewById<TextView>(R.id.numeric_key_2).setOnClickListener { appendDigit(this, 2) }
        findViewById<TextView>(R.id.numeric_key_3).setOnClickListener { appendDigit(this, 3) }
        findViewById<TextView>(R.id.numeric_key_4).setOnClickListener { appendDigit(this, 4) }
        findViewById<TextView>(R.id.numeric_key_5).setOnClickListener { appendDigit(this, 5) }
        findViewById<TextView>(R.id.numeric_key_6).setOnClickListener { appendDigit(this, 6) }
        findViewById<TextView>(R.id.numeric_key_7).setOnClickListener { appendDigit(this, 7) }
        findViewById<TextView>(R.id.numeric_key_8).setOnClickListener { appendDigit(this, 8) }
        findViewById<TextView>(R.id.numeric_key_9).setOnClickListener { appendDigit(this, 9) }

        findViewById<LinearLayout>(R.id.numeric_key_delete).setOnClickListener {
            target?.let {
                if (!it.text.isNullOrEmpty()) {
                    // Always removes the final character whatever the cursor position, so "123"
                    // becomes "12"; an empty field is left alone.
                    it.setText(it.text.substring(0, it.text.length - 1))
                }
            }
        }

        findViewById<ConstraintLayout>(R.id.numeric_key_done).setOnClickListener {
            doneCallback()
        }
    }

    fun setDoneEnabled(enable: Boolean) {
        findViewById<ConstraintLayout>(R.id.numeric_key_done).isEnabled = enable
    }

    fun setOnDoneListener(callback: () -> Unit) {
        doneCallback = callback
    }

    /**
     * Sets the two views to opposite visibilities, so after any call exactly one of the spinner
     * and the done icon is shown.
     */
    fun showDoneProgress(show: Boolean) {
        findViewById<ProgressBar>(R.id.done_progress).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.ic_done).visibility = if (show) View.GONE else View.VISIBLE
    }

    companion object {
        @JvmStatic
        fun appendDigit(keyboard: NumericKeyboard, digit: Int) {
            keyboard.target?.let {
                it.setText("${it.text}$digit")
            }
        }
    }
}
