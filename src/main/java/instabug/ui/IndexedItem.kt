package instabug.ui

internal interface IndexedItem {
    val index: Int
}
