/*
 * Plays an HLS stream whose URL comes from the launching intent, with 10-second seek steps. The
 * player is created and released with the lifecycle: in onStart and onStop on API 24 and above,
 * and in onResume and onPause below it. releasePlayer stores the position, item index and
 * play/pause state, and the next initializeExoPlayer restores them, so playback resumes where it
 * stopped when the activity returns. The inner listener shows the progress bar only while
 * buffering.
 */
package com.quanetor.livetv.aapkiadalatandroidtv

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Util

class ExoPlayerActivity : FragmentActivity() {
    var videoSource = ""
    lateinit var playerView: PlayerView
    lateinit var progressBar: ProgressBar
    private lateinit var language_ib: ImageButton
    private var exoPlayer: ExoPlayer? = null
    /**
     * These three fields carry playback state from one player instance to the next; they start at
     * the beginning of item 0, playing.
     */
    private var playbackPosition: Long = 0
    private var currentWindow = 0
    private var playPauseState = true
    private var isLiveTv = false
    private lateinit var exoPlayerListener: ExoPlayerListener
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exo_player)
        playerView = findViewById(R.id.player_view)
        progressBar = findViewById(R.id.progressBar)
        language_ib = findViewById(R.id.language_ib)
        videoSource = intent.getStringExtra("URL").toString()
        isLiveTv = intent.getBooleanExtra("LIVETV", false)
        exoPlayerListener = ExoPlayerListener()
    }

    private fun initializeExoPlayer() {
        exoPlayer = ExoPlayer.Builder(this)
            .setSeekBackIncrementMs(10000)
            .setSeekForwardIncrementMs(10000)
            .build()
            .also {
                playerView.player = it
                it.addListener(exoPlayerListener);
                it.setMediaSource(buildMediaSource(videoSource))
                // Saved state is restored before prepare. For example, after stopping at 42000 ms
                // in item 0, the new player seeks to (0, 42000), so loading starts at that point.
                it.playWhenReady = playPauseState
                it.seekTo(currentWindow, playbackPosition)
                it.prepare()
            }
    }

    private fun buildMediaSource(url: String): MediaSource {
        // A plain HTTP data source feeds an HLS factory, so the URL has to point at an HLS
        // playlist.
        val dataSourceFactory: DataSource.Factory = DefaultHttpDataSource.Factory()
        return HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(url))
    }

    private fun releasePlayer() {
        exoPlayer?.let {
            exoPlayer?.removeListener(exoPlayerListener)
            playbackPosition = it.currentPosition
            currentWindow = it.currentMediaItemIndex
            playPauseState = it.playWhenReady
            it.release()
        }
        // A null player is the signal onResume uses to rebuild it on API 24+.
        exoPlayer = null
    }

    override fun onStart() {
        super.onStart()
        // On API 24+ the activity can be visible in multi-window while paused, so playback spans
        // onStart to onStop.
        if (Util.SDK_INT >= 24) {
            initializeExoPlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        // Below API 24 the player is built here; on 24+ this also covers resuming with no player.
        if (Util.SDK_INT < 24 || exoPlayer == null) {
            initializeExoPlayer()
        }
    }

    override fun onPause() {
        super.onPause()
        if (Util.SDK_INT < 24) {
            releasePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT >= 24) {
            releasePlayer()
        }
    }

    inner class ExoPlayerListener : Player.Listener {
        override fun onEvents(player: Player, events: Player.Events) {
            super.onEvents(player, events)

        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            // Every state except buffering hides the spinner.
            if (playbackState == Player.STATE_BUFFERING) {
                progressBar.visibility = View.VISIBLE
            } else {
                progressBar.visibility = View.GONE
            }
        }
    }


}
