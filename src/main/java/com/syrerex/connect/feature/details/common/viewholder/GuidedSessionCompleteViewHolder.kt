/*
 * Binds the post-session feedback row, giving each thumb a debounced click handler that disables
 * both buttons so only one rating is taken. Thumbs up animates and, one second later, replaces the
 * buttons with completed-session feedback text, while thumbs down only notifies the listener.
 */
package com.syrerex.connect.feature.details.common.viewholder

import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Handler
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.syrerex.connect.R
import com.syrerex.connect.util.hide
import com.syrerex.connect.util.setOnDebouncedClickListener

class GuidedSessionCompleteViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(listener: GuidedSessionCompleteListener) {
        // Bind thumbs up
        itemView.findViewById<ImageView>(R.id.thumbs_up_button)
            .setOnDebouncedClickListener {
                (itemView.findViewById<ImageView>(R.id.thumbs_up_button).drawable as AnimatedVectorDrawable).start()

                // Disabling both buttons stops a second rating while the delayed update is still
                // pending.
                itemView.findViewById<ImageButton>(R.id.thumbs_down_button).isEnabled = false
                itemView.findViewById<ImageView>(R.id.thumbs_up_button).isEnabled = false

                //Execute in 1 sec
                Handler().postDelayed({

                    // Posted through a Handler on the clicking thread's Looper, so this runs on
                    // that thread one second after the click.
                    itemView.findViewById<Group>(R.id.thumbs_up_or_down_group).hide()
                    itemView.findViewById<TextView>(R.id.feedback_title).text =
                        itemView.context.getString(R.string.session_completed_feedback_title)
                    itemView.findViewById<TextView>(R.id.feedback_description).text =
                        itemView.context.getString(R.string.session_completed_feedback_message)

                }, 1000)
            }

        // Bind thumbs down
        itemView.findViewById<ImageButton>(R.id.thumbs_down_button)
            .setOnDebouncedClickListener {
                itemView.findViewById<ImageButton>(R.id.thumbs_down_button).isEnabled = false
                itemView.findViewById<ImageView>(R.id.thumbs_up_button).isEnabled = false
                // Thumbs down skips the animation and the delayed text change, and the listener
                // decides what follows.
                listener.onThumbsDownClicked()
            }
    }
}
