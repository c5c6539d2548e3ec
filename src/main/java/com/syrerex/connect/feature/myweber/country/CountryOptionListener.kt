package com.syrerex.connect.feature.myweber.country

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputEditText
import com.syrerex.connect.R
import com.syrerex.connect.feature.myweber.ui.RegisterFragment
import com.syrerex.connect.models.myweber.Country2

/**
 * A country picked in the register screen's options: it becomes the one registered with, the
 * country field shows it and the options sheet closes.
 */
class CountryOptionListener(
    private val fragment: RegisterFragment,
    private val adapter: CountryAdapter,
) : (Country2) -> Unit {
    override fun invoke(country: Country2) {
        fragment.viewModel.selectedCountry = country
        adapter.selected = country
        adapter.notifyDataSetChanged()
        fragment.requireView().findViewById<TextInputEditText>(R.id.country_input).setText(country.displayName)
        fragment.bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }
}
