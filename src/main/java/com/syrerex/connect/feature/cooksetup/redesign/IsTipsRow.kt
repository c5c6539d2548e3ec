/*
 * Singleton predicate that returns true only for CookSetupRow.Tips rows.
 */
package com.syrerex.connect.feature.cooksetup.redesign

object IsTipsRow : (CookSetupRow) -> Boolean {

    override fun invoke(row: CookSetupRow): Boolean {
        return row is CookSetupRow.Tips
    }
}
