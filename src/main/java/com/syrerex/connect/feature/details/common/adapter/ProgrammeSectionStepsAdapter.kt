/*
 * Shows a programme section's steps in a RecyclerView, marking each one completed, current or next
 * relative to the given current step id. The constructor builds the item list once through
 * buildItems. getItemViewType turns each item's state into a layout id, and onCreateViewHolder
 * inflates the holder for that id. onBindViewHolder fills the labels, wires a debounced click to
 * the StepSelectionListener and starts media loading. highlightEnabled is the only other mutable
 * state and picks the layout for the current step.
 */
package com.syrerex.connect.feature.details.common.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.syrerex.connect.R
import com.syrerex.connect.feature.details.common.viewholder.HighlightedStepViewHolder
import com.syrerex.connect.feature.details.common.viewholder.StepSelectionListener
import com.syrerex.connect.feature.details.common.viewholder.StepViewHolder
import com.syrerex.connect.models.step.Step
import com.syrerex.connect.util.WistiaMediaFetcher
import com.syrerex.connect.util.inflate
import com.syrerex.connect.util.setOnDebouncedClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ProgrammeSectionStepsAdapter(
    currentStepId: Int?,
    private val steps: List<Step>,
    private val listener: StepSelectionListener,
    private val wistiaMediaFetcher: WistiaMediaFetcher,
    private val lifecycleScope: CoroutineScope,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemViewType reads this each time the RecyclerView asks for a type. Nothing here rebinds
     * rows when it changes, so it only affects types queried afterwards.
     */
    var highlightEnabled = false
    /**
     * A filtered and numbered view of steps; adapter positions index this list, not steps.
     */
    private var items: List<StepWithState> = emptyList()

    init {
        buildItems(steps, currentStepId)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Layout resource ids double as view types, so onCreateViewHolder can inflate directly from
     * them. Only a CURRENT item with highlightEnabled gets the highlighted layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item.state) {
            StepState.COMPLETED -> R.layout.list_item_session_step
            StepState.CURRENT -> {
                if (highlightEnabled)
                    R.layout.list_item_session_step_highlighted
                else R.layout.list_item_session_step
            }
            StepState.NEXT -> R.layout.list_item_session_step
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is StepViewHolder -> {
                val step = item.step
                val isCompleted = item.state == StepState.COMPLETED
                // The listener receives the full constructor list, including steps that the
                // displayTitle filter hides.
                val onStepSelected: (Step) -> Unit = {
                    listener.onStepSelected(it, steps)
                }
                holder.itemView.findViewById<TextView>(R.id.step_number_label).text =
                    holder.itemView.context.getString(R.string.session_detail_step_item, item.stepNumber)
                holder.itemView.findViewById<TextView>(R.id.step_title_label).text = step.stepDetails.title
                // Visibility is set in both directions because a recycled holder keeps whatever
                // visibility an earlier item left.
                holder.itemView.findViewById<ConstraintLayout>(R.id.step_completed_container).visibility =
                    if (isCompleted) View.VISIBLE else View.GONE
                holder.itemView.setOnDebouncedClickListener { onStepSelected(step) }
                // Loads the step's media in the holder's scope
                holder.lifecycleScope.launch { holder.loadMedia(step) }
            }
            is HighlightedStepViewHolder -> {
                val step = item.step
                val onStepSelected: (Step) -> Unit = {
                    listener.onStepSelected(it, steps)
                }
                holder.itemView.findViewById<TextView>(R.id.step_number_label).text =
                    holder.itemView.context.getString(R.string.session_detail_step_item, item.stepNumber)
                holder.itemView.findViewById<TextView>(R.id.step_title_label).text = step.stepDetails.title
                holder.itemView.setOnDebouncedClickListener { onStepSelected(step) }
                // Loads the step's media in the holder's scope
                holder.lifecycleScope.launch { holder.loadMedia(step) }
            }
        }
    }

    /**
     * Any view type other than the two layout ids from getItemViewType throws
     * IllegalStateException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.list_item_session_step -> StepViewHolder(
                parent.inflate(R.layout.list_item_session_step),
                wistiaMediaFetcher,
                lifecycleScope,
            )
            R.layout.list_item_session_step_highlighted -> HighlightedStepViewHolder(
                parent.inflate(R.layout.list_item_session_step_highlighted),
                wistiaMediaFetcher,
                lifecycleScope,
            )
            else -> throw IllegalStateException("ViewType $viewType not taked into account")
        }
    }

    /**
     * State depends on list order: with currentStepId 2 and ids [1, 2, 3], the result is
     * COMPLETED, CURRENT, NEXT. A null id makes every step NEXT. An id that matches nothing leaves
     * every step COMPLETED, because currentFound never turns true.
     */
    private fun buildItems(list: List<Step>, currentStepId: Int?) {
        var currentFound = false
        // Filtering runs after the states are assigned, so numbering counts only titled steps. If
        // A and C have titles but B does not, A gets number 1 and C gets number 2.
        items = list.map { step ->
            when {
                currentStepId == null -> StepWithState(step, StepState.NEXT)
                step.id == currentStepId -> {
                    currentFound = true
                    StepWithState(step, StepState.CURRENT)
                }
                else -> {
                    if (currentFound) StepWithState(step, StepState.NEXT)
                    else StepWithState(step, StepState.COMPLETED)
                }
            }
        }.filter { it.step.displayTitle != null }
            .mapIndexed { index, item -> item.apply { stepNumber = index + 1 } }
    }

    /**
     * stepNumber is mutable so buildItems can fill in the 1-based position after filtering; it
     * stays 0 until then.
     */
    private data class StepWithState(
        val step: Step,
        val state: StepState,
        var stepNumber: Int = 0,
    )

    private enum class StepState {
        COMPLETED, CURRENT, NEXT
    }
}
