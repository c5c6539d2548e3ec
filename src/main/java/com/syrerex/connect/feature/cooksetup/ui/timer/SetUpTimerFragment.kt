/*
 * Lets the user pick hours and minutes for a cook timer and start it. Picker callbacks write each
 * value into a view model shared across the cook setup graph, and that view model decides when the
 * proceed button is enabled. A click sends the current hours and minutes to startTimer. The
 * resulting uiState drives the screen: a loading state, an error toast, moving on to the replace
 * timer screen, or popping back to cook selection.
 */
package com.syrerex.connect.feature.cooksetup.ui.timer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.syrerex.connect.util.setOnDebouncedClickListener
import com.syrerex.connect.base.BaseFragment
import app.main.core.feature.cooksetup.timer.CookTimerViewModel
import app.main.core.feature.cooksetup.timer.TimerUiState
import com.syrerex.connect.util.ObserverAdapter
import com.syrerex.connect.R
import com.syrerex.connect.feature.cooksetup.usecase.StartTimerUseCase
import com.syrerex.connect.ui.PrimaryButton
import com.syrerex.connect.ui.SetupTimerView
import com.syrerex.connect.ui.StatusBarAnchorHelper
import com.syrerex.connect.ui.ToolbarOptions
import kotlinx.coroutines.launch

class SetUpTimerFragment : BaseFragment() {
  @LayoutRes
  override val layout: Int = R.layout.fragment_setup_timer

  /**
   * Because it is scoped to cook_setup_nav_graph, other fragments in that graph share this
   * instance, and the chosen hours and minutes outlive this fragment's view.
   */
  private val viewModel: CookTimerViewModel by navGraphViewModels(R.id.cook_setup_nav_graph) { viewModelFactory() }

  override val toolbarOptions: ToolbarOptions
    get() = ToolbarOptions.BACK_AND_CLOSE

  /**
   * The destination popped back to on Navigate, also reported through getNavDestinationId.
   */
  private val navDestinationId = R.id.cookSelectionFragment

  private lateinit var proceedCta: PrimaryButton

  override fun getNavDestinationId(): Int = navDestinationId

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val rootView = super.onCreateView(inflater, container, savedInstanceState)
    toolbar = rootView.findViewById(R.id.toolbar)
    // Must be assigned here because onViewCreated reads this lateinit button right away.
    proceedCta = rootView.findViewById(R.id.cta_proceed)
    return rootView
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)

    setupLayoutParams()

    val pickersView = requireView().findViewById<SetupTimerView>(R.id.setup_timer_view)
    // Each picker sets only its own field, so onTimeChanged sees the new value next to the other
    // field's last value.
    pickersView.onMinuteSelected = {
      viewModel.minutes = it
      viewModel.onTimeChanged()
    }
    pickersView.onHourSelected = {
      viewModel.hours = it
      viewModel.onTimeChanged()
    }

    viewModel.proceedEnabled.observe(viewLifecycleOwner, Observer { isEnabled ->
      proceedCta.isEnabled = isEnabled
    })

    viewModel.uiState.observe(viewLifecycleOwner, ObserverAdapter { state ->
      when (state) {
        TimerUiState.Navigate -> {
          // popUpToInclusive decides whether cook selection itself is removed too.
          findNavController().popBackStack(navDestinationId, popUpToInclusive)
        }
        TimerUiState.Loading -> {
          // Locks the pickers so the time cannot change while a start is pending.
          pickersView.setPickersEnabled(false)
          proceedCta.setState(PrimaryButton.STATE.LOADING)
        }
        TimerUiState.Ready -> {
          // Controls are reset before navigating, so they are usable when the user comes back.
          pickersView.setPickersEnabled(true)
          proceedCta.setState(PrimaryButton.STATE.DEFAULT)
          findNavController().navigate(R.id.action_setUpTimerFragment_to_replaceTimerFragment, null)
        }
        is TimerUiState.Error -> {
          // Re-enabling the controls allows a retry after the toast.
          pickersView.setPickersEnabled(true)
          proceedCta.setState(PrimaryButton.STATE.DEFAULT)
          Toast.makeText(requireContext(), state.message, Toast.LENGTH_SHORT).show()
        }
      }
    })

    // The debounce keeps quick repeated taps from starting the timer more than once.
    proceedCta.setOnDebouncedClickListener {
      // Copies the values at click time, so later picker changes do not affect this request.
      val params = StartTimerUseCase.Params(viewModel.hours, viewModel.minutes)
      viewModel.launch {
        viewModel.startTimer(params)
      }
    }
  }

  private fun setupLayoutParams() {
    val root = requireView().findViewById<ConstraintLayout>(R.id.root)
    val header = requireView().findViewById<TextView>(R.id.header)
    StatusBarAnchorHelper.anchorViewToStatusBar(root, header, true)
  }

  companion object {
    const val DEFAULT_VALUE = 0
  }
}
