/*
 * Turns a list of CookSlotData into dashboard tiles in a RecyclerView. getItemViewType picks a
 * layout resource from each slot's variant and, for most variants, its sessionUi. That layout id
 * is the view type, so onCreateViewHolder inflates it straight into a matching holder class.
 * onBindViewHolder then dispatches on the holder class and casts cookSlots[position] back to the
 * variant that chose the layout. The cookSlots list and the connected flag are shared state read
 * at bind time, so the caller must notify the adapter after changing either; clicks go to
 * CookSlotListener, and timer-driven tiles keep countdown timers on their holders, cancelling the
 * previous timer before starting a new one.
 */
package com.syrerex.connect.feature.dashboard.ui.adapter

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.common.view.extensions.formatRemainingTime
import com.common.view.extensions.formatTime
import com.common.view.extensions.formatTimeToStep
import com.syrerex.connect.util.hide
import com.syrerex.connect.util.inflate
import com.syrerex.connect.util.setOnDebouncedClickListener
import com.syrerex.connect.util.show
import com.syrerex.connect.R
import com.syrerex.connect.feature.dashboard.viewstate.CookSlotData
import com.syrerex.connect.feature.dashboard.viewstate.CookSlotData.ActiveProbedSlot
import com.syrerex.connect.feature.dashboard.viewstate.CookSlotData.ActiveProbedSlot.GuidedProbedSlot
import com.syrerex.connect.feature.dashboard.viewstate.CookSlotData.ActiveProbedSlot.RangeProbedSlot
import com.syrerex.connect.feature.dashboard.viewstate.CookSlotData.ActiveProbedSlot.RangeProbedSlot.RangeState
import com.syrerex.connect.feature.dashboard.viewstate.CookSlotData.ActiveProbedSlot.TargetProbedSlot
import com.syrerex.connect.feature.dashboard.viewstate.CookSlotData.CookSlot
import com.syrerex.connect.feature.dashboard.viewstate.CookSlotData.InactiveProbedSlot
import com.syrerex.connect.feature.dashboard.viewstate.CookSlotData.ProbeSlotNotPluggedIn
import com.syrerex.connect.feature.dashboard.viewstate.CookSlotData.TimerCookSlot
import com.syrerex.connect.feature.dashboard.viewstate.CookStep.ActiveStep
import com.syrerex.connect.feature.dashboard.viewstate.CookStep.CompletedStep
import com.syrerex.connect.feature.dashboard.viewstate.CookStep.ProbeStep
import com.syrerex.connect.feature.dashboard.viewstate.CookStep.QueuedStep
import com.syrerex.connect.feature.dashboard.viewstate.StepAction
import com.syrerex.connect.models.Temperature
import com.syrerex.connect.models.device.TemperatureUnit
import com.syrerex.connect.models.program.CookSessionState
import com.syrerex.connect.session.ui.SessionUi
import com.syrerex.connect.ui.CircularProgressView
import com.syrerex.connect.util.TemperatureFormatter
import ui.style.applyStyle

/**
 * cookSlots is a plain var with no setter logic, so assigning a new list refreshes nothing by
 * itself. The positions handed to the bind methods index into whatever list is current when they
 * run, and a list swapped without a matching notify call can make the casts in onBindViewHolder
 * fail.
 */
internal class DashboardAdapter(
    var cookSlots: List<CookSlotData>,
    private val listener: CookSlotListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // When false, the tiles are dimmed and their actions disabled.
    var connected: Boolean = true

    override fun getItemCount(): Int {
        return cookSlots.size
    }

    /**
     * Returns a layout resource id, which doubles as the view type. Timer and target-temperature
     * slots fall back to the loading tile only for NoSessionUi. Guided, non-probed and range slots
     * also fall back for ErrorSessionUi. For example, a CookSlot in ErrorSessionUi gets the
     * loading tile, while a TimerCookSlot in ErrorSessionUi still gets the timer tile. Because the
     * when is used as an expression with no else branch, a new CookSlotData variant not covered by
     * these branches fails to compile until it is mapped here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val cookSlot = cookSlots[position]) {
            // Matched by equality rather than with is, and no session state is consulted, so this
            // slot always gets the same tile.
            ProbeSlotNotPluggedIn -> R.layout.dashboard_probe_slot_not_plugged_in_tile
            is TimerCookSlot -> when (cookSlot.sessionUi) {
                SessionUi.NoSessionUi -> R.layout.dashboard_loading_program_tile
                else -> R.layout.dashboard_timer_tile
            }
            is InactiveProbedSlot -> R.layout.dashboard_probe_slot_plugged_in_tile
            is TargetProbedSlot -> when (cookSlot.sessionUi) {
                SessionUi.NoSessionUi -> R.layout.dashboard_loading_program_tile
                else -> R.layout.dashboard_temperature_alert_tile
            }
            is GuidedProbedSlot -> when (cookSlot.sessionUi) {
                // Both loading states share one tile here; bindLoadingSlotViewHolder tells them
                // apart by reading sessionUi again.
                SessionUi.NoSessionUi, SessionUi.ErrorSessionUi -> R.layout.dashboard_loading_program_tile
                else -> R.layout.dashboard_probed_cook_tile
            }
            is CookSlot -> when (cookSlot.sessionUi) {
                SessionUi.NoSessionUi, SessionUi.ErrorSessionUi -> R.layout.dashboard_loading_program_tile
                else -> R.layout.dashboard_non_probed_cook_tile
            }
            is RangeProbedSlot -> when (cookSlot.sessionUi) {
                SessionUi.NoSessionUi, SessionUi.ErrorSessionUi -> R.layout.dashboard_loading_program_tile
                else -> R.layout.dashboard_ambient_range_tile
            }
        }
    }

    /**
     * Each layout id from getItemViewType maps to exactly one holder class, and onBindViewHolder
     * dispatches on that holder class. A new tile therefore needs matching entries here, in
     * getItemViewType and in onBindViewHolder. Views are inflated without attaching to the parent,
     * because RecyclerView attaches item views itself. Any other view type throws
     * IllegalStateException via error().
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.dashboard_ambient_range_tile ->
                AmbientRangeViewHolder(
                    parent.inflate(
                        R.layout.dashboard_ambient_range_tile,
                        attachToRoot = false
                    )
                )
            // The loading tile serves every slot variant that can be in a loading or error
            // session, so its holder cannot assume a single slot type.
            R.layout.dashboard_loading_program_tile ->
                LoadingSlotViewHolder(
                    parent.inflate(
                        R.layout.dashboard_loading_program_tile,
                        attachToRoot = false
                    )
                )
            R.layout.dashboard_non_probed_cook_tile ->
                GuidedNonProbeSlotViewHolder(
                    parent.inflate(
                        R.layout.dashboard_non_probed_cook_tile,
                        attachToRoot = false
                    )
                )
            R.layout.dashboard_probe_slot_not_plugged_in_tile ->
                EmptyProbeSlotViewHolder(
                    parent.inflate(
                        R.layout.dashboard_probe_slot_not_plugged_in_tile,
                        attachToRoot = false
                    )
                )
            R.layout.dashboard_probe_slot_plugged_in_tile ->
                ProbePluggedSlotViewHolder(
                    parent.inflate(
                        R.layout.dashboard_probe_slot_plugged_in_tile,
                        attachToRoot = false
                    )
                )
            R.layout.dashboard_probed_cook_tile ->
                GuidedProbeSlotViewHolder(
                    parent.inflate(
                        R.layout.dashboard_probed_cook_tile,
                        attachToRoot = false
                    )
                )
            R.layout.dashboard_temperature_alert_tile ->
                TargetProbeSlotViewHolder(
                    parent.inflate(
                        R.layout.dashboard_temperature_alert_tile,
                        attachToRoot = false
                    )
                )
            R.layout.dashboard_timer_tile ->
                TimerSlotViewHolder(
                    parent.inflate(
                        R.layout.dashboard_timer_tile,
                        attachToRoot = false
                    )
                )
            else -> error("Invalid View Type")
        }
    }

    /**
     * Holders are recycled across positions, so each branch must set every visibility, alpha,
     * text, colour and enabled flag that any of its paths changes. A property left unset keeps the
     * value from the holder's previous slot. The casts below hold only because getItemViewType
     * chose the layout from the same list entry.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is EmptyProbeSlotViewHolder -> {
                // Wired on every bind whatever the connection state; this tile shows no slot data.
                val clickListener = { listener.onNoProbedTileClick() }
                holder.itemView.findViewById<ConstraintLayout>(R.id.tile_root_container)
                    .setOnDebouncedClickListener { clickListener() }
            }
            is ProbePluggedSlotViewHolder -> {
                // The cast holds because only InactiveProbedSlot maps to the plugged-in layout.
                val cookSlot = cookSlots[position] as InactiveProbedSlot
                val connected = connected
                // The slot id is captured at bind time, so a click reports the slot this holder
                // showed when it was last bound.
                val onClick = { listener.onSetTargetTemperature(cookSlot.cookSlotId) }

                // Full opacity while connected, 0.4 when not; the same value is applied to all
                // four text views below.
                val currentTemperatureAlpha = if (connected) 1.0f else 0.4f
                holder.itemView.findViewById<TextView>(R.id.current_temperature).alpha =
                    currentTemperatureAlpha
                holder.itemView.findViewById<TextView>(R.id.probe_slot_number).alpha =
                    currentTemperatureAlpha
                holder.itemView.findViewById<TextView>(R.id.current_temperature_unit).alpha =
                    currentTemperatureAlpha
                holder.itemView.findViewById<TextView>(R.id.probe_description).alpha =
                    currentTemperatureAlpha

                // Invalid and Unknown temperatures show the placeholder. A Valid one shows its
                // celsius or fahrenheit value according to the slot's unit, reached through the
                // smart cast to Temperature.Valid. MILLICELSIUS and UNKNOWN units fall back to the
                // placeholder.
                holder.itemView.findViewById<TextView>(R.id.current_temperature).text =
                    when (cookSlot.temperature) {
                        Temperature.Invalid, Temperature.Unknown -> holder.itemView.context.getString(
                            R.string.dash_placeholder
                        )
                        is Temperature.Valid -> when (cookSlot.temperatureUnit) {
                            TemperatureUnit.MILLICELSIUS -> holder.itemView.context.getString(R.string.dash_placeholder)
                            TemperatureUnit.CELSIUS ->
                                cookSlot.temperature.celsius.toString()
                            TemperatureUnit.FAHRENHEIT ->
                                cookSlot.temperature.fahrenheit.toString()
                            TemperatureUnit.UNKNOWN ->
                                holder.itemView.context.getString(R.string.dash_placeholder)
                        }
                    }

                holder.itemView.findViewById<TextView>(R.id.probe_slot_number).text =
                    cookSlot.probeSlotNumber.toString()

                holder.itemView.findViewById<TextView>(R.id.current_temperature_unit).text =
                    when (cookSlot.temperatureUnit) {
                        // A slot with MILLICELSIUS must not reach this tile. The value line above
                        // tolerates that unit, but this line throws IllegalArgumentException and
                        // aborts the bind.
                        TemperatureUnit.MILLICELSIUS -> throw IllegalArgumentException("Don't show millicelsius in the UI.")
                        TemperatureUnit.CELSIUS ->
                            holder.itemView.context.getString(R.string.celsius_indicator)
                        TemperatureUnit.FAHRENHEIT ->
                            holder.itemView.context.getString(R.string.fahrenheit_indicator)
                        // An UNKNOWN unit leaves the unit label empty rather than showing the
                        // placeholder.
                        TemperatureUnit.UNKNOWN -> ""
                    }

                // The probe number is formatted into the dashboard_tile_probe string resource.
                holder.itemView.findViewById<TextView>(R.id.probe_description).text =
                    holder.itemView.context.getString(
                        R.string.dashboard_tile_probe,
                        cookSlot.probeSlotNumber
                    )

                holder.itemView.findViewById<ConstraintLayout>(R.id.tile_root_container)
                    .setOnDebouncedClickListener { onClick() }
            }
            is GuidedNonProbeSlotViewHolder -> bindGuidedNonProbeSlotViewHolder(position, holder)
            is TargetProbeSlotViewHolder -> {
                // Only a TargetProbedSlot whose sessionUi is not NoSessionUi maps to this layout,
                // so the cast holds.
                val cookSlot = cookSlots[position] as TargetProbedSlot
                val connected = connected

                val onClick = { listener.onTileClick(cookSlot.cookSlotId) }
                // Both actions report cookSlotId, read as a property here, while the other tiles
                // call id().
                val onRemoveClick = { listener.onRemoveTemperatureCueTileClick(cookSlot.cookSlotId) }

                // Resets the remove action to its idle look on each bind: spinner hidden, label
                // shown.
                holder.itemView.findViewById<ProgressBar>(R.id.action_in_progress).hide()
                holder.itemView.findViewById<TextView>(R.id.remove_temperature_alert).show()
                val actionableView = holder.itemView.findViewById<LinearLayout>(R.id.action_container)
                // The remove action is disabled while disconnected, but the click listener is
                // attached in both cases, so isEnabled is the only gate set here. Whether the
                // action is visible at all is decided further down by isComplete.
                actionableView.isEnabled = connected
                actionableView.setOnDebouncedClickListener {
                    onRemoveClick()
                }

                // Value and unit come from TemperatureFormatter with the slot's unit, so this
                // tile, unlike the plugged-in tile, leaves unit handling to the formatter.
                holder.itemView.findViewById<TextView>(R.id.current_temperature).text =
                    TemperatureFormatter.formatValue(
                        holder.itemView.context,
                        cookSlot.currentTemperature,
                        cookSlot.temperatureUnit
                    )
                holder.itemView.findViewById<TextView>(R.id.current_temperature_unit).text =
                    TemperatureFormatter.formatUnit(
                        holder.itemView.context,
                        cookSlot.temperatureUnit
                    )

                // A missing target temperature is passed to the formatter as Temperature.Unknown
                // rather than as null.
                holder.itemView.findViewById<TextView>(R.id.target_temperature).text =
                    TemperatureFormatter.formatTemperature(
                        holder.itemView.context,
                        cookSlot.targetTemperature ?: Temperature.Unknown,
                        cookSlot.temperatureUnit,
                        false
                    )

                holder.itemView.findViewById<CircularProgressView>(R.id.timer_progress_view).run {
                    // Connection and activity are checked first. A tile that is complete but
                    // inactive or offline still gets the no-connection style; the Complete style
                    // applies only to a connected, active and complete slot.
                    val style = when {
                        !connected || !cookSlot.isActive -> R.style.DashboardTileProgressNoConnection
                        cookSlot.isComplete -> R.style.DashboardTileProgressComplete
                        else -> R.style.DashboardTileProgressDefault
                    }
                    applyStyle(style)
                }

                holder.itemView.findViewById<TextView>(R.id.probe_slot_number).text =
                    cookSlot.probeSlotNumber.toString()

                // Dark grey is the default bell tint; only a complete slot switches to the
                // step_complete colour, and the chosen tint is applied once after the branch.
                var tint = ContextCompat.getColor(holder.itemView.context, R.color.darkGrey)

                // A complete slot shows the remove action, swaps the bell for the step-complete
                // icon and pins the ring at 100 whatever cookSlot.progress holds. An incomplete
                // slot hides the action and shows its own progress.
                if (cookSlot.isComplete) {
                    holder.itemView.findViewById<LinearLayout>(R.id.action_container).show()
                    holder.itemView.findViewById<ImageView>(R.id.alert_icon)
                        .setImageResource(R.drawable.ic_step_complete)
                    tint = ContextCompat.getColor(holder.itemView.context, R.color.step_complete)
                    holder.itemView.findViewById<CircularProgressView>(R.id.timer_progress_view).progress =
                        100f
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.action_container).hide()
                    holder.itemView.findViewById<ImageView>(R.id.alert_icon)
                        .setImageResource(R.drawable.ic_bell)
                    holder.itemView.findViewById<CircularProgressView>(R.id.timer_progress_view).progress =
                        cookSlot.progress
                }
                holder.itemView.findViewById<ImageView>(R.id.alert_icon).imageTintList =
                    ColorStateList.valueOf(tint)

                holder.itemView.findViewById<ConstraintLayout>(R.id.tile_root_container)
                    .setOnDebouncedClickListener {
                        onClick()
                    }
                // Three cases. Connected and active shows everything at full opacity. Connected
                // but inactive keeps full opacity, except for a dimmed alert icon, and replaces
                // the current temperature with the placeholder. Disconnected dims every view to
                // 0.4 but keeps the last temperature text.
                if (connected) {
                    if (cookSlot.isActive) {
                        holder.itemView.findViewById<TextView>(R.id.current_temperature).alpha = 1f
                        holder.itemView.findViewById<TextView>(R.id.current_temperature_unit).alpha = 1f
                        holder.itemView.findViewById<TextView>(R.id.target_temperature).alpha = 1f
                        holder.itemView.findViewById<TextView>(R.id.probe_slot_number).alpha = 1f

                        holder.itemView.findViewById<TextView>(R.id.alert_title).alpha = 1f
                        holder.itemView.findViewById<ImageView>(R.id.alert_icon).alpha = 1f

                        holder.itemView.findViewById<TextView>(R.id.remove_temperature_alert).alpha = 1f
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.current_temperature).alpha = 1f
                        holder.itemView.findViewById<TextView>(R.id.current_temperature_unit).alpha = 1f
                        holder.itemView.findViewById<TextView>(R.id.target_temperature).alpha = 1f
                        holder.itemView.findViewById<TextView>(R.id.probe_slot_number).alpha = 1f

                        holder.itemView.findViewById<TextView>(R.id.alert_title).alpha = 1f
                        holder.itemView.findViewById<TextView>(R.id.remove_temperature_alert).alpha = 1f
                        holder.itemView.findViewById<ImageView>(R.id.alert_icon).alpha = 0.4f

                        // This overwrites the formatted temperature set earlier, so it must stay
                        // after that assignment.
                        holder.itemView.findViewById<TextView>(R.id.current_temperature).text =
                            holder.itemView.context.getString(R.string.dash_placeholder)
                    }
                } else {
                    holder.itemView.findViewById<TextView>(R.id.current_temperature).alpha = 0.4f
                    holder.itemView.findViewById<TextView>(R.id.current_temperature_unit).alpha = 0.4f
                    holder.itemView.findViewById<TextView>(R.id.target_temperature).alpha = 0.4f
                    holder.itemView.findViewById<TextView>(R.id.probe_slot_number).alpha = 0.4f

                    holder.itemView.findViewById<TextView>(R.id.alert_title).alpha = 0.4f
                    holder.itemView.findViewById<ImageView>(R.id.alert_icon).alpha = 0.4f

                    holder.itemView.findViewById<TextView>(R.id.remove_temperature_alert).alpha = 0.4f
                }
            }
            is GuidedProbeSlotViewHolder -> {
                // Only a GuidedProbedSlot whose sessionUi is neither NoSessionUi nor
                // ErrorSessionUi maps to this layout.
                val cookSlot = cookSlots[position] as GuidedProbedSlot
                val connected = connected
                val onTileClick = { listener.onTileClick(cookSlot.id()) }
                val onActionClick = { listener.onActionClick(cookSlot.id()) }

                // The action container starts enabled, but the step branch and the highlight and
                // connection block below may turn it off again; the last write wins. For example,
                // an ActiveStep sets it true, yet if the tile is disconnected the block further
                // down sets it false.
                holder.itemView.findViewById<ProgressBar>(R.id.action_in_progress).hide()
                holder.itemView.findViewById<ConstraintLayout>(R.id.action_container)
                    .apply {
                        isEnabled = true
                        setOnDebouncedClickListener {
                            onActionClick()
                        }
                    }

                holder.itemView.findViewById<TextView>(R.id.current_temperature).text =
                    TemperatureFormatter.formatValue(
                        holder.itemView.context,
                        cookSlot.currentTemperature,
                        cookSlot.temperatureUnit
                    )

                holder.itemView.findViewById<TextView>(R.id.current_temperature_unit).text =
                    TemperatureFormatter.formatUnit(
                        holder.itemView.context,
                        cookSlot.temperatureUnit
                    )

                holder.itemView.findViewById<TextView>(R.id.probe_slot_number).text =
                    cookSlot.probeSlotNumber.toString()

                holder.itemView.findViewById<TextView>(R.id.step_title).text =
                    cookSlot.stepTitle

                // Specs are joined with " - ", so a list of "A" and "B" reads "A - B". trim strips
                // whitespace only at the ends of the joined text, and an empty list hides the
                // view.
                if (cookSlot.programSpecs.isNotEmpty()) {
                    holder.itemView.findViewById<TextView>(R.id.program_specs).apply {
                        text = cookSlot.programSpecs.joinToString(" - ").trim()
                        show()
                    }
                } else {
                    holder.itemView.findViewById<TextView>(R.id.program_specs).hide()
                }

                holder.itemView.findViewById<ConstraintLayout>(R.id.tile_root_container)
                    .setOnDebouncedClickListener {
                        onTileClick()
                    }

                // Each handled step type shows its own action container and hides the others,
                // because a recycled holder may still show the container of a different step. Any
                // other step type changes none of these views.
                when (val step = cookSlot.step) {
                    is ActiveStep -> {
                        holder.itemView.findViewById<ImageView>(R.id.step_complete_icon).hide()
                        holder.itemView.findViewById<TextView>(R.id.remaining_time).show()
                        holder.itemView.findViewById<TextView>(R.id.target_temperature).show()
                        holder.itemView.findViewById<ConstraintLayout>(R.id.rest_step_action_container)
                            .hide()
                        holder.itemView.findViewById<LinearLayout>(R.id.remove_program_action_container)
                            .hide()
                        holder.itemView.findViewById<ConstraintLayout>(R.id.final_rest_step_action_container)
                            .hide()
                        holder.itemView.findViewById<ConstraintLayout>(R.id.active_step_action_container)
                            .show()
                        // The action stays enabled for an active step unless the highlight or
                        // connection check below disables it.
                        holder.itemView.findViewById<ConstraintLayout>(R.id.action_container).isEnabled =
                            true
                        holder.itemView.findViewById<CircularProgressView>(R.id.timer_progress_view).progress =
                            step.progress

                        holder.itemView.findViewById<TextView>(R.id.now_active_step).text =
                            holder.itemView.context.getString(
                                R.string.dashboard_tile_now
                            )

                        // A null remaining time leaves the label blank.
                        holder.itemView.findViewById<TextView>(R.id.remaining_time).text =
                            step.remainingTime?.let { formatRemainingTime(it, holder.itemView.context) }
                                ?: ""

                        // A connect-probe action always shows the fixed connect-probe string; any
                        // other action uses the step's own actionTitle.
                        if (step.action is StepAction.ConnectProbeAction) {
                            holder.itemView.findViewById<TextView>(R.id.active_step_action_title).setText(
                                R.string.dashboard_tile_connect_probe
                            )
                        } else {
                            holder.itemView.findViewById<TextView>(R.id.active_step_action_title).text =
                                step.actionTitle
                        }

                        // Copied to a local so the null check applies to the same value passed to
                        // the formatter. Without a target, the label is hidden again even though
                        // it was shown at the top of this branch.
                        val targetTemperature = step.targetTemperature
                        if (targetTemperature != null) {
                            holder.itemView.findViewById<TextView>(R.id.target_temperature).show()
                            holder.itemView.findViewById<TextView>(R.id.target_temperature).text =
                                TemperatureFormatter.formatTemperature(
                                    holder.itemView.context,
                                    targetTemperature,
                                    cookSlot.temperatureUnit,
                                    false
                                )
                        } else {
                            holder.itemView.findViewById<TextView>(R.id.target_temperature).hide()
                        }
                    }
                    is ProbeStep -> {
                        holder.itemView.findViewById<ImageView>(R.id.step_complete_icon).hide()
                        holder.itemView.findViewById<TextView>(R.id.remaining_time).show()
                        holder.itemView.findViewById<TextView>(R.id.target_temperature).show()
                        holder.itemView.findViewById<LinearLayout>(R.id.remove_program_action_container)
                            .hide()
                        holder.itemView.findViewById<ConstraintLayout>(R.id.active_step_action_container)
                            .hide()
                        // While a probe step runs, the action container is disabled and both the
                        // remove and active-step actions are hidden.
                        holder.itemView.findViewById<ConstraintLayout>(R.id.action_container).isEnabled =
                            false
                        holder.itemView.findViewById<CircularProgressView>(R.id.timer_progress_view).progress =
                            step.progress
                        holder.itemView.findViewById<TextView>(R.id.remaining_time).text =
                            formatRemainingTime(
                                step.remainingTime,
                                holder.itemView.context
                            )

                        // A timeToStep of exactly 0 switches to the final-rest container and shows
                        // the step title there. Any other value, say 5, shows the rest container
                        // with the incoming step title and that value formatted by
                        // formatTimeToStep.
                        if (step.timeToStep == 0L) {
                            holder.itemView.findViewById<ConstraintLayout>(R.id.rest_step_action_container)
                                .hide()
                            holder.itemView.findViewById<ConstraintLayout>(R.id.final_rest_step_action_container)
                                .show()
                            holder.itemView.findViewById<TextView>(R.id.resting_user_action_title).text =
                                step.title
                        } else {
                            holder.itemView.findViewById<TextView>(R.id.incoming_step_title).text =
                                step.title

                            holder.itemView.findViewById<ConstraintLayout>(R.id.rest_step_action_container)
                                .show()
                            holder.itemView.findViewById<ConstraintLayout>(R.id.final_rest_step_action_container)
                                .hide()
                            // Rendered once per bind; unlike the non-probed tile, no timer updates
                            // this countdown between binds.
                            holder.itemView.findViewById<TextView>(R.id.time_to_step).text =
                                step.timeToStep.formatTimeToStep(holder.itemView.context)
                        }

                        val targetTemperature = step.targetTemperature
                        if (targetTemperature != null) {
                            holder.itemView.findViewById<TextView>(R.id.target_temperature).show()
                            holder.itemView.findViewById<TextView>(R.id.target_temperature).text =
                                TemperatureFormatter.formatTemperature(
                                    holder.itemView.context,
                                    targetTemperature,
                                    cookSlot.temperatureUnit,
                                    false
                                )
                        } else {
                            holder.itemView.findViewById<TextView>(R.id.target_temperature).hide()
                        }
                    }
                    is CompletedStep -> {
                        // A completed step hides the target, shows the complete icon and offers
                        // the remove-program action. remaining_time is made INVISIBLE, which keeps
                        // its layout space.
                        holder.itemView.findViewById<TextView>(R.id.target_temperature).hide()
                        holder.itemView.findViewById<ImageView>(R.id.step_complete_icon).show()
                        holder.itemView.findViewById<TextView>(R.id.remaining_time).visibility =
                            View.INVISIBLE
                        holder.itemView.findViewById<ConstraintLayout>(R.id.rest_step_action_container)
                            .hide()
                        holder.itemView.findViewById<ConstraintLayout>(R.id.active_step_action_container)
                            .hide()
                        holder.itemView.findViewById<ConstraintLayout>(R.id.final_rest_step_action_container)
                            .hide()
                        holder.itemView.findViewById<LinearLayout>(R.id.remove_program_action_container)
                            .show()
                        holder.itemView.findViewById<ConstraintLayout>(R.id.action_container).isEnabled =
                            true

                        // The ring is pinned at 100 regardless of the step's own progress.
                        holder.itemView.findViewById<CircularProgressView>(R.id.timer_progress_view).progress =
                            100f

                        holder.itemView.findViewById<TextView>(R.id.remove_program_alert).setText(
                            R.string.dashboard_tile_program_cta_remove
                        )
                    }
                    else -> {
                    }
                }

                // Alpha and enablement follow connection first, then highlight. Connected and
                // highlighted puts everything at full opacity, and the step branch's enabled state
                // stands. Connected but not highlighted disables the action, replaces the current
                // temperature with the placeholder, and drops remaining time and every step action
                // container to 0.4. Disconnected disables the action, puts everything at 0.4 and
                // makes remaining time fully transparent.
                val isHighlighted = cookSlot.isHighlighted
                if (connected) {
                    if (isHighlighted) {
                        holder.itemView.findViewById<TextView>(R.id.current_temperature).alpha = 1f
                        holder.itemView.findViewById<TextView>(R.id.current_temperature_unit).alpha = 1f

                        holder.itemView.findViewById<TextView>(R.id.target_temperature).alpha = 1f
                        holder.itemView.findViewById<TextView>(R.id.probe_slot_number).alpha = 1f
                        holder.itemView.findViewById<TextView>(R.id.step_title).alpha = 1f

                        holder.itemView.findViewById<TextView>(R.id.program_specs).alpha = 1f

                        holder.itemView.findViewById<TextView>(R.id.remaining_time).alpha = 1f
                        holder.itemView.findViewById<LinearLayout>(R.id.remove_program_action_container).alpha =
                            1f
                        holder.itemView.findViewById<ConstraintLayout>(R.id.final_rest_step_action_container).alpha =
                            1f
                        holder.itemView.findViewById<ConstraintLayout>(R.id.rest_step_action_container).alpha =
                            1f
                        holder.itemView.findViewById<ConstraintLayout>(R.id.active_step_action_container).alpha =
                            1f
                    } else {
                        holder.itemView.findViewById<ConstraintLayout>(R.id.action_container).isEnabled =
                            false
                        holder.itemView.findViewById<TextView>(R.id.current_temperature).alpha = 1f
                        // Replaces the formatted temperature written earlier in this branch, so it
                        // must stay after that assignment.
                        holder.itemView.findViewById<TextView>(R.id.current_temperature).text =
                            holder.itemView.context.getString(
                                R.string.dash_placeholder
                            )

                        holder.itemView.findViewById<TextView>(R.id.current_temperature_unit).alpha = 1f

                        holder.itemView.findViewById<TextView>(R.id.target_temperature).alpha = 1f
                        holder.itemView.findViewById<TextView>(R.id.probe_slot_number).alpha = 1f
                        holder.itemView.findViewById<TextView>(R.id.step_title).alpha = 1f

                        holder.itemView.findViewById<TextView>(R.id.program_specs).alpha = 1f

                        holder.itemView.findViewById<TextView>(R.id.remaining_time).alpha = 0.4f

                        holder.itemView.findViewById<LinearLayout>(R.id.remove_program_action_container).alpha =
                            0.4f

                        holder.itemView.findViewById<ConstraintLayout>(R.id.final_rest_step_action_container).alpha =
                            0.4f

                        holder.itemView.findViewById<ConstraintLayout>(R.id.rest_step_action_container).alpha =
                            0.4f
                        holder.itemView.findViewById<ConstraintLayout>(R.id.active_step_action_container).alpha =
                            0.4f
                    }
                } else {
                    holder.itemView.findViewById<ConstraintLayout>(R.id.action_container).isEnabled =
                        false
                    holder.itemView.findViewById<TextView>(R.id.current_temperature).alpha = 0.4f
                    holder.itemView.findViewById<TextView>(R.id.current_temperature_unit).alpha = 0.4f
                    holder.itemView.findViewById<TextView>(R.id.target_temperature).alpha = 0.4f
                    holder.itemView.findViewById<TextView>(R.id.probe_slot_number).alpha = 0.4f
                    holder.itemView.findViewById<TextView>(R.id.step_title).alpha = 0.4f
                    holder.itemView.findViewById<TextView>(R.id.program_specs).alpha = 0.4f
                    // Alpha 0 hides the remaining time completely while it still takes its layout
                    // space.
                    holder.itemView.findViewById<TextView>(R.id.remaining_time).alpha = 0.0f
                    holder.itemView.findViewById<LinearLayout>(R.id.remove_program_action_container).alpha =
                        0.4f
                    holder.itemView.findViewById<ConstraintLayout>(R.id.final_rest_step_action_container).alpha =
                        0.4f
                    holder.itemView.findViewById<ConstraintLayout>(R.id.rest_step_action_container).alpha =
                        0.4f
                    holder.itemView.findViewById<ConstraintLayout>(R.id.active_step_action_container).alpha =
                        0.4f
                }

                holder.itemView.findViewById<CircularProgressView>(R.id.timer_progress_view).run {
                    // Disconnected or non-highlighted tiles get the no-connection style before
                    // completion is checked, so a completed step shows the Complete style only
                    // when connected and highlighted.
                    val style = when {
                        !connected || !isHighlighted -> R.style.DashboardTileProgressNoConnection
                        cookSlot.step is CompletedStep -> R.style.DashboardTileProgressComplete
                        else -> R.style.DashboardTileProgressDefault
                    }
                    applyStyle(style)
                }
            }
            is TimerSlotViewHolder -> {
                // The timer tile is chosen for a TimerCookSlot with any sessionUi other than
                // NoSessionUi, so the cast holds.
                val cookSlot = cookSlots[position] as TimerCookSlot
                val connected = connected
                val onClick = { listener.onTileClick(cookSlot.id()) }
                val onRemoveClick = { listener.onRemoveTimerClick(cookSlot.id()) }

                // A null elapsed time shows the placeholder; otherwise formatTime renders it.
                // timeLeft below follows the same rule.
                if (cookSlot.elapsedTime != null) {
                    holder.itemView.findViewById<TextView>(R.id.timer_time).text =
                        cookSlot.elapsedTime.formatTime()
                } else {
                    holder.itemView.findViewById<TextView>(R.id.timer_time).text =
                        holder.itemView.context.getString(
                            R.string.dash_placeholder
                        )
                }

                if (cookSlot.timeLeft != null) {
                    holder.itemView.findViewById<TextView>(R.id.time_left).text =
                        cookSlot.timeLeft.formatTime()
                } else {
                    holder.itemView.findViewById<TextView>(R.id.time_left).text =
                        holder.itemView.context.getString(
                            R.string.dash_placeholder
                        )
                }
                // Any timer from a previous bind is cancelled first. It was built with this same
                // holder, so leaving it running would let it keep acting on a view that now shows
                // another slot. A new timer starts only when timeLeft is known; otherwise the
                // field keeps the cancelled timer.
                holder.countDownTimer?.cancel()
                if (cookSlot.timeLeft != null) {
                    holder.countDownTimer =
                        TimerSlotCountDownTimer(
                            holder,
                            cookSlot,
                            cookSlot.timeLeft,
                            1000L
                        ).apply { start() }
                }

                // The remove-timer action appears only once the session state is COMPLETED; it is
                // wired on every bind below and enabled only while connected.
                holder.itemView.findViewById<LinearLayout>(R.id.action_container).visibility =
                    if (cookSlot.session.state == CookSessionState.COMPLETED) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                holder.itemView.findViewById<ConstraintLayout>(R.id.tile_root_container)
                    .setOnDebouncedClickListener {
                        onClick()
                    }

                // Same idle reset as the temperature-alert tile: spinner hidden and label shown.
                // The remove action is enabled only while connected, though its listener is
                // attached on every bind.
                holder.itemView.findViewById<ProgressBar>(R.id.action_progress).hide()
                holder.itemView.findViewById<TextView>(R.id.remove_timer_alert).show()
                val actionableView = holder.itemView.findViewById<LinearLayout>(R.id.action_container)
                actionableView.isEnabled = connected
                actionableView.setOnDebouncedClickListener {
                    onRemoveClick()
                }

                holder.itemView.findViewById<CircularProgressView>(R.id.timer_progress_view).run {
                    // Disconnected timers use the inverted no-connection style, and the progress
                    // value is written after the style is applied.
                    val style = when {
                        !connected -> R.style.DashboardTileProgressNoConnection_Inverted
                        else -> R.style.DashboardTileProgressTimer
                    }
                    applyStyle(style)

                    progress = cookSlot.progress
                }

                // Only opacity changes with the connection here; the countdown started above runs
                // whether or not the tile is connected.
                if (connected) {
                    holder.itemView.findViewById<TextView>(R.id.time_left).alpha = 1f
                    holder.itemView.findViewById<TextView>(R.id.timer_time).alpha = 1f
                    holder.itemView.findViewById<TextView>(R.id.timer_title).alpha = 1f
                    holder.itemView.findViewById<TextView>(R.id.remove_timer_alert).alpha = 1f
                } else {
                    holder.itemView.findViewById<TextView>(R.id.time_left).alpha = 0.4f
                    holder.itemView.findViewById<TextView>(R.id.timer_time).alpha = 0.4f
                    holder.itemView.findViewById<TextView>(R.id.timer_title).alpha = 0.4f
                    holder.itemView.findViewById<TextView>(R.id.remove_timer_alert).alpha = 0.4f
                }
            }
            is LoadingSlotViewHolder -> bindLoadingSlotViewHolder(position, holder)
            is AmbientRangeViewHolder -> bindRangeProbeSlotViewHolder(position, holder)
        }
    }

    /**
     * Binds a non-probed guided tile from a CookSlot, accepting only QueuedStep and CompletedStep;
     * any other step throws IllegalStateException. The holder keeps two timers. stepTimer,
     * replaced only for a queued step, rewrites time_to_step. totalTimer is cancelled on every
     * bind and restarted only when both timeLeft and totalTime are known; it rewrites time_left.
     * Each is cancelled before its replacement, so a recycled holder never gets a second timer
     * writing the same label.
     */
    fun bindGuidedNonProbeSlotViewHolder(position: Int, holder: GuidedNonProbeSlotViewHolder) {
        val cookSlot = cookSlots[position] as CookSlot
        val connected = connected

        val onTileClick = { listener.onTileClick(cookSlot.id()) }
        val onActionClick = { listener.onActionClick(cookSlot.id()) }

        holder.itemView.findViewById<ProgressBar>(R.id.action_in_progress).hide()
        // Enabled here, then disabled for a queued step or when disconnected; the last write wins.
        val actionableView = holder.itemView.findViewById<ConstraintLayout>(R.id.action_container)
        actionableView.isEnabled = true
        actionableView.setOnDebouncedClickListener {
            onActionClick()
        }

        // Unlike the probed tile, the joined specs go into program_title; an empty list hides it.
        if (cookSlot.programSpecs.isNotEmpty()) {
            holder.itemView.findViewById<TextView>(R.id.program_title).apply {
                text = cookSlot.programSpecs.joinToString(" - ").trim()
                show()
            }
        } else {
            holder.itemView.findViewById<TextView>(R.id.program_title).hide()
        }

        holder.itemView.findViewById<TextView>(R.id.step_title).text = cookSlot.stepTitle
        holder.itemView.findViewById<ConstraintLayout>(R.id.tile_root_container)
            .setOnDebouncedClickListener {
                onTileClick()
            }

        // A queued step shows the rest container with the incoming step title and a live
        // countdown; a completed step shows the complete icon and the remove-program action
        // instead.
        when (val step = cookSlot.step) {
            is QueuedStep -> {
                holder.itemView.findViewById<ImageView>(R.id.step_complete_icon).hide()
                holder.itemView.findViewById<ConstraintLayout>(R.id.rest_step_action_container)
                    .show()
                holder.itemView.findViewById<LinearLayout>(R.id.remove_program_action_container)
                    .hide()
                holder.itemView.findViewById<ConstraintLayout>(R.id.action_container).isEnabled =
                    false
                // Initial text only; when totalTimer is started below, it takes over updating this
                // label.
                holder.itemView.findViewById<TextView>(R.id.time_left).text =
                    cookSlot.timeLeft?.formatTime() ?: ""

                holder.itemView.findViewById<CircularProgressView>(R.id.non_probed_step_progress).progress =
                    cookSlot.progress

                holder.itemView.findViewById<TextView>(R.id.time_to_step).text =
                    step.timeToStep.formatTimeToStep(holder.itemView.context)
                holder.itemView.findViewById<TextView>(R.id.incoming_step_title).text =
                    step.title

                // The callback captures this holder, so the previous stepTimer must be cancelled
                // before a new one starts, or both would write time_to_step. step.timeToStep is
                // passed as both of the first two timing arguments.
                holder.stepTimer?.cancel()
                holder.stepTimer = TickingCountDownTimer(
                    { timeLeft: Long ->
                        holder.itemView.findViewById<TextView>(R.id.time_to_step).text =
                            timeLeft.formatTimeToStep(holder.itemView.context)
                    },
                    step.timeToStep,
                    step.timeToStep,
                    1000L
                ).apply { start() }
            }
            is CompletedStep -> {
                holder.itemView.findViewById<ImageView>(R.id.step_complete_icon).show()
                holder.itemView.findViewById<ConstraintLayout>(R.id.rest_step_action_container)
                    .hide()
                holder.itemView.findViewById<LinearLayout>(R.id.remove_program_action_container)
                    .show()
                // Completed steps still show the remaining total time, while the ring is pinned at
                // 100 below.
                holder.itemView.findViewById<TextView>(R.id.time_left).text =
                    cookSlot.timeLeft?.formatTime() ?: ""
                holder.itemView.findViewById<ConstraintLayout>(R.id.action_container).isEnabled =
                    true

                holder.itemView.findViewById<CircularProgressView>(R.id.non_probed_step_progress).progress =
                    100f

                holder.itemView.findViewById<TextView>(R.id.remove_program_action_title).text =
                    holder.itemView.context.getString(R.string.dashboard_tile_program_cta_remove)
            }
            else -> {
                // getItemViewType sends every CookSlot without a NoSessionUi or ErrorSessionUi
                // session here, so its step must be queued or completed, or this throws.
                error("Step data of type $step cannot be part of Non Probed steps")
            }
        }

        holder.totalTimer?.cancel()
        // totalTime is only checked, not passed on. A slot with timeLeft but no totalTime keeps
        // the static text set above, and no timer ticks. The old totalTimer is cancelled either
        // way.
        if (cookSlot.timeLeft != null && cookSlot.totalTime != null) {
            holder.totalTimer = TickingCountDownTimer(
                { timeLeft: Long ->
                    holder.itemView.findViewById<TextView>(R.id.time_left).text =
                        timeLeft.formatTime()
                },
                cookSlot.timeLeft,
                cookSlot.timeLeft,
                1000L
            ).apply { start() }
        }

        // Disconnected tiles disable the action, dim text and containers to 0.4 and make the
        // complete icon fully transparent.
        if (connected) {
            holder.itemView.findViewById<TextView>(R.id.step_title).alpha = 1f
            holder.itemView.findViewById<TextView>(R.id.program_title).alpha = 1f
            holder.itemView.findViewById<ImageView>(R.id.step_complete_icon).alpha = 1f
            holder.itemView.findViewById<LinearLayout>(R.id.remove_program_action_container).alpha =
                1f
            holder.itemView.findViewById<ConstraintLayout>(R.id.rest_step_action_container).alpha =
                1f
        } else {
            holder.itemView.findViewById<ConstraintLayout>(R.id.action_container).isEnabled =
                false
            holder.itemView.findViewById<TextView>(R.id.step_title).alpha = 0.4f
            holder.itemView.findViewById<TextView>(R.id.program_title).alpha = 0.4f

            // Alpha 0 removes the complete icon from sight entirely instead of dimming it.
            holder.itemView.findViewById<ImageView>(R.id.step_complete_icon).alpha = 0f

            holder.itemView.findViewById<LinearLayout>(R.id.remove_program_action_container).alpha =
                0.4f
            holder.itemView.findViewById<ConstraintLayout>(R.id.rest_step_action_container).alpha =
                0.4f
        }

        holder.itemView.findViewById<CircularProgressView>(R.id.non_probed_step_progress).run {
            // Unlike the probed tile, only the connection is checked before completion here, since
            // this tile has no highlight state.
            val style = when {
                !connected -> R.style.DashboardTileProgressNoConnection
                cookSlot.step is CompletedStep -> R.style.DashboardTileProgressComplete
                else -> R.style.DashboardTileProgressDefault
            }
            applyStyle(style)
        }
    }

    /**
     * Shared bind for every slot whose session is loading or failed. A probe number exists only
     * for ActiveProbedSlot, which exposes probeNumber() and sessionUi() as functions. CookSlot and
     * TimerCookSlot expose sessionUi as a property. getItemViewType never gives this layout to
     * ProbeSlotNotPluggedIn or InactiveProbedSlot, so the error branch is not reached for them.
     */
    fun bindLoadingSlotViewHolder(position: Int, holder: LoadingSlotViewHolder) {
        val cookSlot = cookSlots[position]
        val probeNumber = if (cookSlot is ActiveProbedSlot) cookSlot.probeNumber() else null
        val sessionUi = when (cookSlot) {
            is ActiveProbedSlot -> cookSlot.sessionUi()
            is CookSlot -> cookSlot.sessionUi
            is TimerCookSlot -> cookSlot.sessionUi
            else -> error("No CookSlot with SessionUI of type $cookSlot")
        }
        // The retry callback receives the whole slot, not only its id.
        val onRetry = { listener.onRetry(cookSlot) }

        // Only NoSessionUi and ErrorSessionUi lead to this layout, so the else branch is not
        // reached through getItemViewType. NoSessionUi delegates to holder.showLoading().
        // ErrorSessionUi hides the progress and loading labels and shows the error views and the
        // retry container.
        when (sessionUi) {
            SessionUi.NoSessionUi -> {
                holder.showLoading()
            }
            SessionUi.ErrorSessionUi -> {
                holder.itemView.findViewById<ProgressBar>(R.id.loading_program_progress).hide()
                holder.itemView.findViewById<TextView>(R.id.probe_description).hide()
                holder.itemView.findViewById<TextView>(R.id.loading_program_label).hide()
                holder.itemView.findViewById<View>(R.id.error_circle).show()
                holder.itemView.findViewById<ImageView>(R.id.error_image).show()
                holder.itemView.findViewById<TextView>(R.id.error_loading_program_label).show()
                holder.itemView.findViewById<LinearLayout>(R.id.action_container).show()
            }
            else -> error("LoadingSlotViewHolder cannot handle $sessionUi")
        }

        holder.itemView.findViewById<TextView>(R.id.probe_slot_number).apply {
            visibility = if (probeNumber != null) View.VISIBLE else View.GONE
        }

        // This runs after the error branch hid probe_description, so for a probed slot the
        // description becomes visible again. For example, an ActiveProbedSlot on probe 2 in
        // ErrorSessionUi shows "2" and the probe description alongside the error views.
        holder.itemView.findViewById<TextView>(R.id.probe_description).apply {
            visibility = if (probeNumber != null) View.VISIBLE else View.GONE
        }

        if (probeNumber != null) {
            holder.itemView.findViewById<TextView>(R.id.probe_slot_number).text =
                probeNumber.toString()

            holder.itemView.findViewById<TextView>(R.id.probe_description).text =
                holder.itemView.context.getString(
                    R.string.dashboard_tile_probe,
                    probeNumber
                )
        }

        // The retry listener is attached in both states; in the error state, the container holding
        // it is made visible above.
        holder.itemView.findViewById<LinearLayout>(R.id.action_container).setOnDebouncedClickListener {
            onRetry()
        }
    }

    /**
     * Binds an ambient-range probe tile. Colours, labels, dividers and ring progress come from
     * rangeState, the ring style comes from connection and isActive, and opacity follows the same
     * two flags. Every visual property that any rangeState branch changes is set again on each
     * bind, so a recycled holder does not keep another state's look.
     */
    fun bindRangeProbeSlotViewHolder(position: Int, holder: AmbientRangeViewHolder) {
        val cookSlot = cookSlots[position] as RangeProbedSlot
        val connected = connected
        val onClick = { listener.onRangeTileClick(cookSlot.id()) }

        holder.itemView.findViewById<TextView>(R.id.current_temperature).text =
            TemperatureFormatter.formatValue(
                holder.itemView.context,
                cookSlot.currentTemperature,
                cookSlot.temperatureUnit
            )

        holder.itemView.findViewById<TextView>(R.id.current_temperature_unit).text =
            TemperatureFormatter.formatUnit(
                holder.itemView.context,
                cookSlot.temperatureUnit
            )

        holder.itemView.findViewById<TextView>(R.id.probe_slot_number).text =
            cookSlot.probeSlotNumber.toString()

        // Missing bounds become Temperature.Unknown before formatting, and both formatted strings
        // fill the two placeholders of ambient_range_temperature_range.
        val minRangeTemperature = TemperatureFormatter.formatTemperature(
            holder.itemView.context,
            cookSlot.minTemperature ?: Temperature.Unknown,
            cookSlot.temperatureUnit,
            false
        )

        val maxRangeTemperature = TemperatureFormatter.formatTemperature(
            holder.itemView.context,
            cookSlot.maxTemperature ?: Temperature.Unknown,
            cookSlot.temperatureUnit,
            false
        )

        holder.itemView.findViewById<TextView>(R.id.range_description).text =
            holder.itemView.context.getString(
                R.string.ambient_range_temperature_range,
                minRangeTemperature,
                maxRangeTemperature
            )

        holder.itemView.findViewById<CircularProgressView>(R.id.range_progress_view).run {
            // An inactive or disconnected range tile gets the no-connection style regardless of
            // its range state.
            val style = when {
                !connected || !cookSlot.isActive -> R.style.DashboardTileProgressNoConnection
                else -> R.style.DashboardTileProgressAmbientRange
            }
            applyStyle(style)
        }

        // Every branch sets the ring progress, both divider colours and the current temperature
        // colours. Below keeps both dividers dark grey and puts the below colour on label, icon
        // and temperature. Above turns both dividers white and uses the above colour. Within makes
        // the start divider white and the end dark grey, tints label and icon with step_complete,
        // and keeps the temperature black.
        when (val cookSlotRangeState = cookSlot.rangeState) {
            // An unknown state shows an empty ring and black temperature text and hides the alert
            // container. The label and icon keep whatever they last held, but they are not
            // visible.
            RangeState.UnknownRangeState -> {
                holder.itemView.findViewById<CircularProgressView>(R.id.range_progress_view).progress =
                    0f

                holder.itemView.findViewById<View>(R.id.start_range_divider)
                    .setBackgroundResource(R.color.darkGrey)
                holder.itemView.findViewById<View>(R.id.end_range_divider)
                    .setBackgroundResource(R.color.darkGrey)

                val color = ContextCompat.getColor(holder.itemView.context, R.color.black)
                holder.itemView.findViewById<TextView>(R.id.current_temperature).setTextColor(color)
                holder.itemView.findViewById<TextView>(R.id.current_temperature_unit).setTextColor(color)

                holder.itemView.findViewById<LinearLayout>(R.id.alert_container).hide()
            }
            is RangeState.BelowRangeState -> {
                // progress() is computed by the range state itself; this code only passes the
                // result to the ring.
                val progress = cookSlotRangeState.progress()
                holder.itemView.findViewById<CircularProgressView>(R.id.range_progress_view).progress =
                    progress

                holder.itemView.findViewById<View>(R.id.end_range_divider)
                    .setBackgroundResource(R.color.darkGrey)
                holder.itemView.findViewById<View>(R.id.start_range_divider)
                    .setBackgroundResource(R.color.darkGrey)

                val color = ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.ambient_range_below_range_color
                )
                holder.itemView.findViewById<TextView>(R.id.range_state_label).setTextColor(color)
                holder.itemView.findViewById<ImageView>(R.id.range_state_icon).imageTintList =
                    ColorStateList.valueOf(color)

                holder.itemView.findViewById<TextView>(R.id.range_state_label).text =
                    holder.itemView.context.getString(R.string.ambient_range_below_range)
                holder.itemView.findViewById<ImageView>(R.id.range_state_icon)
                    .setImageResource(R.drawable.ic_below_range)

                holder.itemView.findViewById<TextView>(R.id.current_temperature).setTextColor(color)
                holder.itemView.findViewById<TextView>(R.id.current_temperature_unit).setTextColor(color)

                holder.itemView.findViewById<LinearLayout>(R.id.alert_container).show()
            }
            is RangeState.AboveRangeState -> {
                val progress = cookSlotRangeState.progress()
                holder.itemView.findViewById<CircularProgressView>(R.id.range_progress_view).progress =
                    progress

                holder.itemView.findViewById<View>(R.id.start_range_divider)
                    .setBackgroundResource(R.color.white)
                holder.itemView.findViewById<View>(R.id.end_range_divider)
                    .setBackgroundResource(R.color.white)

                val color = ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.ambient_range_above_range_color
                )
                holder.itemView.findViewById<TextView>(R.id.range_state_label).setTextColor(color)
                holder.itemView.findViewById<ImageView>(R.id.range_state_icon).imageTintList =
                    ColorStateList.valueOf(color)

                holder.itemView.findViewById<TextView>(R.id.range_state_label).text =
                    holder.itemView.context.getString(R.string.ambient_range_above_range)
                holder.itemView.findViewById<ImageView>(R.id.range_state_icon)
                    .setImageResource(R.drawable.ic_above_range)

                holder.itemView.findViewById<TextView>(R.id.current_temperature).setTextColor(color)
                holder.itemView.findViewById<TextView>(R.id.current_temperature_unit).setTextColor(color)

                holder.itemView.findViewById<LinearLayout>(R.id.alert_container).show()
            }
            is RangeState.WithinRangeState -> {
                val progress = cookSlotRangeState.progress()
                holder.itemView.findViewById<CircularProgressView>(R.id.range_progress_view).progress =
                    progress

                holder.itemView.findViewById<View>(R.id.start_range_divider)
                    .setBackgroundResource(R.color.white)
                holder.itemView.findViewById<View>(R.id.end_range_divider)
                    .setBackgroundResource(R.color.darkGrey)

                val color = ContextCompat.getColor(holder.itemView.context, R.color.step_complete)
                holder.itemView.findViewById<TextView>(R.id.range_state_label).setTextColor(color)
                holder.itemView.findViewById<ImageView>(R.id.range_state_icon).imageTintList =
                    ColorStateList.valueOf(color)

                holder.itemView.findViewById<TextView>(R.id.range_state_label).text =
                    holder.itemView.context.getString(R.string.ambient_range_within_range)
                holder.itemView.findViewById<ImageView>(R.id.range_state_icon)
                    .setImageResource(R.drawable.ic_within_range)

                val blackColor = ContextCompat.getColor(holder.itemView.context, R.color.black)
                holder.itemView.findViewById<TextView>(R.id.current_temperature).setTextColor(blackColor)
                holder.itemView.findViewById<TextView>(R.id.current_temperature_unit).setTextColor(blackColor)

                holder.itemView.findViewById<LinearLayout>(R.id.alert_container).show()
            }
        }

        holder.itemView.findViewById<ConstraintLayout>(R.id.tile_root_container)
            .setOnDebouncedClickListener {
                onClick()
            }

        // For range tiles the highlight is isActive. Connected and inactive keeps full opacity but
        // replaces the temperature with the placeholder. Disconnected dims everything to 0.4 and
        // keeps the last reading.
        val isHighlighted = cookSlot.isActive
        if (connected) {
            if (isHighlighted) {
                holder.itemView.findViewById<TextView>(R.id.current_temperature).alpha = 1f

                holder.itemView.findViewById<TextView>(R.id.current_temperature_unit).alpha = 1f

                holder.itemView.findViewById<TextView>(R.id.range_description).alpha = 1f

                holder.itemView.findViewById<TextView>(R.id.probe_slot_number).alpha = 1f

                holder.itemView.findViewById<TextView>(R.id.tile_title).alpha = 1f

                holder.itemView.findViewById<LinearLayout>(R.id.alert_container).alpha = 1f
            } else {
                holder.itemView.findViewById<TextView>(R.id.current_temperature).alpha = 1f

                holder.itemView.findViewById<TextView>(R.id.current_temperature_unit).alpha = 1f

                holder.itemView.findViewById<TextView>(R.id.range_description).alpha = 1f

                holder.itemView.findViewById<TextView>(R.id.probe_slot_number).alpha = 1f

                holder.itemView.findViewById<TextView>(R.id.tile_title).alpha = 1f

                holder.itemView.findViewById<LinearLayout>(R.id.alert_container).alpha = 1f

                // Replaces the formatted temperature set at the top of this method, so it must
                // stay after that assignment.
                holder.itemView.findViewById<TextView>(R.id.current_temperature).text =
                    holder.itemView.context.getString(R.string.dash_placeholder)
            }
        } else {
            holder.itemView.findViewById<TextView>(R.id.current_temperature).alpha = 0.4f
            holder.itemView.findViewById<TextView>(R.id.current_temperature_unit).alpha = 0.4f
            holder.itemView.findViewById<TextView>(R.id.range_description).alpha = 0.4f
            holder.itemView.findViewById<TextView>(R.id.probe_slot_number).alpha = 0.4f
            holder.itemView.findViewById<TextView>(R.id.tile_title).alpha = 0.4f
            holder.itemView.findViewById<LinearLayout>(R.id.alert_container).alpha = 0.4f
        }
    }
}
