package com.syrerex.directus

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import backend.directus.DirectusServer
import com.syrerex.config.EnvironmentConfig
import com.syrerex.config.WalkerProdConfig
import com.syrerex.connectivity.AndroidNetworkStateProvider_Factory
import com.syrerex.rest.JwtAuthorizationInterceptor
import com.syrerex.util.DefaultDispatcherProvider_Factory
import com.syrerex.util.SdkInitializationRepository
import java.time.Clock
import kotlinx.coroutines.GlobalScope
import okhttp3.Interceptor
import okhttp3.mockwebserver.MockWebServer
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit

/**
 * Serves on [server] and sets the app up against it: the environment setting points the app's
 * configuration at this machine, the phone is online, and DirectusClient is initialised with
 * the content token interceptor, as DirectusClientInitializer does.
 */
fun DirectusServer.startFor(server: MockWebServer, context: Context) {
    server.dispatcher = this
    server.start()
    System.setProperty(EnvironmentConfig.SERVER_PROPERTY, server.url("/").toString())
    val connectivity = context.getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    val dispatchers = DefaultDispatcherProvider_Factory.newInstance()
    val jwtRepository = DirectusJwtRepository_Factory.newInstance(
        Clock.systemUTC(),
        dispatchers,
        AndroidNetworkStateProvider_Factory.newInstance(context, GlobalScope),
        // the cloud SDK (another part) reports itself initialised
        object : SdkInitializationRepository { override suspend fun awaitInitialized() = Unit },
        // as DirectusJwtTokenServiceModule makes it (not in the build yet: SdkConfigResolver)
        { Retrofit.Builder().baseUrl(WalkerProdConfig.baseUrl).build().create(DirectusJwtTokenService::class.java) },
    )
    val passThrough = Interceptor { it.proceed(it.request()) }
    DirectusClient.init2(
        context, dispatchers, WalkerProdConfig.graphqlUrl, WalkerProdConfig.assetsUrl,
        JwtAuthorizationInterceptor(jwtRepository), null, passThrough, passThrough,
        DirectusQueryTypeRepository.httpMethod,
    )
}

fun DirectusServer.stop(server: MockWebServer) {
    System.clearProperty(EnvironmentConfig.SERVER_PROPERTY)
    server.shutdown()
}
