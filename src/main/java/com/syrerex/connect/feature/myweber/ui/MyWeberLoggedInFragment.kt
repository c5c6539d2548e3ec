/*
 * Shows the signed-in account screen. It asks for the user's profile each time the fragment starts
 * and lets the user log out after confirming. Clicks and lifecycle callbacks assign Event values
 * to the LoggedInViewModel's live data, and two observers draw the log-out and profile states that
 * come back. Log-out goes from a confirmation dialog to in progress, then to success, which leaves
 * the screen, or to failure, which re-enables the row.
 */
package com.syrerex.connect.feature.myweber.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.syrerex.connect.feature.myweber.viewmodel.LogOutState
import com.syrerex.connect.feature.myweber.viewmodel.LoggedInViewModel
import com.syrerex.connect.feature.myweber.viewmodel.UserProfileState
import com.syrerex.connect.base.BaseLoggedInFragment
import com.syrerex.connect.ui.ConfirmationDialog
import com.syrerex.connect.util.Event
import com.syrerex.connect.R
import com.syrerex.connect.feature.myweber.viewmodel.LogOutEvent
import com.syrerex.connect.feature.myweber.viewmodel.UserProfileEvent
import com.syrerex.connect.ui.Tint
import com.syrerex.connect.ui.ToolbarOptions
import timber.log.Timber

class MyWeberLoggedInFragment : BaseLoggedInFragment() {

    private val layoutId = R.layout.fragment_my_weber_logged_in
    override val toolbarOptions = ToolbarOptions.BACK_AND_OVERFLOW
    override val tint = Tint.DARK

    // Scoped to the logged-in navigation graph so its destinations share one instance
    private val viewModel: LoggedInViewModel by navGraphViewModels(R.id.my_weber_logged_in_graph) {
        viewModelFactory
    }

    override fun openActionSheet() {
        findNavController()
            .navigate(R.id.action_my_weber_logged_in_to_my_weber_action_sheet)
    }

    override val layout = layoutId

    override fun onStart() {
        super.onStart()
        // Called on every start, not only the first, so coming back to this screen asks for the
        // profile again; a new Event is assigned each time, so a repeated request is still a new
        // value.
        viewModel.retrieveProfileEvent.value = Event(UserProfileEvent.RetrieveProfileRequest)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping only asks for confirmation; the real log-out request is sent from the dialog's
        // onConfirm below.
        view.findViewById<RelativeLayout>(R.id.log_out_row).setOnClickListener {
            viewModel.logOutEvent.value =
                Event(LogOutEvent.LogOutRequestAwaitingConfirmation)
        }

        // The retry button sends the same request as onStart.
        view.findViewById<Button>(R.id.cta_try_again).setOnClickListener {
            viewModel.retrieveProfileEvent.value = Event(UserProfileEvent.RetrieveProfileRequest)
        }

        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed;
        // this keeps the captured view and its findViewById lookups in step with the observer's
        // lifetime.
        viewModel.logOutState.observe(viewLifecycleOwner, { state ->
            view.findViewById<ProgressBar>(R.id.progress_logging_out).visibility =
                if (state is LogOutState.InProgress) View.VISIBLE
                else View.GONE

            when (state) {
                // A new dialog is built each time this state is delivered; only onConfirm is set,
                // so declining sends nothing to the view model here.
                LogOutState.AwaitingConfirmation ->
                    ConfirmationDialog(
                        requireContext(),
                        getString(R.string.my_weber_logged_in_logout_confirmation_header),
                        null,
                        getString(R.string.my_weber_logged_in_logout_confirmation_cta_positive),
                        getString(R.string.my_weber_logged_in_logout_confirmation_cta_negative)
                    ).apply {
                        onConfirm = {
                            viewModel.logOutEvent.value = Event(LogOutEvent.LogOutRequest)
                        }
                        dialog.show()
                    }
                LogOutState.Idle -> {
                    view.findViewById<RelativeLayout>(R.id.log_out_row).isEnabled = true
                    view.findViewById<TextView>(R.id.log_out_text).setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.dangerousActionTextColor
                        )
                    )
                }
                // The row is disabled and greyed out while the request runs, so a second tap
                // cannot send another log-out.
                LogOutState.InProgress -> {
                    view.findViewById<RelativeLayout>(R.id.log_out_row).isEnabled = false
                    view.findViewById<TextView>(R.id.log_out_text).setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.secondaryTextColor
                        )
                    )
                }
                LogOutState.Success -> {
                    Toast.makeText(
                        requireContext(),
                        "Logged out",
                        Toast.LENGTH_SHORT
                    ).show()

                    // After a successful log-out this screen is popped off the back stack rather
                    // than left showing the old account.
                    findNavController().popBackStack()
                }
                // Failure restores the same row look as Idle and adds a toast, so the user can try
                // again.
                LogOutState.Failure -> {
                    view.findViewById<RelativeLayout>(R.id.log_out_row).isEnabled = true
                    view.findViewById<TextView>(R.id.log_out_text).setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.dangerousActionTextColor
                        )
                    )

                    Toast.makeText(
                        requireContext(),
                        "Log out failed",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })
        viewModel.userProfileState.observe(viewLifecycleOwner, { state ->
            view.findViewById<ProgressBar>(R.id.loading_progress).visibility =
                if (state is UserProfileState.Loading) View.VISIBLE
                else View.GONE
            view.findViewById<LinearLayout>(R.id.content).visibility =
                if (state is UserProfileState.Loaded) View.VISIBLE
                else View.GONE
            // Any state that is neither Loading nor Loaded shows the error panel, so every other
            // profile state type falls through to the error view.
            view.findViewById<ConstraintLayout>(R.id.error).visibility =
                if (state !is UserProfileState.Loading && state !is UserProfileState.Loaded) View.VISIBLE
                else View.GONE

            // Past this return, Kotlin smart-casts state to Loaded, which makes firstName
            // readable. For example, Loading shows only the spinner and stops here, while Loaded
            // shows the content and sets the name.
            if (state !is UserProfileState.Loaded) return@observe
            Timber.d("user profile fetched: $state")
            view.findViewById<TextView>(R.id.first_name).text =
                state.firstName
        })
    }
}
