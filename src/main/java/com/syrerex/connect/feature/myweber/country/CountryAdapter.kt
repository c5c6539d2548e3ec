package com.syrerex.connect.feature.myweber.country

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import com.syrerex.connect.models.myweber.Country2

/**
 * The register screen's country options: one row per country, by its name, the [selected] one
 * checked. Tapping a row tells [listener].
 */
class CountryAdapter(
    activity: Activity,
    options: List<Country2>,
    var selected: Country2,
) : ArrayAdapter<Country2>(activity, android.R.layout.simple_list_item_single_choice, options) {

    var listener: ((Country2) -> Unit)? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val country = getItem(position)!!
        return (super.getView(position, convertView, parent) as CheckedTextView).apply {
            text = country.displayName
            isChecked = country == selected
            setOnClickListener { listener?.invoke(country) }
        }
    }
}
