package compose

interface FeaturesResponseListener {
    fun onFeaturesResponse(featuresResponse: String?)
}
