/*
 * Merges download requests that share a cache id into one download and gives each request its own
 * result. defer moves onto the in-flight scheduler to add the request to the shared map. Per id,
 * one AsyncSubject runs the existing-destination check or the download on the download scheduler.
 * Back on the in-flight scheduler, the entry is removed and its result is copied per joined
 * request, and callbacks then run on the callback scheduler. The inFlight map is only read or
 * written in tasks on the in-flight scheduler, which by default is one thread.
 */
package com.syrerex.sdk.cloud.rest

import io.reactivex.rxjava3.subjects.AsyncSubject
import com.syrerex.sdk.cloud.util.md5
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.Executors

class DownloadManager<Dest, Src : Downloadable<Dest>>(
    private val downloader: Downloader<Dest>,
    private val callbackScheduler: Scheduler,
    private val downloadScheduler: Scheduler,
    private val inFlightScheduler: Scheduler = Schedulers.from(Executors.newSingleThreadExecutor()),
    private val cacheIdFactory: (Src) -> String = { it.downloadRequest.url.toString().md5() },
    private val destinationFactory: (Src, cacheId: String) -> Dest,
    private val destinationExists: (Dest) -> Boolean,
    private val listDownloaded: () -> List<Completed.Success<Dest, Src>>,
) {

    // Keyed by cache id. An entry lasts from the first request for an id until its result is
    // taken, and later requests for that id join it.
    private val inFlight = mutableMapOf<String, Queued<Dest, Src>>()

    private fun appendInFlight(
        downloadable: Src,
        id: String = cacheIdFactory(downloadable)
    ): Queued<Dest, Src> {
        // An existing entry gains this request; otherwise a new entry holding just this request is
        // stored.
        return inFlight[id]?.apply { downloadables += downloadable }
            ?: Queued(id, mutableListOf(downloadable)).also {
                inFlight[id] = it
            }
    }

    private fun completeInFlight(completed: Completed<Dest, Src>): List<Completed<Dest, Src>> {
        // Removing the entry means a later request for this id starts over instead of joining a
        // finished one. Only the first call per entry gets a list; later calls get an empty one.
        // The list is also stored on the Queued so those callers can still find their own result.
        return inFlight.remove(completed.id)
            ?.let { queued -> queued.downloadables.map {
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
            }.also { queued.completions = it } }
            ?: listOf()
    }

    // Turns the downloader's outcome into a result: true gives FromRemote, false gives a Failure
    // with an IOException, and any Throwable is caught as a Failure, so the stream itself never
    // errors here.
    private fun download(
        downloadable: Src,
        id: String,
        destination: Dest
    ): Completed<Dest, Src> {
        try {
            val result = downloader.download(downloadable, destination)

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
        // An existing destination yields FromCache without calling the downloader.
        return if (destinationExists(destination)) {
            Completed.Success.FromCache(id, downloadable, destination)
        } else {
            download(downloadable, id, destination)
        }
    }

    private fun getDownloadProcessor(queued: Queued<Dest, Src>): Observable<Completed<Dest, Src>> {
        // Made once per entry, so later joiners subscribe to the same subject. AsyncSubject keeps
        // its last value and replays it to subscribers who arrive after completion.
        return queued.processor ?: AsyncSubject.create<Completed<Dest, Src>>().also {
            queued.processor = it

            downloadScheduler.scheduleDirect {
                // The first joined request picks the destination and is passed to the downloader.
                // Every other joiner receives that same destination or cause.
                queued.downloadables.firstOrNull()?.let { downloadable ->
                    val completed = destinationFactory(downloadable, queued.id)
                        .let { downloadIfNecessary(downloadable, queued.id, it) }

                    it.onNext(completed)
                    it.onComplete()
                }
            }
        }
    }

    // Success calls onDownloadReady with the destination, and Failure calls onDownloadFailed with
    // the cause.
    private fun invokeDownloadableCallback(completed: Completed<Dest, Src>) {
        when (completed) {
            is Completed.Success -> completed.downloadable.onDownloadReady(completed.destination)
            is Completed.Failure -> completed.downloadable.onDownloadFailed(completed.cause)
        }
    }

    fun defer(downloadable: Src): Observable<Completed<Dest, Src>> {
        val id = cacheIdFactory(downloadable)
        // Captured so this caller can read completions left by whichever subscriber removed the
        // entry.
        var joined: Queued<Dest, Src>? = null

        // Nothing runs until subscription.
        return Observable.just(downloadable)
            .observeOn(inFlightScheduler)
            .flatMap { appendInFlight(it, id).also { q -> joined = q }.let(::getDownloadProcessor) }
            .observeOn(inFlightScheduler)
            .map(::completeInFlight)
            .observeOn(callbackScheduler)
            .map {
                // Notify every request sharing this download, then pick the result for this caller
                it.onEach(::invokeDownloadableCallback).lastOrNull { completed ->
                    completed.downloadable === downloadable
                } ?: joined?.completions?.lastOrNull { completed -> completed.downloadable === downloadable }
                ?: it.firstOrNull()
                ?: Completed.Failure(
                    id,
                    downloadable,
                    IllegalStateException("Cannot map to completion: $downloadable")
                )
            }
    }

    fun enqueue(downloadable: Src) {
        defer(downloadable).subscribe()
    }

    fun listDownloaded(): Single<List<Completed.Success<Dest, Src>>> {
        // Calls the supplied lambda on each subscription and ignores inFlight.
        return Single.fromCallable { listDownloaded.invoke() }
    }

    fun toDestination(downloadable: Src): Dest {
        // Uses the same id and factory as a download, so it returns the destination a download for
        // this request would write.
        return destinationFactory(downloadable, cacheIdFactory(downloadable))
    }

    @Synchronized
    fun stop() {
        // Queued on the in-flight scheduler so the clear is ordered with map updates. A download
        // finishing afterwards finds no entry, so its subscribers get the IllegalStateException
        // Failure and no callbacks run.
        inFlightScheduler.scheduleDirect { inFlight.clear() }
    }

    private data class Queued<Dest, Src : Downloadable<Dest>>(
        val id: String,
        val downloadables: MutableList<Src>,
    ) {
        /**
         * Set once by getDownloadProcessor.
         */
        var processor: Observable<Completed<Dest, Src>>? = null
        /**
         * Set by completeInFlight when the entry is removed.
         */
        var completions: List<Completed<Dest, Src>>? = null
    }

    // FromCache means the destination already existed, FromRemote means the downloader returned
    // true, and Failure carries the cause.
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
