/*
 * Shows the account deletion screen, whose views follow the state of a view model shared across
 * the logged-in navigation graph. Tapping delete only posts a DeleteAccountRequest event. The
 * fragment reacts to the outcome through the state observer. That observer sets the progress bar,
 * error text, visible layout and delete button enablement for each DeleteAccountState. Closing
 * pops the back stack back past the logged-in destination.
 */
package com.syrerex.connect.feature.myweber.ui

import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.syrerex.connect.R
import com.syrerex.connect.feature.myweber.viewmodel.DeleteAccountEvent
import com.syrerex.connect.ui.PrimaryButton
import com.syrerex.connect.ui.ToolbarOptions
import com.syrerex.connect.base.BaseFragment
import com.syrerex.connect.feature.myweber.viewmodel.DeleteAccountState
import com.syrerex.connect.feature.myweber.viewmodel.DeleteAccountViewModel
import com.syrerex.connect.util.Event
import com.syrerex.connect.util.hide
import com.syrerex.connect.util.setOnDebouncedClickListener
import com.syrerex.connect.util.show

class DeleteAccountFragment : BaseFragment() {

    override val layout = R.layout.fragment_delete_account

    override val themeResId = R.style.AppTheme_SlideInFromBottomAnimations

    override val toolbarOptions = ToolbarOptions.CLOSE

    override val destinationId: Int = R.id.my_weber_logged_in

    /**
     * Scoped to the my_weber_logged_in_graph back stack entry and built with the inherited
     * viewModelFactory. The instance and its state outlive this fragment, and any destination in
     * that graph asking for it gets the same one.
     */
    private val viewModel: DeleteAccountViewModel by navGraphViewModels(R.id.my_weber_logged_in_graph) { viewModelFactory }

    override fun hasNavigationBar(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().apply {

            findViewById<Button>(R.id.cta_delete).setOnClickListener {
                viewModel.events.value = Event(DeleteAccountEvent.DeleteAccountRequest)
            }

            findViewById<PrimaryButton>(R.id.cta_close).let {
                // The inclusive flag removes the my_weber_logged_in destination itself as well as
                // everything above it.
                it.setOnDebouncedClickListener { findNavController().popBackStack(R.id.my_weber_logged_in, true) }
            }

            // Tied to viewLifecycleOwner, so a recreated view registers a fresh observer and
            // LiveData hands it the current state again.
            viewModel.state.observe(viewLifecycleOwner) { state ->
                findViewById<ProgressBar>(R.id.progress_deleting).let {
                    // Progress and error visibility are set here, apart from the when below, so
                    // they are reset on every state, including Deleted.
                    it.visibility = if (state is DeleteAccountState.Deleting) VISIBLE else GONE
                }

                findViewById<TextView>(R.id.error_message).apply {
                    visibility = if (state is DeleteAccountState.Error) VISIBLE else GONE
                }

                // Deleted swaps to the deleted layout. Deleting keeps the confirm layout but
                // disables delete so the request cannot be sent twice. Idle and Error re-enable
                // delete so the user can try again.
                when (state) {
                    DeleteAccountState.Deleted -> {
                        findViewById<ConstraintLayout>(R.id.layout_confirm_delete).hide()
                        findViewById<ConstraintLayout>(R.id.layout_deleted).show()
                        findViewById<Button>(R.id.cta_delete).isEnabled = false
                    }
                    DeleteAccountState.Deleting -> {
                        findViewById<ConstraintLayout>(R.id.layout_confirm_delete).show()
                        findViewById<ConstraintLayout>(R.id.layout_deleted).hide()
                        findViewById<Button>(R.id.cta_delete).isEnabled = false
                    }
                    DeleteAccountState.Idle -> {
                        findViewById<ConstraintLayout>(R.id.layout_confirm_delete).show()
                        findViewById<ConstraintLayout>(R.id.layout_deleted).hide()
                        findViewById<Button>(R.id.cta_delete).isEnabled = true
                    }
                    is DeleteAccountState.Error -> {
                        findViewById<ConstraintLayout>(R.id.layout_confirm_delete).show()
                        findViewById<ConstraintLayout>(R.id.layout_deleted).hide()
                        findViewById<Button>(R.id.cta_delete).isEnabled = true
                        // Uses one fixed message whatever the Error instance carries.
                        findViewById<TextView>(R.id.error_message).setText(R.string.my_weber_delete_account_error_unexpected)
                    }
                }
            }
        }
    }
}
