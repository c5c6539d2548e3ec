/*
 * Labels a snapshot by either a program title or a cook target.
 */
package com.syrerex.cookhistory

import com.syrerex.model.CookTarget

sealed class SnapshotLabel {
    data class Program(val title: String): SnapshotLabel()
    data class Slot(val target: CookTarget): SnapshotLabel()
}
