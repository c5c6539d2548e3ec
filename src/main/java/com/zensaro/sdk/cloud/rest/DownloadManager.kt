/*
 * Deduplicates downloads by a string id computed from each downloadable, so requests for the same
 * resource share one download and each requester is notified. defer adds the downloadable to the
 * in-flight entry for its id and gets that entry's processor, which is created once. The processor
 * either reports the existing destination or calls the downloader. The entry is then removed and
 * its single result is copied to every downloadable queued on it. Callbacks fire in the last step,
 * and each caller gets the completion whose downloadable is identical to its own.
 */
package com.zensaro.sdk.cloud.rest

import com.zensaro.sdk.cloud.util.md5Hex
import java.io.IOException
import java.util.concurrent.Executors
import ls.o_2
import ls.t_2

/**
 * The default cacheIdFactory is the hex MD5 of the string form of downloadRequest.j(), so two
 * downloadables with equal strings share an id and a destination. The default inFlightScheduler is
 * built from a single-thread executor.
 */
class DownloadManager<Dest, Src : Downloadable<Dest>>(
    private val downloader: Downloader<Dest>,
    private val callbackScheduler: t_2,
    private val downloadScheduler: t_2,
    private val inFlightScheduler: t_2 = kt.a_2.b(Executors.newSingleThreadExecutor()),
    private val cacheIdFactory: (Src) -> String = { it.downloadRequest.j().toString().md5Hex },
    private val destinationFactory: (Src, String) -> Dest,
    private val destinationExists: (Dest) -> Boolean,
    private val listDownloaded: () -> List<Src>
) {

    // One outcome per downloadable; every downloadable queued under the same id gets an outcome
    // carrying that id.
    sealed class Completed<Dest, Src : Downloadable<Dest>>(
        val id: String,
        val downloadable: Src
    ) {
        sealed class Success<Dest, Src : Downloadable<Dest>>(
            id: String, downloadable: Src, val destination: Dest
        ) : Completed<Dest, Src>(id, downloadable) {

            /**
             * Produced when destinationExists was already true, so the downloader was not called.
             */
            class FromCache<Dest, Src : Downloadable<Dest>>(
                id: String,
                downloadable: Src,
                destination: Dest
            ) : Success<Dest, Src>(id, downloadable, destination)

            /**
             * Produced only when the downloader returned true.
             */
            class FromRemote<Dest, Src : Downloadable<Dest>>(
                id: String,
                downloadable: Src,
                destination: Dest
            ) : Success<Dest, Src>(id, downloadable, destination)
        }

        /**
         * The cause is either the exception the downloader threw or an IOException when it
         * returned false.
         */
        class Failure<Dest, Src : Downloadable<Dest>>(
            id: String,
            downloadable: Src,
            val cause: Throwable
        ) : Completed<Dest, Src>(id, downloadable)
    }

    // Both vars start null: processor is set once by getDownloadProcessor, and completions is set
    // when the entry is removed from inFlight.
    private data class Queued<Dest, Src : Downloadable<Dest>>(
        val id: String,
        val downloadables: MutableList<Src>
    ) {
        var processor: o_2<Completed<Dest, Src>>? = null
        var completions: List<Completed<Dest, Src>>? = null
    }

    // Keyed by the cache id; holds only downloads not yet completed or cleared by stop.
    private val inFlight = linkedMapOf<String, Queued<Dest, Src>>()

    // If A and B share id "x", the first call creates entry x with [A] and the second appends B,
    // giving [A, B].
    private fun appendInFlight(
        downloadable: Src,
        id: String = cacheIdFactory(downloadable)
    ): Queued<Dest, Src> {
        return inFlight[id]?.apply {
            downloadables += downloadable
        } ?: Queued<Dest, Src>(id, mutableListOf(downloadable))
            .also { inFlight[id] = it }
    }

    // Returns an empty list when the id was already removed, for example after stop. The fan-out
    // is also kept on the removed entry for callers that arrive late.
    private fun completeInFlight(completed: Completed<Dest, Src>): List<Completed<Dest, Src>> {
        return inFlight.remove(completed.id)?.let { queued ->
            queued.downloadables.map {
                when (completed) {
                    is Completed.Success.FromCache -> Completed.Success.FromCache(completed.id, it, completed.destination)
                    is Completed.Success.FromRemote -> Completed.Success.FromRemote(completed.id, it, completed.destination)
                    is Completed.Failure -> Completed.Failure(completed.id, it, completed.cause)
                }
            }.also { queued.completions = it }
        }.orEmpty()
    }

    // Never throws: any Throwable, including errors, becomes a Failure.
    private fun download(downloadable: Src, id: String, destination: Dest): Completed<Dest, Src> =
        try {
            val downloaded = downloader.download(downloadable, destination)
            when {
                downloaded -> Completed.Success.FromRemote(
                    downloadable = downloadable,
                    id = id,
                    destination = destination
                )
                else -> Completed.Failure(
                    id = id,
                    cause = IOException("Download unsuccessful"),
                    downloadable = downloadable
                )
            }
        } catch (e: Throwable) {
            Completed.Failure(
                id = id,
                cause = e,
                downloadable = downloadable
            )
        }

    private fun downloadIfNecessary(downloadable: Src, id: String, destination: Dest) =
        when {
            // Checked before any download, so an existing destination short-circuits the network
            // call.
            destinationExists(destination) -> Completed.Success.FromCache(
                downloadable = downloadable,
                destination = destination,
                id = id
            )
            else -> download(
                downloadable = downloadable,
                id = id,
                destination = destination
            )
        }

    private fun getDownloadProcessor(queued: Queued<Dest, Src>): o_2<Completed<Dest, Src>> =
        queued.processor ?: run {
            val subject = lt.a_2.s0<Completed<Dest, Src>>()
            queued.processor = subject
            downloadScheduler.b {
                // Only the first queued downloadable is downloaded; its destination stands for
                // every downloadable sharing the id. An empty list schedules nothing.
                val first = queued.downloadables.firstOrNull() ?: return@b
                val destination = destinationFactory(first, queued.id)
                subject.f(downloadIfNecessary(first, queued.id, destination))
                subject.b()
            }
            subject
        }

    internal fun invokeDownloadableCallback(completed: Completed<Dest, Src>) {
        when (completed) {
            is Completed.Success -> {
                completed.downloadable.onDownloadReady(completed.destination)
            }
            is Completed.Failure -> {
                completed.downloadable.onDownloadFailed(completed.cause)
            }
        }
    }

    // The id is computed once here. joined remembers this call's entry so its completion can still
    // be found if the fan-out list arrives empty.
    fun defer(downloadable: Src): o_2<Completed<Dest, Src>> {
        val id = cacheIdFactory(downloadable)
        var joined: Queued<Dest, Src>? = null
        return o_2.W(downloadable)
            .Z(inFlightScheduler)
            .L { getDownloadProcessor(appendInFlight(it, id).also { q -> joined = q }) }
            .Z(inFlightScheduler)
            .X { completeInFlight(it) }
            .Z(callbackScheduler)
            .X { allCompleted ->
                // Notify every queued downloadable, then pick the completion belonging to this one
                allCompleted.fold(null) { result: Completed<Dest, Src>?, current: Completed<Dest, Src> ->
                    invokeDownloadableCallback(current)
                    when {
                        // Reference identity distinguishes equal but separate downloadables.
                        current.downloadable === downloadable -> current
                        else -> result
                    }
                } ?: joined?.completions?.firstOrNull { it.downloadable === downloadable }
                    ?: allCompleted.firstOrNull() ?: Completed.Failure(
                    id = id,
                    downloadable = downloadable,
                    cause = IllegalStateException("Cannot map to completion: $downloadable")
                )

            }
    }

    fun enqueue(downloadable: Src) {
        // The value returned by defer is discarded; outcomes reach the downloadable only through
        // its callbacks.
        defer(downloadable).c0()
    }

    @Synchronized
    fun stop() {
        // Cleared entries are forgotten, so their later completeInFlight calls return empty lists.
        inFlightScheduler.b { inFlight.clear() }
    }

    fun toDestination(downloadable: Src): Dest {
        // Uses the same id and factory as the download path, so this is where the download for the
        // first queued item is written.
        return destinationFactory(downloadable, cacheIdFactory(downloadable))
    }

    // Calls the constructor-supplied lambda each time the returned value is used, not when this
    // method is called.
    fun listDownloaded(): ls.u_2<List<Src>> = ls.u_2.o { listDownloaded.invoke() }

}
