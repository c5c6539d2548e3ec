package com.syrerex.connect.feature.cooksetup.ui.adapter

import android.os.Handler
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Group
import com.syrerex.connect.util.show
import com.syrerex.connect.R

/**
 * Click action for "refreshing" the cook programs shown by a
 * [CookSessionSelectionViewHolder.LoadingProgramsViewHolder].
 *
 * The refresh advice is hidden and the progress bar is shown. After one second the
 * listener is told to refresh the cook programs.
 *
 * @property holder The [CookSessionSelectionViewHolder.LoadingProgramsViewHolder] to operate on.
 */
class LoadingProgramsViewHolderBindClick(
    private val holder: CookSessionSelectionViewHolder.LoadingProgramsViewHolder,
) : (View) -> Unit {
    /**
     * Runs on every click, so repeated taps each hide the advice again and each schedule their own
     * onRefresh call one second later.
     */
    override fun invoke(it: View) {
        holder.submitItems(
            holder.headerItem(listOf(2131363191)),
            holder.listItem(
                holder.itemView
                    .findViewById<Group>(R.id.refresh_advice_group)
                    .referencedIds
                    .toList()
            ),
        )

        // Hide the text
        holder.itemView.findViewById<Group>(R.id.refresh_advice_group).visibility = View.INVISIBLE
        // Show the progress bar
        holder.itemView.findViewById<ProgressBar>(R.id.refreshing_programs_progress).show()

        // Let the loading animation run for a second before refreshing
        Handler().postDelayed({
            // Posted to the looper of the thread that handled the click, one second after the
            // advice was hidden and the progress bar shown.
            holder.listener.onRefresh()
        }, 1000L)
    }
}
