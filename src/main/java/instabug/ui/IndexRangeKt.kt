package instabug.ui

private val indexComparator = Comparator<IndexedItem> { l, r ->
    l.index.compareTo(r.index)
}

// Visible items plus the items whose index lies in [this, toIndex], sorted by index.
internal fun Int.filterByIndexRange(
    toIndex: Int,
    items: List<IndexedItem>,
    visibleItems: List<IndexedItem>,
): List<IndexedItem> {
    // With no items the result is empty even when visibleItems is not; an item in both lists
    // appears twice.
    if (items.isNotEmpty()) {
        val tempList = visibleItems.toMutableList()
        for (i in items.indices) {
            val item = items[i]
            if (item.index in this..toIndex) tempList.add(item)
        }
        tempList.sortWith(indexComparator)
        return tempList
    }
    return emptyList()
}
