/*
 * Binds one consent row of a RecyclerView. bind restores the check box state and its listener,
 * shows the required layout when item.h() is true, makes the whole row toggle the check box, fills
 * the description from item.e() or a default string, then styles both texts and tints the required
 * icon. Views are looked up lazily and reused across binds, so every bind sets each view again.
 */
package bug.consent

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import app.screenshot.state.ErrorReporter
import com.instabug.bug.R
import com.instabug.bug.userConsent.c_2
import app.platform.TextStyler
import theme.ColorScheme

internal class ConsentViewHolder(private val rootView: View) :
    RecyclerView.ViewHolder(rootView) {

    /**
     * Each view is found on first access and cached for this holder, so a recycled row skips
     * repeated findViewById calls.
     */
    private val checkBox by lazy { rootView.findViewById<CheckBox>(R.id.cb_consent) }
    private val requiredLayout by lazy { rootView.findViewById<LinearLayout>(R.id.layout_required) }
    private val requiredImage by lazy { rootView.findViewById<AppCompatImageView>(R.id.required_iv) }
    private val checkBoxText by lazy { rootView.findViewById<TextView>(R.id.tv_checkbox) }
    private val consentRoot by lazy { rootView.findViewById<LinearLayout>(R.id.consent_root_layout) }
    private val requiredText by lazy { rootView.findViewById<TextView>(R.id.required_tv) }

    fun bind(
        item: c_2,
        onMandatoryCheckedListener: OnMandatoryCheckListener,
        colorScheme: ColorScheme?,
    ) {
        renderConsentCheckBox(item, onMandatoryCheckedListener)
        requiredLayout.visibility = if (item.h()) View.VISIBLE else View.GONE
        // Flipping isChecked fires the check box listener set in renderConsentCheckBox, so a tap
        // on the row writes back through item.d the same way as a direct tap.
        consentRoot.setOnClickListener { checkBox.isChecked = !checkBox.isChecked }
        checkBoxText.text =
            item.e() ?: rootView.context.getText(R.string.ibg_consent_default_description)
        applyRequiredColors(
            colorScheme,
            checkBoxText,
            requiredText,
            requiredImage,
        )
    }

    private fun renderConsentCheckBox(
        item: c_2,
        onMandatoryCheckedListener: OnMandatoryCheckListener,
    ) {
        checkBox.apply {
            setCheckDrawable(this)
            // The old listener is cleared before isChecked is set; otherwise restoring item.g() on
            // a recycled holder would fire the previous item's listener and write into that item.
            setOnCheckedChangeListener(null)
            isChecked = item.g()
            // Every change goes to item.d, and the mandatory callback runs only when item.h() is
            // true.
            setOnCheckedChangeListener { _, isChecked ->
                item.d(isChecked)
                if (item.h()) {
                    onMandatoryCheckedListener()
                }
            }
        }
    }

    private fun setCheckDrawable(checkBox: CheckBox) {
        val states = StateListDrawable()
        states.addState(
            intArrayOf(-android.R.attr.state_checked),
            ContextCompat.getDrawable(
                checkBox.context,
                R.drawable.ic_unchecked,
            ),
        )
        // The checked icon is tinted with ErrorReporter.primaryColor, but only when it resolves to
        // a drawable.
        val checked = ContextCompat.getDrawable(checkBox.context, R.drawable.ic_checked)
        checked?.let {
            DrawableCompat.setTintList(
                it,
                ColorStateList.valueOf(ErrorReporter.primaryColor),
            )
        }
        states.addState(intArrayOf(android.R.attr.state_checked), checked)
        checkBox.buttonDrawable = states
    }

    private fun applyRequiredColors(
        colorScheme: ColorScheme?,
        checkBoxText: TextView,
        requiredText: TextView,
        requiredImage: ImageView,
    ) {
        TextStyler.styleTextViewSubtitle(checkBoxText, colorScheme)
        TextStyler.styleTextViewSubtitle(requiredText, colorScheme)
        // A null scheme, a null requiredColor or Color.TRANSPARENT leaves the icon's filter
        // unchanged. Any other value, for example opaque red, becomes its color filter.
        colorScheme?.requiredColor?.let {
            when (it) {
                Color.TRANSPARENT -> null
                else -> it
            }
        }?.let { color ->
            requiredImage.setColorFilter(color)
        }
    }
}
