/*
 * Shows the app version and an analytics switch on a settings screen with a back toolbar. Once the
 * view exists, it fills the version label, then gets the view model from viewModelFactory and
 * observes its logged-in state. Each emission sets the switch and attaches a new listener.
 */
package com.syrerex.connect.feature.more.ui

import android.os.Bundle
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.syrerex.connect.R
import com.syrerex.connect.feature.more.viewmodel.AppSettingsViewModel
import com.syrerex.connect.ui.ToolbarOptions
import com.syrerex.connect.base.BaseFragment
import com.syrerex.connect.util.applySystemInsets
import com.syrerex.connect.util.getAppVersionCode
import com.syrerex.connect.util.getAppVersionName

class AppSettingsFragment : BaseFragment() {

    override val layout = R.layout.fragment_app_settings

    override val toolbarOptions = ToolbarOptions.BACK

    lateinit var viewModel: AppSettingsViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.applySystemInsets()
        val context = requireContext()
        val versionLabel = requireView().findViewById<TextView>(R.id.version_label)
        // The version name and code fill the two format arguments of the version string.
        versionLabel.text = getString(R.string.app_settings_version, context.getAppVersionName(), context.getAppVersionCode())

        viewModel = ViewModelProvider(this, viewModelFactory).get(AppSettingsViewModel::class.java)

        viewModel.loggedInState.observe(viewLifecycleOwner, { loggedInState ->
            val analyticsToggle = requireView().findViewById<Switch>(R.id.analytics_toggle)
            analyticsToggle.isChecked = loggedInState.checked
            // On the first emission no listener is attached yet when isChecked is set. Later
            // emissions set isChecked while the previous listener is still attached, then replace
            // it.
            analyticsToggle.setOnCheckedChangeListener(AnalyticsToggleListener(this))
        })
    }
}
