/*
 * Covers both players. A card from home row 1 plays its HLS stream in ExoPlayerActivity, which
 * shows a progress bar until playback is ready. After stop and start, that activity builds a new
 * player that resumes at the saved position. The Live TV menu entry opens ExoLivePlayerActivity,
 * whose media item carries the stream URI and the pre_roll string as its ad tag.
 */
package com.quanetor.livetv.aapkiadalatandroidtv

import android.view.View
import android.widget.ProgressBar
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.PlayerView
import com.quanetor.livetv.aapkiadalatandroidtv.fragments.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PlayerTest : AppHost() {

    @Test
    fun aCardPlaysItsHlsStreamAndKeepsThePositionAcrossStopAndStart() {
        val home = home()
        val fragment = home.supportFragmentManager.findFragmentById(R.id.container) as HomeFragment
        val row = (fragment.adapter as ArrayObjectAdapter).get(1) as ListRow
        fragment.onItemViewClickedListener.onItemClicked(null, row.adapter.get(0), null, row)
        // setup runs create, start and resume on the intent that the card click started.
        val controller = Robolectric.buildActivity(ExoPlayerActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        val activity = controller.get()
        val progress = activity.findViewById<ProgressBar>(R.id.progressBar)
        // The progress bar shows once the playlist has been requested, and hides when the player
        // is ready.
        waitFor { server.requests.contains("/hls/101.m3u8") && progress.visibility == View.VISIBLE }
        waitFor { progress.visibility == View.GONE }

        val player = activity.findViewById<PlayerView>(R.id.player_view).player!!
        player.seekTo(2_000)
        // Seeks to 2000 ms, then stops and restarts the activity.
        controller.pause().stop()
        controller.start().resume()
        val resumed = activity.findViewById<PlayerView>(R.id.player_view).player!!
        // The restarted activity holds a different player instance, which starts at the 2000 ms
        // reached before the stop.
        assertNotSame(player, resumed)
        assertEquals(2_000, resumed.currentPosition)
    }

    @Test
    fun theLiveEntryPlaysItsStreamWithThePreRollConfiguration() {
        val home = home()
        home.findViewById<RecyclerView>(R.id.left_menu_rv).getChildAt(3).performClick()
        val activity = follow(home) as ExoLivePlayerActivity
        waitFor { server.requests.contains("/hls/live.m3u8") }
        val item = activity.findViewById<PlayerView>(R.id.player_view).player!!.currentMediaItem!!
        assertEquals(server.baseUrl() + "hls/live.m3u8", item.localConfiguration!!.uri.toString())
        assertEquals(activity.getString(R.string.pre_roll), item.localConfiguration!!.adsConfiguration!!.adTagUri.toString())
    }
}
