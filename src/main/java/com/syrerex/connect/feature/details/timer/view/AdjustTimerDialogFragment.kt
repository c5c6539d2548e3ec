/*
 * Lets the user change the duration of an existing timer session. It reads the session id and
 * current duration from the navigation arguments and seeds the hour and minute picker with that
 * duration. Each picker change is stored in AdjustTimerViewModel, which then recomputes the timer
 * through updateTimer. The proceed button calls onAdjustTimerClicked, and two observers react to
 * the view model's cook slot and cook session LiveData.
 */
package com.syrerex.connect.feature.details.timer.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.common.ui.extensions.onClick
import com.syrerex.connect.R
import com.syrerex.connect.base.BaseFragment
import com.syrerex.connect.feature.details.timer.viewmodel.AdjustTimerViewModel
import com.syrerex.connect.ui.PrimaryButton
import com.syrerex.connect.ui.SetupTimerView
import com.syrerex.connect.ui.StatusBarAnchorHelper
import com.syrerex.connect.ui.ToolbarOptions

class AdjustTimerDialogFragment : BaseFragment() {

    override fun getLayout() = R.layout.fragment_setup_timer
    override fun getThemeResId(): Int = R.style.AppTheme_SlideInFromBottomAnimations
    override fun getToolbarOptions(): ToolbarOptions = ToolbarOptions.CLOSE
    override fun getNavigationId(): Int = R.id.dialog_sessions_overview
    override fun isToolbarVisible() = false

    private lateinit var viewModel: AdjustTimerViewModel

    private val navArgs by navArgs<AdjustTimerFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val headerAnchor = requireView().findViewById<ConstraintLayout>(R.id.root)
        val header = requireView().findViewById<TextView>(R.id.header)
        StatusBarAnchorHelper.anchorViewToStatusBar(headerAnchor, header, true)

        // The view model must exist before sessionId is set and before the picker callbacks, which
        // use it, are attached.
        viewModel = ViewModelProvider(this, viewModelFactory)[AdjustTimerViewModel::class.java]

        viewModel.sessionId = navArgs.sessionId
        requireView().findViewById<TextView>(R.id.header).setText(R.string.adjust_timer_header)
        requireView().findViewById<PrimaryButton>(R.id.cta_proceed).setText(R.string.adjust_timer_cta_adjust)
        val durationMs = navArgs.durationMs
        // Integer division drops leftover seconds, so 5,430,000 ms gives 1 hour, and minutes is 90
        // - 60 = 30.
        val hours = durationMs / 3600000
        val minutes = durationMs / 60000 - 60 * hours

        // The picker is seeded with the current duration before its callbacks are assigned.
        requireView().findViewById<SetupTimerView>(R.id.setup_timer_view).apply {
            setHours(hours.toInt())
            setMinutes(minutes.toInt())

            onMinuteSelected = {
                viewModel.selectedMinutes = it
                viewModel.updateTimer()
            }

            onHourSelected = {
                viewModel.selectedHours = it
                viewModel.updateTimer()
            }
        }

        requireView().findViewById<PrimaryButton>(R.id.cta_proceed).onClick {
            viewModel.onAdjustTimerClicked()
        }

        // Both observers are bound to viewLifecycleOwner, so they stop receiving updates once the
        // fragment's view is destroyed.
        viewModel.cookSlotLiveData.observe(viewLifecycleOwner, CookSlotObserver(this))
        viewModel.cookSessionLiveData.observe(viewLifecycleOwner, CookSessionObserver(this))
    }
}
