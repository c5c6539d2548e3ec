/*
 * Puts a snapshot in the row for its second, creating the row if needed; an existing entry in that
 * column is replaced.
 */
package com.syrerex.companion.appliance.chart

import com.syrerex.cookhistory.DisplayableSnapshot
import java.util.SortedMap

fun SortedMap<Long, SortedMap<Int, DisplayableSnapshot>>.addToTimeline(
    time: Long,
    columnIndexToSnapshot: Pair<Int, DisplayableSnapshot>,
) {
    getOrPut(time) { sortedMapOf() }
        .also { it[columnIndexToSnapshot.first] = columnIndexToSnapshot.second }
}
