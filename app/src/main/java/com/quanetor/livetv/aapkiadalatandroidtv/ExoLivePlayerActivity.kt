/*
 * Plays one stream URL from the launching intent with ExoPlayer, with a pre-roll ad served through
 * the IMA ads loader. onCreate finds the views and builds the ads loader once. The player itself
 * is built and torn down with the lifecycle: in onStart and onStop on API 24 and above, and in
 * onResume and onPause below it. The ads loader outlives each player: it is attached in
 * initializeExoPlayer, detached in releasePlayer and released only in onDestroy. The inner
 * listener shows the progress bar while buffering.
 */
package com.quanetor.livetv.aapkiadalatandroidtv

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.util.Util

class ExoLivePlayerActivity : FragmentActivity() {
    var videoSource = ""
    lateinit var playerView: PlayerView
    lateinit var progressBar: ProgressBar

    private var exoPlayer: ExoPlayer? = null
    private var playbackPosition: Long = 0
    private var currentWindow = 0
    private var playPauseState = true
    private var isLiveTv = false
    private lateinit var exoPlayerListener: ExoPlayerListener

    private var adsLoader: ImaAdsLoader? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exo_live_player)
        playerView = findViewById(R.id.player_view)
        progressBar = findViewById(R.id.progressBar)
        videoSource = intent.getStringExtra("URL").toString()
        // Created once so the same listener instance can be added to each new player and removed
        // in releasePlayer.
        exoPlayerListener = ExoPlayerListener()

        // Initialize the Google IMA SDK for the Google IMA ad loader.
        adsLoader = ImaAdsLoader.Builder(/* context= */ this).build()
    }

    private fun initializeExoPlayer() {
        val dataSourceFactory: DataSource.Factory = DefaultDataSource.Factory(this)
        // For local ad insertion, the factory asks the lambda for the ads loader for each
        // ad-bearing item and draws the ads over playerView.
        val mediaSourceFactory =
            DefaultMediaSourceFactory(dataSourceFactory).setLocalAdInsertionComponents(
                { _ -> adsLoader }, /* adViewProvider= */ playerView)

        exoPlayer = ExoPlayer.Builder(this).setMediaSourceFactory(mediaSourceFactory)
            .build()

        exoPlayer?.addListener(exoPlayerListener);
        playerView.player = exoPlayer
        // The ads loader must know the player before playback is prepared; the !! relies on
        // onCreate having built it.
        adsLoader!!.setPlayer(exoPlayer)


        // Set the media item to be played.
        exoPlayer?.setMediaItem(
            MediaItem.Builder()
                .setUri(videoSource)
                .setAdsConfiguration(MediaItem.AdsConfiguration.Builder(Uri.parse(getString(R.string.pre_roll))).build()) // Assuming the ad will be played only in start.
                .build()
        )

        // prepare starts loading the stream and the ad tag, and playWhenReady begins playback once
        // enough is buffered.
        exoPlayer?.prepare()
        exoPlayer?.playWhenReady = true
    }


    private fun releasePlayer() {
        // The ads are detached first so the loader holds no reference to the player that is about
        // to be released.
        adsLoader?.setPlayer(null)
        exoPlayer?.let {
            exoPlayer?.removeListener(exoPlayerListener)
            // Position, item index and play state are read before release, since the player cannot
            // be queried afterwards.
            playbackPosition = it.currentPosition
            currentWindow = it.currentMediaItemIndex
            playPauseState = it.playWhenReady
            it.release()
        }
        // A null field is what onResume checks on API 24+ to decide that a new player is needed.
        exoPlayer = null
    }

    override fun onStart() {
        super.onStart()
        // On API 24+ the activity can stay visible while paused in multi-window, so the player
        // lives from onStart to onStop.
        if (Util.SDK_INT >= 24) {
            initializeExoPlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        // Below API 24 the player is built here; on 24+ this also builds one if none exists when
        // resuming.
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

    override fun onDestroy() {
        super.onDestroy()
        // The ads loader is shared across player instances, so it is released only once the
        // activity itself is gone.
        adsLoader?.release()
    }

    inner class ExoPlayerListener : Player.Listener {

        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            // Every state other than buffering, such as idle, ready or ended, hides the spinner.
            if (playbackState == Player.STATE_BUFFERING) {
                progressBar.visibility = View.VISIBLE
            } else {
                progressBar.visibility = View.GONE
            }
        }
    }


}
