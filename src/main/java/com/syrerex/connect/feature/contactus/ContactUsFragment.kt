/*
 * Hosts the contact-us content as a full screen with a back toolbar. Once the view exists, it
 * turns off user interaction on the root view, gets ContactUsViewModel from viewModelFactory and
 * hands itself to ContactUsBinder.bind() as the ContactUsView.
 */
package com.syrerex.connect.feature.contactus

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.syrerex.connect.R
import com.syrerex.connect.base.BaseScreenFragment
import com.syrerex.connect.ui.ToolbarOptions
import core.ui.view.extensions.disableUserInteraction

class ContactUsFragment : BaseScreenFragment(), ContactUsView {

  override val layout = R.layout.fragment_contact_us
  override val toolbarOptions: ToolbarOptions = ToolbarOptions.BACK
  /**
   * requireView throws if this is read before the view is created or after it is destroyed.
   */
  override val contentView: View get() = requireView()
  override val fragment: Fragment get() = this
  override lateinit var viewModel: ContactUsViewModel

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    view.disableUserInteraction()
    // viewModel is lateinit, so it must be assigned here, before bind() runs, or reading it
    // throws.
    viewModel = ViewModelProvider(this, viewModelFactory).get(ContactUsViewModel::class.java)
    ContactUsBinder(this).bind()
  }

  override fun initViews() {}
}
