package com.syrerex.sdk.cloud.rest

import c20.a_2
import com.syrerex.sdk.cloud.util.md5
import f10.j_2
import f10.o_2
import f10.p_2
import java.io.IOException
import java.util.concurrent.Executors

class DownloadManager<Dest, Src : Downloadable<Dest>>(
    private val downloader: Downloader<Dest>,
    private val callbackScheduler: o_2,
    private val downloadScheduler: o_2,
    private val inFlightScheduler: o_2 = b20.a_2.b(Executors.newSingleThreadExecutor()),
    private val cacheIdFactory: (Src) -> String = { it.downloadRequest.l().toString().md5() },
    private val destinationFactory: (Src, cacheId: String) -> Dest,
    private val destinationExists: (Dest) -> Boolean,
    private val listDownloaded: () -> List<Completed.Success<Dest, Src>>,
) {

    // Keyed by cache id; each entry collects every request waiting on that id.
    private val inFlight = mutableMapOf<String, Queued<Dest, Src>>()

    private fun appendInFlight(
        downloadable: Src,
        id: String = cacheIdFactory(downloadable)
    ): Queued<Dest, Src> {
        // A later request with a known id joins the existing entry instead of starting another
        // one.
        return inFlight[id]?.apply { downloadables += downloadable }
            ?: Queued(id, mutableListOf(downloadable)).also {
                inFlight[id] = it
            }
    }

    private fun completeInFlight(completed: Completed<Dest, Src>): List<Completed<Dest, Src>> {
        // Removing the entry fans the single result out to every joined request and keeps its
        // kind; returns empty once the id is gone.
        return inFlight.remove(completed.id)
            ?.downloadables
            ?.map {
                when (completed) {
                    is Completed.Success.FromCache -> Completed.Success.FromCache(
                        completed.id,
                        it,
                        completed.destination
                    )
                    is Completed.Success.FromRemote -> Completed.Success.FromRemote(
                        completed.id,
                        it,
                        completed.destination
                    )
                    is Completed.Failure -> Completed.Failure(
                        completed.id,
                        it,
                        completed.cause
                    )
                }
            }
            ?: listOf()
    }

    private fun download(
        downloadable: Src,
        id: String,
        destination: Dest
    ): Completed<Dest, Src> {
        try {
            val result = downloader.download(downloadable, destination)

            // A false result becomes a Failure, and thrown errors are captured, never rethrown.
            if (result) {
                return Completed.Success.FromRemote(id, downloadable, destination)
            }

            return Completed.Failure(
                id,
                downloadable,
                IOException("Download unsuccessful")
            )
        } catch (throwable: Throwable) {
            return Completed.Failure(id, downloadable, throwable)
        }
    }

    private fun downloadIfNecessary(
        downloadable: Src,
        id: String,
        destination: Dest
    ): Completed<Dest, Src> {
        // An existing destination counts as a cache hit, and the downloader is not called.
        return if (destinationExists(destination)) {
            Completed.Success.FromCache(id, downloadable, destination)
        } else {
            download(downloadable, id, destination)
        }
    }

    private fun getDownloadProcessor(queued: Queued<Dest, Src>): j_2<Completed<Dest, Src>> {
        // The processor is made once per entry, so joiners reuse it and only the first request is
        // fetched.
        return queued.processor ?: a_2.R<Completed<Dest, Src>>().also {
            queued.processor = it

            downloadScheduler.c {
                // The destination comes from the first request and the shared id; an empty list
                // emits nothing.
                queued.downloadables.firstOrNull()?.let { downloadable ->
                    val completed = destinationFactory(downloadable, queued.id)
                        .let { downloadIfNecessary(downloadable, queued.id, it) }

                    it.onNext(completed)
                    it.onComplete()
                }
            }
        }
    }

    private fun invokeDownloadableCallback(completed: Completed<Dest, Src>) {
        when (completed) {
            is Completed.Success -> completed.downloadable.onDownloadReady(completed.destination)
            is Completed.Failure -> completed.downloadable.onDownloadFailed(completed.cause)
        }
    }

    fun defer(downloadable: Src): j_2<Completed<Dest, Src>> {
        val id = cacheIdFactory(downloadable)

        return j_2.E(downloadable)
            .G(inFlightScheduler)
            .y { appendInFlight(it, id).let(::getDownloadProcessor) }
            .G(inFlightScheduler)
            .F(::completeInFlight)
            .G(callbackScheduler)
            .F {
                // Notify every request sharing this download, then pick the result for this caller
                it.onEach(::invokeDownloadableCallback).lastOrNull { completed ->
                    completed.downloadable === downloadable
                } ?: it.firstOrNull()
                ?: Completed.Failure(
                    id,
                    downloadable,
                    IllegalStateException("Cannot map to completion: $downloadable")
                )
            }
    }

    fun enqueue(downloadable: Src) {
        // The outcome reaches the caller only through the downloadable's callbacks.
        defer(downloadable).J()
    }

    fun listDownloaded(): p_2<List<Completed.Success<Dest, Src>>> {
        return p_2.g { listDownloaded.invoke() }
    }

    fun toDestination(downloadable: Src): Dest {
        return destinationFactory(downloadable, cacheIdFactory(downloadable))
    }

    @Synchronized
    fun stop() {
        // Dropped entries later complete to an empty list, so their callers get the fallback
        // Failure.
        inFlight.clear()
    }

    private data class Queued<Dest, Src : Downloadable<Dest>>(
        val id: String,
        val downloadables: MutableList<Src>,
    ) {
        var processor: j_2<Completed<Dest, Src>>? = null
    }

    // One result per request; all requests that shared a download get the same id and destination.
    sealed class Completed<Dest, Src : Downloadable<Dest>>(
        val id: String,
        val downloadable: Src
    ) {
        sealed class Success<Dest, Src : Downloadable<Dest>>(
            id: String,
            downloadable: Src,
            val destination: Dest
        ) : Completed<Dest, Src>(id, downloadable) {
            class FromRemote<Dest, Src : Downloadable<Dest>>(
                id: String,
                downloadable: Src,
                destination: Dest
            ) : Success<Dest, Src>(id, downloadable, destination)

            class FromCache<Dest, Src : Downloadable<Dest>>(
                id: String,
                downloadable: Src,
                destination: Dest
            ) : Success<Dest, Src>(id, downloadable, destination)
        }

        class Failure<Dest, Src : Downloadable<Dest>>(
            id: String,
            downloadable: Src,
            val cause: Throwable
        ) : Completed<Dest, Src>(id, downloadable)
    }
}
