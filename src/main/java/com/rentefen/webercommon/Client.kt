package com.rentefen.webercommon

/**
 * The app variant this library serves, chosen by the manifest's clientVariant meta-data (see
 * WeberCommonModule.client): the Weber Cloud endpoint and Firebase project it talks to, and the
 * sources it names newsletter subscriptions by. The system property [SERVER_PROPERTY] (for example
 * "http://127.0.0.1:8080") points every variant at another Weber Cloud server, such as a local
 * stand-in.
 */
sealed class Client(private val app: String, private val environment: String, private val defaultHost: String) {

  val weberCloudConfig: WeberCloudConfig
    get() = WeberCloudConfig(
      endpoint = (System.getProperty(SERVER_PROPERTY) ?: "https://$defaultHost").trimEnd('/') + "/graphql",
      apiKey = "$app-$environment",
      version = API_VERSION
    )

  val firebaseConfig: FirebaseConfig
    get() = FirebaseConfig(
      projectId = "$app-$environment",
      databaseUrl = "https://$app-$environment.firebaseio.example",
      applicationId = "$app-$environment-android",
      apiKey = "$app-$environment"
    )

  val newsletterSubscriptionSource: NewsletterSubscriptionSource
    get() = NewsletterSubscriptionSource(
      registration = "${app}_app_registration",
      updateProfile = "${app}_app_profile",
      prompt = "${app}_app_prompt"
    )

  override fun toString(): String = "$app $environment"

  sealed class IGrill(environment: String, host: String) : Client("igrill", environment, host) {
    object Dev : IGrill("dev", "dev.weber-cloud.example")
    object Staging : IGrill("staging", "staging.weber-cloud.example")
    object Production : IGrill("production", "weber-cloud.example")
  }

  sealed class Galaxy(environment: String, host: String) : Client("galaxy", environment, host) {
    object Dev : Galaxy("dev", "dev.weber-cloud.example")
    object Staging : Galaxy("staging", "staging.weber-cloud.example")
    object Production : Galaxy("production", "weber-cloud.example")
  }

  companion object {
    const val SERVER_PROPERTY = "rentefen.webercloud.server"
    private const val API_VERSION = "1"
  }
}
