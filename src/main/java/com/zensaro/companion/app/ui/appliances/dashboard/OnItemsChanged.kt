/*
 * Writes each new list into the shared MutableState, replacing the previous value so that Compose
 * readers recompose.
 */
package com.zensaro.companion.app.ui.appliances.dashboard

import androidx.compose.runtime.MutableState

class OnItemsChanged(private val items: MutableState<List<Any>>): (List<Any>) -> Unit {
    override operator fun invoke(list: List<Any>) = onItemsChanged(list)
    fun onItemsChanged(list: List<Any>){
        items.value = list
    }
}
