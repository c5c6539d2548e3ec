/*
 * Fills a spinner from a list of strings using two layouts. The closed view puts the item text
 * into a TextView. Each drop-down row puts the text into a RadioButton, which is checked only for
 * selectedPosition. Recycled rows from convertView are reused instead of inflated again.
 */
package featurerequest.ui.main

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.RadioButton
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.instabug.featuresrequest.R

class SpinnerAdapter(
context: Context,
@LayoutRes private val layoutResource: Int,
@LayoutRes private val dropDownResource: Int,
private val items: ArrayList<String>,
) : ArrayAdapter<String>(context, layoutResource, items) {

    private val context: Context = context

    /**
     * The first item shows as checked until a caller sets another position.
     */
    var selectedPosition = 0

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return (
                convertView ?: LayoutInflater.from(context)
                    .inflate(dropDownResource, parent, false)
            )?.apply {
            // If the row layout has no such radio button, the row is returned without text or
            // check state.
            findViewById<RadioButton>(R.id.spinnerDropDownItemRadioButton)?.let {
                it.text = items[position]
                it.isChecked = position == selectedPosition
            }
        } ?: super.getView(position, null, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return (
                convertView ?: LayoutInflater.from(context)
                    .inflate(layoutResource, parent, false)
            )?.apply {
            findViewById<TextView>(R.id.spinnerItemTextView)?.let {
                it.text = items[position]
            }
        } ?: super.getView(position, null, parent)
    }
}
