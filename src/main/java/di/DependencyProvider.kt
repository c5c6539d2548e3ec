/*
 * Builds and shares the objects that upload, sync and store crash data. Three values are lazy
 * singletons: sessionStore, diagnosticsStore, which is built on sessionStore, and attachmentCache.
 * The create functions make new objects on every call. Each upload path wraps a new
 * RateLimitedCrashUploader, passes it the shared attachmentCache, and runs on an executor that
 * BackgroundExecutor provides under the name "CRASH". Because attachmentCache is lazy, the first
 * factory call that uses it also builds it.
 */
package di

import android.app.Application
import android.content.Context
import activity.CrashActivityRunner
import attachments.AttachmentStorage
import com.instabug.library.internal.contentprovider.a_2
import com.instabug.library.networkv2.NetworkManager
import mapping.Converter
import converters.FeatureRequestConverter
import converters.FeatureRequestMetadataMapper
import app.crash2.RallaTorConfigListener
import app.crash2.RallaTorPersistence
import app.crash2.RallaTorPolicy
import crashconfig.SessionStore
import crashes.CrashCache
import crashes.RallaTorCache
import crashes.RallaTorDirectory
import app.device.info.AppContextHolder
import app.rallator.AppRequestFactory
import app.rallator.AsyncUploader
import app.rallator.CrashUploadTask
import app.rallator.CrashUploader
import app.rallator.RallaTorTask
import app.rallator.RateLimitedCrashUploader
import app.rallator.RecentCrashSyncTask
import app.executor.BackgroundExecutor
import functional.Transformer
import java.util.concurrent.ExecutorService
import crashsettings.CrashMetadataMapper
import app.repro.ReproRuntimeListener
import app.services.ServiceRegistry
import settings.SettingsManager

internal object DependencyProvider {
    /**
     * The outer AsyncUploader is given the inner rate-limited uploader and the executor. A second
     * call builds a second pair, but both pairs use the same attachmentCache.
     */
    fun createRequestQueue(): CrashUploader = AsyncUploader(requestQueue = createRequestHandler(), executor = createCrashExecutor())

    /**
     * The crash upload, sync and retry paths all ask BackgroundExecutor for this same "CRASH"
     * name.
     */
    private fun createCrashExecutor(): ExecutorService = BackgroundExecutor.getNetworkingSingleThreadExecutor("CRASH")

    /**
     * Reading attachmentCache here forces its lazy initialization on the first call.
     */
    private fun createRequestHandler(): CrashUploader = RateLimitedCrashUploader(
            attachmentCache = attachmentCache,
            client = createNetworkClient(),
            requestExecutor = NetworkManager(),
            metadataMapper = CrashMetadataMapper.getInstance(),
    )

    private fun createNetworkClient(): Transformer = AppRequestFactory(SettingsManager.getInstance())

    /**
     * Built on first access, using whatever application context AppContextHolder holds at that
     * moment, so reading it earlier than that captures a missing context.
     */
    val sessionStore: SessionStore by lazy { RallaTorPolicy(persistence = RallaTorPersistence(AppContextHolder.getApplicationContext()), storageWriter = ServiceRegistry.getStorage()) }

    /**
     * Reading this also initializes sessionStore if it has not been built yet.
     */
    val diagnosticsStore: ReproRuntimeListener by lazy { RallaTorConfigListener(store = sessionStore) }

    /**
     * Both the context and the directory are passed as lambdas, so the directory factory resolves
     * them when it calls them, not when the cache is built.
     */
    val attachmentCache: CrashCache by lazy { RallaTorCache(directoryFactory = RallaTorDirectory.DirectoryFactory({ AppContextHolder.getApplicationContext() }, { context -> AttachmentStorage.getAttachmentInternalDirectory(context) })) }

    fun createRepository(): Converter = FeatureRequestConverter()

    fun createSyncQueue(): RallaTorTask = CrashUploadTask(attachmentCache = attachmentCache, uploadHandler = createRequestHandler(), executor = createCrashExecutor(), metadataMapper = FeatureRequestMetadataMapper(), activityLauncher = CrashActivityRunner.getInstance())

    /**
     * Same wiring as the upload path, plus a time-to-live of three days for recent crashes.
     */
    fun createRetryQueue(): RallaTorTask = RecentCrashSyncTask(attachmentCache = attachmentCache, queue = createRequestHandler(), executor = createCrashExecutor(), ttlInDays = 3L)

    /**
     * Nothing happens unless the application context is an Application instance.
     */
    fun initInstabugProvider(context: Context) {
        val appContext = context.applicationContext
        if (appContext is Application) {
            a_2.c(appContext)
        }
    }
}
