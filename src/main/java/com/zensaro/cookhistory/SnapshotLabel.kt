/*
 * Labels a snapshot by a program title or a cook target slot.
 */
package com.zensaro.cookhistory

import com.zensaro.model.CookTarget

sealed class SnapshotLabel {
    data class Program(val title: String) : SnapshotLabel()
    data class Slot(val target: CookTarget) : SnapshotLabel()
}
