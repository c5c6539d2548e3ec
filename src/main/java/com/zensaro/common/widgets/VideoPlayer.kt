/*
 * Compose widgets that play looping video with ExoPlayer, where every player reads media through
 * one disk cache shared across the process. Each composable builds its player once and loads media
 * from a launched effect. It adds a lifecycle observer that pauses and resumes playback, and hosts
 * a PlayerView through AndroidView. On disposal it removes the observer and releases the player.
 * The carousel variant plays only while its index equals the selected index, and it stays
 * invisible until the player reports a positive duration. The plain variant exposes its playing
 * state as a custom semantics property.
 */
package com.zensaro.common.widgets

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import kotlinx.coroutines.delay
import java.io.File

/**
 * Created lazily by getOrCreateCache and reused by every data source factory, because SimpleCache
 * allows only one instance per cache directory.
 */
private var sharedCache: Cache? = null

@Composable
fun CarouselVideoPlayer(
    url: String,
    modifier: Modifier = Modifier,
    index: Int,
    selectedIndex: Int
) {
    // Keyed remember creates a new state whenever selectedIndex changes, so the effect keys below
    // change with it.
    val recomposeTrigger = remember(selectedIndex) { mutableStateOf(selectedIndex) }
    val indexTrigger = remember(index) { mutableStateOf(index) }
    val currentContext = LocalContext.current
    // Becomes true only after this slide's media has been prepared, and it gates the readiness
    // polling below.
    val shouldPlay = remember { mutableStateOf(false) }
    val videoReadyState = remember { mutableStateOf(false) }

    val lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current)
    val exoPlayer = remember {
        ExoPlayer.Builder(currentContext)
            .setMediaSourceFactory(
                DefaultMediaSourceFactory(currentContext)
                    .setDataSourceFactory(createMediaSourceFactory(currentContext))
            )
            .build()
    }


    // The effect enters composition when shouldPlay turns true and is cancelled when it turns
    // false, so each new selection starts a fresh poll.
    if( shouldPlay.value ) {
        // Poll until the player knows the media duration, then mark the video as ready
        LaunchedEffect(Unit) {
            while (true) {
                // Duration is a negative constant while it is unknown, so this loop waits until
                // the media has loaded; for example, a 12 s clip reports 12000.
                if (exoPlayer.duration > 0L) {
                    videoReadyState.value = true
                    break
                }
                delay(500)
            }
        }
    }

    // Reruns whenever the selection or this slide's index changes. For example, with index 2,
    // selectedIndex 2 loads and plays the clip, and a later selectedIndex of 3 takes the else
    // branch and stops it.
    LaunchedEffect(key1 = recomposeTrigger.value, key2 = indexTrigger.value) {
        if( recomposeTrigger.value == indexTrigger.value ) {
            exoPlayer.apply {
                setMediaItem(MediaItem.fromUri(url))
                playWhenReady = false
                repeatMode = Player.REPEAT_MODE_ALL
                prepare()
                // Right after prepare the player is not yet playing, so this sets playWhenReady
                // and playback starts once the media is buffered.
                if( !exoPlayer.isPlaying )
                    exoPlayer.playWhenReady = true
            }
            shouldPlay.value = true
        }
        else {
            shouldPlay.value = false
            // Resetting readiness hides the view and makes the lifecycle handlers ignore this
            // player until it is loaded again.
            videoReadyState.value = false
            exoPlayer.playWhenReady = false
            exoPlayer.stop()
        }
    }

    val currentLifecycle = lifecycleOwner.value.lifecycle
    val lifecycleObserver = remember { LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                // Checking readiness first means a slide that is not selected or not loaded is
                // never touched on pause.
                if (videoReadyState.value && exoPlayer.isPlaying)
                    exoPlayer.pause()
            }
            Lifecycle.Event.ON_RESUME -> {
                if( videoReadyState.value && !exoPlayer.playWhenReady )
                    exoPlayer.playWhenReady = true
            }
            else -> {}
        }
    } }

    // Runs on every recomposition with the same remembered observer, and the lifecycle registry
    // keeps only one entry per observer.
    currentLifecycle.addObserver( lifecycleObserver )
    // The update block reruns on recomposition and shows the view only when this slide is selected
    // and its media is ready.
    AndroidView(
        factory = {
            currentContext.let {
                PlayerView(currentContext, null, 0).apply {
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                    hideController()
                    useController = false
                    visibility = View.INVISIBLE
                    setShowBuffering(PlayerView.SHOW_BUFFERING_ALWAYS)
                    player = exoPlayer
                }
            }
        },
        update = {
            it.visibility = if (recomposeTrigger.value == indexTrigger.value && videoReadyState.value)
                View.VISIBLE
            else
                View.INVISIBLE
        },
        modifier = modifier
    )

    // The Unit key means disposal happens once, when the composable leaves composition; after
    // release the player cannot be used again.
    DisposableEffect( Unit ) {
        onDispose {
            currentLifecycle.removeObserver(lifecycleObserver)
            exoPlayer.release()
        }
    }
}


@Composable
fun VideoPlayer(
    url: String,
    modifier: Modifier = Modifier,
    useController: Boolean = false
) {
    val currentContext = LocalContext.current
    val currentIsPlaying = remember { mutableStateOf(false) }

    val exoPlayer = remember {
        ExoPlayer.Builder(currentContext)
            .setMediaSourceFactory(
                DefaultMediaSourceFactory(currentContext)
                    .setDataSourceFactory(createMediaSourceFactory(currentContext))
            )
            .build().apply {
                // Playback starts as soon as the launched effect prepares a media item.
                playWhenReady = true
                repeatMode = Player.REPEAT_MODE_ALL
                // Mirrors the player's playing state into Compose state, which drives the
                // semantics property below.
                addListener( object: Player.Listener {
                    override fun onIsPlayingChanged(playing: Boolean) {
                        currentIsPlaying.value = playing
                    }
                })
            }
    }

    // Keyed on the url, so a new url replaces the media item in the same player.
    LaunchedEffect( key1 = url ) {
        exoPlayer.apply {
            setMediaItem(MediaItem.fromUri(url))
            prepare()
        }
    }

    // The lifecycle is read at composition time, and disposal removes the observer from that same
    // lifecycle.
    val currentLifecycle = rememberUpdatedState(LocalLifecycleOwner.current).value.lifecycle
    val lifecycleObserver = remember { LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_PAUSE -> exoPlayer.pause()
            Lifecycle.Event.ON_RESUME -> exoPlayer.playWhenReady = true
            else -> {}
        }
    } }

    currentLifecycle.addObserver( lifecycleObserver )
    AndroidView(
        factory = {
            currentContext.let {
                PlayerView(currentContext, null, 0).apply {
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                    // The controller choice is applied only when the view is created; later
                    // changes to useController are not reapplied.
                    if (useController) {
                        this.useController = true
                        showController()
                    }
                    else {
                        hideController()
                        this.useController = false
                    }
                    setShowBuffering(PlayerView.SHOW_BUFFERING_ALWAYS)
                    player = exoPlayer
                }
            }
        },
        modifier = modifier.semantics {
            // The semantics block reads the state again on recomposition, so the node follows
            // onIsPlayingChanged.
            isPlayingVideo = currentIsPlaying.value
        }
    )

    DisposableEffect( Unit ) {
        onDispose {
            currentLifecycle.removeObserver(lifecycleObserver)
            exoPlayer.release()
        }
    }
}

/**
 * Reads cached spans from files and fetches misses through DefaultDataSource, which falls back to
 * HTTP, writing them through the sink. FLAG_IGNORE_CACHE_ON_ERROR makes reads bypass the cache
 * after a cache error instead of failing.
 */
fun createMediaSourceFactory(context: Context): DataSource.Factory {
    val cache = getOrCreateCache(context)
    val sink = CacheDataSink.Factory().setCache( cache )
    val source = DefaultDataSource.Factory(context, DefaultHttpDataSource.Factory())
    val cacheDataFactory = CacheDataSource.Factory()
        .setCache( cache )
        .setCacheWriteDataSinkFactory( sink )
        .setCacheReadDataSourceFactory( FileDataSource.Factory() )
        .setUpstreamDataSourceFactory( source )
        .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    return cacheDataFactory
}

/**
 * Synchronized so that concurrent first calls cannot build two SimpleCache instances over the same
 * directory.
 */
@Synchronized
private fun getOrCreateCache(context: Context): Cache {
    val bytes = 160L * 1024 * 1024  // 160 MB
    // The limit works out to 167,772,160 bytes, and least recently used spans are evicted once it
    // is exceeded. A new evictor is built on each call, but only the first one is ever used.
    val evictor = LeastRecentlyUsedCacheEvictor(bytes)
    if( sharedCache == null ) {
        val directory = File(context.cacheDir, "videos")
        sharedCache = SimpleCache( directory, evictor, StandaloneDatabaseProvider( context ))
    }
    // Never null at this point, because the branch above assigns it on the first call.
    return sharedCache as Cache
}

private val props = SemanticsPropertyKey<Boolean>("imb-isPlayingVideo" )

/**
 * A delegated extension property, so assigning it inside a semantics block stores the Boolean
 * under the props key.
 */
var SemanticsPropertyReceiver.isPlayingVideo by props
