/*
 * Plays looping video from a URL in Compose, using an ExoPlayer shown through a PlayerView and
 * fetching media through a disk cache shared by the whole process. Each composable keeps one
 * player for as long as it stays in composition. Each one adds a lifecycle observer that pauses
 * playback on ON_PAUSE and restarts it on ON_RESUME, and it removes that observer and releases the
 * player when it leaves composition. CarouselVideoPlayer loads media only while its page is the
 * current one and keeps the view hidden until playback has actually moved forward. VideoPlayer
 * loads media again whenever the URL changes and publishes its playing state as a semantics
 * property.
 */
package com.syrerex.common.widgets

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import org.lighthousegames.logging.logging
import java.io.File
import kotlinx.coroutines.delay

/**
 * Created on first use by obtainCache and never replaced afterwards, so the evictor picked by the
 * first caller applies to every player that comes later.
 */
@androidx.annotation.OptIn(UnstableApi::class)
private var cache: Cache? = null

/**
 * VideoPlayer writes its latest playing flag here, so the flag can be read from the semantics tree
 * of the video's node.
 */
var SemanticsPropertyReceiver.isPlayingVideo by SemanticsPropertyKey<Boolean>("imb-isPlayingVideo")

private val log = logging()

@androidx.annotation.OptIn(UnstableApi::class)
@Composable
fun CarouselVideoPlayer(
    url: String,
    modifier: Modifier = Modifier,
    pageIndex: Int,
    currentPage: Int,
    neverEvict: Boolean = false,
    muted: Boolean = true
) {
    // Keying remember on the parameter creates a new state object whenever the page changes, and
    // that restarts the page-matching effect below.
    val currentPageState = remember(currentPage) { mutableIntStateOf(currentPage) }
    val pageIndexState = remember(pageIndex) { mutableIntStateOf(pageIndex) }

    val context = LocalContext.current

    // Becomes true once media has been loaded for the current page, and gates the effect that
    // waits for playback to start.
    var active by remember { mutableStateOf(false) }
    // Set only after the playback position is above zero. The view's visibility and the lifecycle
    // resume and pause rules all read this flag.
    var isPlaying by remember { mutableStateOf(false) }

    val lifeCycleOwner by rememberUpdatedState(LocalLifecycleOwner.current)
    val lifecycle = lifeCycleOwner.lifecycle

    // Built once per composition, so a later change to neverEvict has no effect on this player.
    val player = remember {
        ExoPlayer.Builder(context)
            .setMediaSourceFactory(
                DefaultMediaSourceFactory(context)
                    .setDataSourceFactory(createCacheDataSourceFactory(context, neverEvict)),
            )
            .build()
    }

    // The effect starts each time active turns true and is cancelled when active turns false,
    // which also stops the polling loop.
    if (active) {
        // Waits until playback has actually advanced before the view is shown
        LaunchedEffect(Unit) {
            if (muted) player.volume = 0.0f

            // Checks every 500 ms and holds the view hidden while the position is still 0, for
            // example while the stream is buffering.
            while (player.currentPosition <= 0) {
                delay(500)
            }
            isPlaying = true
        }
    }

    LaunchedEffect(pageIndexState.value, currentPageState.value) {
        // For example, with pageIndex 2 and currentPage 2 this page loads and plays; any other
        // currentPage stops it.
        if (pageIndexState.value == currentPageState.value) {
            player.setMediaItem(MediaItem.Builder().setUri(url).build())

            player.apply {
                // Prepare runs with playWhenReady off. Because the player is not yet playing right
                // after prepare, the check below always turns playWhenReady on.
                playWhenReady = false
                repeatMode = Player.REPEAT_MODE_ALL
                prepare()
                if (!player.isPlaying) playWhenReady = true
            }
            active = true
        } else {
            // Stopping clears the loaded media, so the item is set again when this page becomes
            // current.
            active = false
            isPlaying = false
            player.playWhenReady = false
            player.stop()
        }
    }

    val lifeCycleObserver = remember(player) {
        LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    // Resumes only a page that had really started playing and whose playWhenReady
                    // was cleared, for example by the pause branch below.
                    if (isPlaying && !player.playWhenReady) {
                        player.playWhenReady = true
                    }
                }

                Lifecycle.Event.ON_PAUSE -> {
                    if (isPlaying && player.isPlaying) {
                        player.pause()
                    }
                }

                else -> {
                }
            }
        }
    }.also {
        lifecycle.addObserver(it)
    }

    AndroidView(
        factory = {
            PlayerView(context, null, 0)
                .apply {
                    // The view starts invisible. The update block shows it only when this page is
                    // current and isPlaying is true.
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                    hideController()
                    useController = false
                    visibility = View.INVISIBLE
                    setShowBuffering(PlayerView.SHOW_BUFFERING_ALWAYS)
                    this.player = player
                }
        },
        modifier = modifier,
        update = {
            it.visibility =
                if (pageIndexState.value == currentPageState.value && isPlaying) View.VISIBLE else View.INVISIBLE
        }
    )

    // The Unit key means cleanup runs only when the composable leaves composition, not when the
    // URL or page changes.
    DisposableEffect(Unit) {
        onDispose {
            lifecycle.removeObserver(lifeCycleObserver)
            player.release()
        }
    }
}

/**
 * Plays as soon as media is ready and loops it. It reports each loop restart through onTransition
 * and each playback error through onError.
 */
@androidx.annotation.OptIn(UnstableApi::class)
@Composable
fun VideoPlayer(
    url: String,
    modifier: Modifier = Modifier,
    useController: Boolean = false,
    muted: Boolean = true,
    neverEvict: Boolean = false,
    resizeMode: Int = AspectRatioFrameLayout.RESIZE_MODE_ZOOM,
    onTransition: () -> Unit = {},
    onError: () -> Unit = {}

) {
    val context = LocalContext.current
    var isPlaying by remember { mutableStateOf(false) }
    val lifeCycleOwner by rememberUpdatedState(LocalLifecycleOwner.current)
    val lifecycle = lifeCycleOwner.lifecycle

    val player = remember {
        ExoPlayer.Builder(context)
            .setMediaSourceFactory(
                DefaultMediaSourceFactory(context)
                    .setDataSourceFactory(createCacheDataSourceFactory(context, neverEvict)),
            )
            .build().apply {
                // Set before any media is loaded, so playback starts automatically once prepare
                // finishes.
                playWhenReady = true
                repeatMode = Player.REPEAT_MODE_ALL
                addListener(
                    object : Player.Listener {
                        override fun onIsPlayingChanged(playing: Boolean) {
                            // Mirrors ExoPlayer's playing state into Compose state, which feeds
                            // the isPlayingVideo semantics property.
                            isPlaying = playing
                        }

                        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                            super.onMediaItemTransition(mediaItem, reason)
                            // With REPEAT_MODE_ALL and a single item, this reason fires each time
                            // the video wraps back to its start.
                            if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT) {
                                onTransition()
                            }
                        }

                        override fun onPlayerError(error: PlaybackException) {
                            super.onPlayerError(error)
                            // Logs the numeric error code before handing off to the caller.
                            log.e(error) { "VideoPlayer error code: ${error.errorCode}" }
                            onError()
                        }
                    },
                )
            }
    }
    // A new URL replaces the current item and prepares the player again. Volume is set after
    // prepare, so muting still applies even if the player was prepared earlier.
    LaunchedEffect(url) {
        player.setMediaItem(MediaItem.Builder().setUri(url).build())
        player.prepare()
        if (muted) player.volume = 0.0f
    }

    val lifeCycleObserver = remember(player) {
        LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    // Unlike the carousel version, this restarts playback on every resume,
                    // whatever the state before the pause.
                    player.playWhenReady = true
                }

                Lifecycle.Event.ON_PAUSE -> {
                    player.pause()
                }

                else -> {
                }
            }
        }
    }.also {
        lifecycle.addObserver(it)
    }

    AndroidView(
        factory = {
            PlayerView(it)
                .apply {
                    // These settings are applied only when the view is first created. Later
                    // changes to resizeMode or useController do not reach an existing view.
                    this.resizeMode = resizeMode
                    if (useController) {
                        this.useController = true
                        showController()
                    } else {
                        hideController()
                        this.useController = false
                    }
                    setShowBuffering(PlayerView.SHOW_BUFFERING_ALWAYS)
                    this.player = player
                }
        },
        modifier = modifier.semantics {
            // Recomputed on each recomposition, which happens whenever isPlaying changes.
            isPlayingVideo = isPlaying
        },

    )

    DisposableEffect(Unit) {
        onDispose {
            lifecycle.removeObserver(lifeCycleObserver)
            player.release()
        }
    }
}

@androidx.annotation.OptIn(UnstableApi::class)
fun createCacheDataSourceFactory(context: Context, neverEvict: Boolean): DataSource.Factory {
    val cache = obtainCache(context, neverEvict)

    val cacheSink =  CacheDataSink.Factory()
        .setCache(cache)

// Initialize http datasource factory
    val upstreamFactory = DefaultDataSource.Factory(
        context,
        DefaultHttpDataSource.Factory()
    )

// Initialize cache datasource factory
    val cacheDataSourceFactory: CacheDataSource.Factory = CacheDataSource.Factory()
        .setCache(cache)
        .setCacheWriteDataSinkFactory(cacheSink)
        .setCacheReadDataSourceFactory(FileDataSource.Factory())
        .setUpstreamDataSourceFactory(upstreamFactory)
        .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)

    return cacheDataSourceFactory
}

/**
 * Synchronized on the file's class, so two first-time calls made at the same time still create
 * only one SimpleCache for the folder.
 */
@androidx.annotation.OptIn(UnstableApi::class)
@Synchronized
private fun obtainCache(context: Context, neverEvict: Boolean): Cache {
    // The LRU limit is 160 × 1024 × 1024 = 167,772,160 bytes. An evictor is built on every call
    // but is used only when the cache is first created.
    val evictor = if (neverEvict) NoOpCacheEvictor() else LeastRecentlyUsedCacheEvictor(160L * 1024 * 1024)
    if (cache == null) {
        cache = SimpleCache(
            File(context.cacheDir, "videos"),
            evictor,
            StandaloneDatabaseProvider(context),
        )
    }
    // The cast is needed because the field is nullable. It is non-null here because the block
    // above sets it.
    return cache as Cache
}
