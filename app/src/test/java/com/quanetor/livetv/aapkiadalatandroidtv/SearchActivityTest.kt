/*
 * Covers the search screen, opened from home's second menu entry. Without a keyword, page 1 lists
 * all videos. The IME search action with text requests that keyword, replaces the grid and changes
 * the title. Empty text sends nothing. Moving right from the last card loads the next page with
 * the current keyword. Empty or missing results add nothing to a filled grid and leave the grid
 * empty after a keyword without matches.
 */
package com.quanetor.livetv.aapkiadalatandroidtv

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanetor.livetv.aapkiadalatandroidtv.bean.Data
import com.quanetor.livetv.aapkiadalatandroidtv.bean.HomeResponse
import com.quanetor.livetv.aapkiadalatandroidtv.bean.RightPanel
import com.quanetor.livetv.aapkiadalatandroidtv.webservices.ServiceMethods
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class SearchActivityTest : AppHost() {

    private fun titles(activity: SearchActivity) = titles(activity.searchFragment.adapter)

    /**
     * Opens search from home and waits until the progress dialog is hidden and the grid fragment
     * has a view.
     */
    private fun search(): SearchActivity {
        val home = home()
        home.findViewById<RecyclerView>(R.id.left_menu_rv).getChildAt(1).performClick()
        val activity = follow(home) as SearchActivity
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == false && activity.searchFragment.view != null }
        return activity
    }

    @Test
    fun aKeywordReplacesTheGridWithMatchingItems() {
        val activity = search()
        assertTrue(server.requests.contains("/aka/search/?page=1"))
        assertEquals((1..8).map { "Episode $it" }, titles(activity))
        val view = activity.searchFragment.view!!
        assertEquals("All Videos", view.findViewById<TextView>(R.id.title_tv).text)

        // The keyword goes after the page number as a query parameter.
        view.findViewById<EditText>(R.id.searchEdt).apply { setText("CLASSIC") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { titles(activity).size == 5 }
        assertTrue(server.requests.contains("/aka/search/?page=1&keyword=CLASSIC"))
        assertEquals((1..5).map { "Classic Hearing $it" }, titles(activity))
        // The title quotes the keyword as typed.
        assertEquals("Results for \"CLASSIC\"", view.findViewById<TextView>(R.id.title_tv).text)

        activity.searchFragment.onItemClicked(null, activity.searchFragment.adapter.get(0), null, null)
        assertEquals(listOf(ExoPlayerActivity::class.java.name, server.baseUrl() + "hls/201.m3u8"), player(activity))
    }

    @Test
    fun emptyTextSendsNothing() {
        val activity = search()
        // Glide fetches card images on its own threads, and late: count only the API's calls.
        val apiCalls = { server.requests.filterNot { it.startsWith("/img/") } }
        val asked = apiCalls()
        activity.searchFragment.view!!.findViewById<EditText>(R.id.searchEdt).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == false }
        // No new API request was sent.
        assertEquals(asked, apiCalls())
        // The grid keeps its 8 cards.
        assertEquals(8, titles(activity).size)
    }

    private fun loadMore(activity: SearchActivity, size: Int) {
        // Selects the last of the 8 cards; RIGHT then asks for page 2 and PAGENO becomes 2.
        activity.searchFragment.setSelectedPosition(7)
        waitFor { activity.searchFragment.selectedItem === activity.searchFragment.adapter.get(7) }
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        waitFor { titles(activity).size == size }
        assertEquals(2, activity.searchFragment.PAGENO)
    }

    @Test
    fun aCardNearTheEndLoadsTheNextPage() {
        val activity = search()
        loadMore(activity, 16)
        assertTrue(server.requests.contains("/aka/search/?page=2"))
        // Page 2 is appended, not swapped in: 8 cards plus 8 more make 16.
        assertEquals((1..12).map { "Episode $it" } + (1..4).map { "Classic Hearing $it" }, titles(activity))

        // A new keyword starts again from page 1 with 8 cards.
        activity.searchFragment.view!!.findViewById<EditText>(R.id.searchEdt).apply { setText("episode") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { titles(activity).size == 8 }
        // Page 2 for "episode" keeps the keyword and adds 4 cards, for 12.
        loadMore(activity, 12)
        assertTrue(server.requests.contains("/aka/search/?page=2&keyword=episode"))
        assertEquals((1..12).map { "Episode $it" }, titles(activity))
    }

    @Test
    fun keysBeforeAnyReplyAndAReplyWithoutResultsShowAnEmptyGrid() {
        val home = home()
        home.findViewById<RecyclerView>(R.id.left_menu_rv).getChildAt(1).performClick()
        server.close()
        val activity = follow(home) as SearchActivity
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == false }
        // With the server closed before search opens, these keys come before any reply.
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))

        val reply = HomeResponse(leftPanel = home.homeResponseData.leftPanel, rightPanel = RightPanel(Data(result = listOf())))
        // A reply with an empty result list still gives an empty grid.
        activity.onResponseReceived(ServiceMethods.WS_SEARCH, reply, null, true)
        waitFor { activity.searchFragment.view != null }
        assertEquals(listOf<String>(), titles(activity))
    }

    @Test
    fun pagesWithoutResultsAndAKeywordWithoutMatchesLeaveNoCardSelected() {
        val activity = search()
        loadMore(activity, 16)
        // An empty later page leaves all 16 cards in place.
        activity.searchFragment.onResponseReceived(ServiceMethods.WS_SEARCH, HomeResponse(rightPanel = RightPanel(Data(result = listOf()))), null, true)
        assertEquals(16, titles(activity).size)

        activity.searchFragment.view!!.findViewById<EditText>(R.id.searchEdt).apply { setText("nothing like it") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // A keyword without matches empties the grid and leaves no card selected.
        waitFor { titles(activity).isEmpty() && activity.searchFragment.selectedItem == null }
        // A reply without a right panel leaves the title for the last keyword as it was.
        activity.searchFragment.onResponseReceived(ServiceMethods.WS_SEARCH, HomeResponse(), null, true)
        assertEquals("Results for \"nothing like it\"", activity.searchFragment.view!!.findViewById<TextView>(R.id.title_tv).text)
    }
}
