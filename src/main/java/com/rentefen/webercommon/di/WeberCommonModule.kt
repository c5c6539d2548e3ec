/*
 * Provider functions that build the library's dependency graph from one Client chosen by manifest
 * meta-data. The Client's weberCloudConfig sets the Apollo server URL and configures the OkHttp
 * interceptor. Its firebaseConfig builds the FirebaseApp behind Firestore. Order matters:
 * okHttpClient needs the Client and FirebaseGateway, apolloClient needs that OkHttpClient, and
 * graphQlGateway needs the ApolloClient.
 */
package com.rentefen.webercommon.di

import timber.log.Timber
import android.content.Context
import android.content.pm.PackageManager
import com.apollographql.apollo2.ApolloClient
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.rentefen.webercommon.Client
import com.rentefen.webercommon.NewsletterSubscriptionSource
import com.rentefen.webercommon.backend.graphql.GraphQlGateway
import com.rentefen.webercommon.backend.graphql.GraphQlGatewayImpl
import com.rentefen.webercommon.backend.graphql.WeberCloudInterceptor
import com.rentefen.webercommon.firebase.FirebaseGateway
import com.rentefen.webercommon.firebase.FirebaseGatewayImpl
import com.rentefen.webercommon.locale.LocaleHelper
import okhttp3.OkHttpClient

internal class WeberCommonModule {

  /**
   * The subscription source comes from the resolved Client rather than being built here, so it
   * follows the client variant.
   */
  internal fun newsletterSubscriptionSource(client: Client): NewsletterSubscriptionSource =
    client.newsletterSubscriptionSource

  internal fun client(
    context: Context
  ): Client {
    val packageManager = context.packageManager
    val applicationInfo = packageManager.getApplicationInfo(
      context.packageName,
      PackageManager.GET_META_DATA
    )
    val bundle = applicationInfo.metaData

    // A missing key fails here with IllegalStateException, while a present but unknown value fails
    // below with IllegalArgumentException.
    val clientString = bundle.getString("com.rentefen.webercommon.clientVariant")
      ?: throw IllegalStateException("clientvariant meta-data must be defined in the manifest")

    // Matching is exact and case-sensitive on "<product> <build>" strings. For example, "galaxy
    // debug" selects Client.Galaxy.Dev, while "Galaxy debug" falls to else.
    val client = when (clientString) {
      "igrill staging" -> Client.IGrill.Staging
      "igrill debug" -> Client.IGrill.Dev
      "igrill release" -> Client.IGrill.Production
      "galaxy staging" -> Client.Galaxy.Staging
      "galaxy release" -> Client.Galaxy.Production
      "galaxy debug" -> Client.Galaxy.Dev
      else -> null
    }

    if (client != null) {
      Timber.d("providing client: $client")
    } else {
      throw IllegalArgumentException("unknown clientvariant: $clientString")
    }

    return client
  }

  internal fun firebaseGateway(firebaseGatewayImpl: FirebaseGatewayImpl): FirebaseGateway = firebaseGatewayImpl

  internal fun graphQlGateway(
    apolloClient: ApolloClient,
    newsletterSubscriptionSource: NewsletterSubscriptionSource
  ): GraphQlGateway = GraphQlGatewayImpl(apolloClient, newsletterSubscriptionSource)

  internal fun apolloClient(
    client: Client,
    okHttpClient: OkHttpClient
  ): ApolloClient {
    // The endpoint comes from the chosen Client, and the shared OkHttpClient sends every GraphQL
    // call through WeberCloudInterceptor.
    return ApolloClient.builder()
      .serverUrl(client.weberCloudConfig.endpoint)
      .okHttpClient(okHttpClient)
      .build()
  }

  internal fun okHttpClient(
    client: Client,
    firebaseGateway: FirebaseGateway,
    localeHelper: LocaleHelper
  ): OkHttpClient =
    OkHttpClient.Builder()
      .addInterceptor(
        WeberCloudInterceptor(
          firebaseGateway,
          client.weberCloudConfig,
          localeHelper
        )
      )
      .build()

  internal fun providesFirebaseApp(context: Context, client: Client): FirebaseApp {
    val options =
      FirebaseOptions.Builder()
        .setProjectId(client.firebaseConfig.projectId)
        // required
        .setApplicationId(client.firebaseConfig.applicationId)
        // required
        .setApiKey(client.firebaseConfig.apiKey)
        .setDatabaseUrl(client.firebaseConfig.databaseUrl)
        .build()
    // No app name is passed, so this initializes the default FirebaseApp, and Firebase throws
    // IllegalStateException if it runs twice in one process.
    return FirebaseApp.initializeApp(context, options)
  }

  internal fun providesFirebaseFireStore(firebaseApp: FirebaseApp): FirebaseFirestore =
    FirebaseFirestore.getInstance(firebaseApp).also {
      // Settings are applied right after getting the instance because Firestore rejects settings
      // changes once the instance has been used.
      it.firestoreSettings =
        FirebaseFirestoreSettings.Builder()
          .setPersistenceEnabled(true)
          .build()
    }
}
