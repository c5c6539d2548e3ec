/*
 * Shows the same contact-us layout as ContactUsFragment, but on top of BaseFragment instead of
 * BaseScreenFragment. It leaves user interaction on the root view unchanged. It follows the same
 * order: base setup, then the view model from viewModelFactory, then ContactUsBinder bound to this
 * fragment.
 */
package com.syrerex.connect.feature.contactus

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.syrerex.connect.R
import com.syrerex.connect.base.BaseFragment
import com.syrerex.connect.ui.ToolbarOptions

class ContactUsModalFragment : BaseFragment(), ContactUsView {

  override val layout = R.layout.fragment_contact_us
  override val contentView: View get() = requireView()
  override val toolbarOptions: ToolbarOptions = ToolbarOptions.BACK
  override val fragment: Fragment get() = this
  override lateinit var viewModel: ContactUsViewModel

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    viewModel = ViewModelProvider(this, viewModelFactory).get(ContactUsViewModel::class.java)

    // This comes after the assignment, so the lateinit viewModel is set before the binder runs.
    ContactUsBinder(this).bind()
  }

  override fun initViews() {}
}
