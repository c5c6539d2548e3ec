/*
 * Binds one More-menu entry to its row view. Clicking the row, or the toggle of a checkable entry,
 * flips a Toggle entry's checked flag and reports the entry to the listener. The title, toggle
 * state and optional explanation are all set from the entry.
 */
package com.syrerex.connect.feature.more.ui

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.media.R
import androidx.recyclerview.widget.RecyclerView
import com.syrerex.connect.R as AppR
import app.main.common.feature.more.ui.OnMenuItemViewSelectedListener
import app.main.common.model.menu.MoreMenu
import com.syrerex.connect.util.setOnDebouncedClickListener

class MenuItemViewHolder(
        view: View,
        private val onMenuItemViewSelectedListener: OnMenuItemViewSelectedListener,
): RecyclerView.ViewHolder(view) {

    fun bind(item: MoreMenu) {
        val context = itemView.context
        // Shared by the row and a checkable entry's toggle, so both paths flip a Toggle's flag
        // before notifying. Only the row click is debounced.
        val clickListener: (View) -> Unit = {
            if (item is MoreMenu.Toggle) {
                item.checked = !item.checked
            }
            onMenuItemViewSelectedListener.onMenuItemSelected(this, item)
        }
        itemView.setOnDebouncedClickListener(action = clickListener)

        // A non-null titleString takes precedence over the title resource.
        itemView.findViewById<TextView>(R.id.title).text = item.titleString ?: context.getString(item.title)

        if (item is MoreMenu.MoreMenuItem || item is MoreMenu.Header) {
            // no extras
        } else if (item is MoreMenu.Checkable) {
            val toggle = itemView.findViewById<CompoundButton>(AppR.id.toggle)
            toggle.setOnClickListener(clickListener)
            toggle.isChecked = item.checked
        }

        val descriptionView = itemView.findViewById<TextView>(AppR.id.explanation)
        descriptionView.visibility = if (item.explanation == null) View.GONE else View.VISIBLE
        item.explanation?.let {
            descriptionView.setText(it)
        }
    }

}
