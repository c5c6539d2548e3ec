package calnovel

internal interface VitalsListener {
    fun onCls(value: Double)
    fun onFid(value: Double)
    fun onLCP(value: Double)
}
