/*
 * Binds a collapsed steps-section row. It sets the header text for the section type and shows the
 * count of titled steps. That count goes either inside the completion group or on the plain steps
 * label, depending on whether the section is completed. Clicks anywhere on the row go to
 * StepsSectionListener with the section's data.
 */
package com.syrerex.connect.feature.details.common.viewholder

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.syrerex.connect.R
import com.syrerex.connect.feature.details.common.model.GuidedListSectionType
import com.syrerex.connect.feature.details.common.model.StepsSectionData
import com.syrerex.connect.models.step.Step
import com.syrerex.connect.util.hide
import com.syrerex.connect.util.setOnDebouncedClickListener
import com.syrerex.connect.util.show

internal class CollapsedStepsSectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(
        data: StepsSectionData,
        sectionType: GuidedListSectionType,
        listener: StepsSectionListener
    ) {
        // Steps without a displayTitle are left out of the count, the same filter
        // ProgrammeSectionStepsAdapter applies to its rows.
        val uiSteps = data.steps.filter { it.displayTitle != null }

        // The two branches differ only in the header string resource.
        when (sectionType) {
            GuidedListSectionType.PREPARATION -> {
                val stepsAreComplete = data.isCompleted
                itemView.findViewById<TextView>(R.id.section_title).text =
                    itemView.context.getString(R.string.session_detail_prep_section_header)
                updateCompletionView(uiSteps, stepsAreComplete)
            }
            GuidedListSectionType.COOKING -> {
                val stepsAreComplete = data.isCompleted
                itemView.findViewById<TextView>(R.id.section_title).text =
                    itemView.context.getString(R.string.session_detail_cook_section_header)
                updateCompletionView(uiSteps, stepsAreComplete)
            }
        }

        itemView.setOnDebouncedClickListener { listener.onSectionClicked(data) }
    }

    private fun updateCompletionView(uiSteps: List<Step>, stepsAreComplete: Boolean) {
        // Each branch sets both the group and the plain label, so a recycled row never keeps the
        // other state's views visible.
        if (stepsAreComplete) {
            itemView.findViewById<Group>(R.id.complete_section_group).show()
            itemView.findViewById<TextView>(R.id.steps_label).hide()
            itemView.findViewById<TextView>(R.id.complete_steps_label).text =
                itemView.context.getString(R.string.session_details_steps, uiSteps.size)
        } else {
            itemView.findViewById<Group>(R.id.complete_section_group).hide()
            itemView.findViewById<TextView>(R.id.steps_label).apply {
                show()
                text =
                    itemView.context.getString(R.string.session_details_steps, uiSteps.size)
            }
        }
    }
}
