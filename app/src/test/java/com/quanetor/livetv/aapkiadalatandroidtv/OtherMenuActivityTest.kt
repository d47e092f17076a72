/*
 * Covers the listing screen. It is opened from home's third menu entry, or directly by an intent
 * with SELECTEDPOS and SELECTEDID. The tests check the first page, paging on DPAD keys near the
 * end, rollback of the page number after a failed page, the toast for an empty first page, and
 * replies with no groups or no items. Each test waits for the progress dialog to close and the
 * grid fragment to have a view before asserting.
 */
package com.quanetor.livetv.aapkiadalatandroidtv

import android.content.Intent
import android.view.KeyEvent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanetor.livetv.aapkiadalatandroidtv.bean.Data
import com.quanetor.livetv.aapkiadalatandroidtv.bean.ResultItem
import com.quanetor.livetv.aapkiadalatandroidtv.bean.RightPanel
import com.quanetor.livetv.aapkiadalatandroidtv.webservices.ServiceMethods
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class OtherMenuActivityTest : AppHost() {

    /**
     * Saves a language first and builds the intent that a home tile would send for section id.
     */
    private fun listing(id: String): OtherMenuActivity {
        SharedPreferencesHelper.saveSelectedLanguage(RuntimeEnvironment.getApplication(), "aka/home/1/")
        val intent = Intent(RuntimeEnvironment.getApplication(), OtherMenuActivity::class.java)
            .putExtra("SELECTEDPOS", 2).putExtra("SELECTEDID", id)
        val activity = start(intent) as OtherMenuActivity
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == false && activity.otherItemFragment.view != null }
        return activity
    }

    private fun titles(activity: OtherMenuActivity) = titles(activity.otherItemFragment.adapter)

    private fun down(activity: OtherMenuActivity) =
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))

    @Test
    fun latestEpisodesListsPagesAndPlaysACard() {
        val home = home()
        home.findViewById<RecyclerView>(R.id.left_menu_rv).getChildAt(2).performClick()
        val activity = follow(home) as OtherMenuActivity
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == false && activity.otherItemFragment.view != null }
        // The section id is requested with the page number as a query parameter.
        assertTrue(server.requests.contains("/aka/latest/?page=1"))
        assertEquals((1..8).map { "Episode $it" }, titles(activity))
        assertEquals("Latest Episodes", activity.otherItemFragment.view!!.findViewById<TextView>(R.id.title_tv).text)

        // Selects the seventh of eight cards, then presses down twice.
        activity.otherItemFragment.setSelectedPosition(6)
        waitFor { activity.otherItemFragment.selectedItem === activity.otherItemFragment.adapter.get(6) }
        down(activity)
        down(activity)
        waitFor { titles(activity).size == 12 }
        assertEquals((1..12).map { "Episode $it" }, titles(activity))
        // Page 2 adds four cards to make 12, and is requested only once despite the two presses.
        assertEquals(1, server.requests.count { it == "/aka/latest/?page=2" })

        activity.otherItemFragment.onItemClicked(null, activity.otherItemFragment.adapter.get(11), null, null)
        // The last card, Episode 12, plays its own stream.
        assertEquals(listOf(ExoPlayerActivity::class.java.name, server.baseUrl() + "hls/112.m3u8"), player(activity))
    }

    @Test
    fun aFailedPageRollsThePageNumberBack() {
        val activity = listing("aka/latest/")
        // Selects the last card and closes the server before asking for page 2.
        activity.otherItemFragment.setSelectedPosition(7)
        waitFor { activity.otherItemFragment.selectedItem === activity.otherItemFragment.adapter.get(7) }
        server.close()
        down(activity)
        // PAGENO rises to 2 as soon as the key asks for the next page.
        assertEquals(2, activity.PAGENO)
        waitFor { !activity.isAPICall }
        // After the failure, PAGENO drops back to 1 and the grid keeps its 8 cards.
        assertEquals(1, activity.PAGENO)
        assertEquals(8, titles(activity).size)
    }

    @Test
    fun anEmptyFirstPageSaysSo() {
        // The "aka/coming/" section has no items: the grid stays empty and a toast says so.
        val activity = listing("aka/coming/")
        assertEquals(listOf<String>(), titles(activity))
        assertEquals("NO RECORD FOUND!!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun keysBeforeAnyPageAskForNothing() {
        val home = home()
        home.findViewById<RecyclerView>(R.id.left_menu_rv).getChildAt(2).performClick()
        // The server closes before the listing opens, so no page ever arrives.
        server.close()
        val activity = follow(home) as OtherMenuActivity
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == false }
        down(activity)
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        // With no cards loaded, neither key requests a page, so PAGENO stays 1.
        assertEquals(1, activity.PAGENO)
    }

    @Test
    fun aPageWithoutResultsOrItemsShowsAnEmptyGrid() {
        val activity = listing("aka/latest/")
        // Tries two reply shapes: an empty group list, and a group without items followed by a
        // null group. Each one gives an empty grid.
        for (groups in listOf(listOf(), listOf(ResultItem(name = "Latest Episodes"), null))) {
            activity.onResponseReceived(ServiceMethods.WS_OTHER, activity.homeResponseData.copy(rightPanel = RightPanel(Data(result = groups))), null, true)
            waitFor { activity.otherItemFragment.view != null }
            assertEquals(listOf<String>(), titles(activity))
        }
    }
}
