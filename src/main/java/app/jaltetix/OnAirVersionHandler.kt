package app.jaltetix

internal interface OnAirVersionHandler {
    fun applyVersion(version: String?, type: Int, isEmpty: Boolean?)
}
