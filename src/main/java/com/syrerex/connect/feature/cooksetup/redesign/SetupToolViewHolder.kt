/*
 * Binds a tool item in the cook setup list: it loads the item's image from a URL with Glide, shows
 * its title and reports clicks to the optional listener.
 */
package com.syrerex.connect.feature.cooksetup.redesign

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.syrerex.connect.R
import com.syrerex.connect.util.setOnDebouncedClickListener

class SetupToolViewHolder(itemView: View, private val listener: CookSetupAdapter.ItemListener?) : BaseSetupViewHolder(itemView) {

    override fun bind(item: SetupItem, isSelected: Boolean) {
        // Any item that is not a tool is ignored, so the view keeps whatever it showed before.
        if (item !is SetupItem.Tool) return

        val imageView = itemView.findViewById<ImageView>(R.id.image)
        Glide.with(itemView.context)
            .load(item.imageUrl)
            .into(imageView)

        val titleTextView = itemView.findViewById<TextView>(R.id.equipment_label)
        titleTextView.text = item.title

        // The listener is set again on every bind, so a recycled view reports the item it now
        // shows; with a null listener clicks do nothing.
        itemView.setOnDebouncedClickListener {
            listener?.onToolClicked(item)
        }
    }
}
