/*
 * Exercises the home screen: the left menu, the banner pager with its indicator, the language
 * tabs, and the rows built from the home reply. It also checks where clicks lead: to the VOD
 * player, the live player or the listing screen. Most tests start from home() against the
 * catalogue server and then read adapters or the intent started last. Edge cases feed
 * onResponseReceived directly with trimmed replies, close the server so the home call fails, or
 * stop the activity before the reply arrives.
 */
package com.quanetor.livetv.aapkiadalatandroidtv

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import androidx.recyclerview.widget.RecyclerView
import com.quanetor.livetv.aapkiadalatandroidtv.bean.Data
import com.quanetor.livetv.aapkiadalatandroidtv.bean.ItemsItem
import com.quanetor.livetv.aapkiadalatandroidtv.bean.LeftPanel
import com.quanetor.livetv.aapkiadalatandroidtv.bean.TopMenu
import com.quanetor.livetv.aapkiadalatandroidtv.common.CustomTitleView
import com.quanetor.livetv.aapkiadalatandroidtv.fragments.HomeFragment
import com.quanetor.livetv.aapkiadalatandroidtv.webservices.ServiceMethods
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit

class MainActivityTest : AppHost() {

    /**
     * The HomeFragment that home places in R.id.container; the cast throws if another fragment is
     * there.
     */
    fun fragment(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.container) as HomeFragment

    /**
     * The fragment's title group, which holds the banner pager, its indicator and the language
     * tabs.
     */
    fun title(activity: MainActivity): CustomTitleView = fragment(activity).view!!.findViewById(R.id.browse_title_group)

    @Test
    fun homeShowsMenuBannersTabsAndRows() {
        val activity = home()
        // The saved language id goes out URL-encoded as a single path segment: "aka/home/1/"
        // becomes "/aka%2Fhome%2F1%2F".
        assertTrue(server.requests.contains("/aka%2Fhome%2F1%2F"))
        val menu = activity.findViewById<RecyclerView>(R.id.left_menu_rv)
        // Menu children can be laid out before their text is bound, so the test waits for the
        // first entry's text.
        waitFor { (menu.getChildAt(0) as TextView?)?.text?.isNotEmpty() == true }
        val entries = (0 until menu.childCount).map { menu.getChildAt(it) as TextView }
        assertEquals(listOf("Home", "Search", "Latest Episodes", "Live TV"), entries.map { it.text.toString() })
        // Only the Home entry is activated.
        assertEquals(listOf(true, false, false, false), entries.map { it.isActivated })

        val title = title(activity)
        // One indicator per banner, so three banners.
        assertEquals(3, title.viewpager.indicatorCount)
        assertEquals(listOf("English", "Hindi", "Marathi"), (0 until title.tabLayout.tabCount).map { title.tabLayout.getTabAt(it)!!.text })
        assertEquals(0, title.tabLayout.selectedTabPosition)

        val rows = fragment(activity).adapter as ArrayObjectAdapter
        val row = { i: Int -> rows.get(i) as ListRow }
        val items = { i: Int -> (0 until row(i).adapter.size()).map { row(i).adapter.get(it) as ItemsItem } }
        // The first row has no header; it holds the live entries, two of which share an id.
        assertEquals(null, row(0).headerItem)
        assertEquals(listOf("live_stream_1", "live_stream_1"), items(0).map { it.id })
        assertEquals(listOf("Latest Episodes", "Courtroom Classics", "Coming Soon"), (1..3).map { row(it).headerItem.name })
        // Row 1 has 9 items; its last is a view-all tile that carries the section id
        // "aka/latest/", the title "See More" and viewAll set.
        assertEquals(9, items(1).size)
        assertEquals(listOf("aka/latest/", "See More", true), items(1).last().let { listOf(it.id, it.title, it.viewAll) })
    }

    @Test
    fun aLanguageTabSavesItsIdAndReloadsHomeInThatLanguage() {
        val activity = home()
        // Selecting tab 1 saves that language's id and finishes home; follow then opens the
        // MainActivity that home started.
        title(activity).tabLayout.getTabAt(1)!!.select()
        assertEquals("aka/home/2/", SharedPreferencesHelper.getSelectedLanguage(activity))
        assertTrue(activity.isFinishing)
        val restarted = follow(activity) as MainActivity
        waitFor { restarted.supportFragmentManager.findFragmentById(R.id.container)?.view != null }
        assertTrue(server.requests.contains("/aka%2Fhome%2F2%2F"))
        // Row 1's header is now the Hindi title, so the rows come from the language 2 reply.
        assertEquals("नए एपिसोड", ((fragment(restarted).adapter as ArrayObjectAdapter).get(1) as ListRow).headerItem.name)
        // On restart, the tab of the saved language is selected.
        assertEquals(1, title(restarted).tabLayout.selectedTabPosition)
    }

    @Test
    fun theBannerPagerLoopsScrollsByItselfAndRoutesClicks() {
        val activity = home()
        val title = title(activity)
        val pager = title.viewpager
        // The indicator's second child is the highlighter, which moves by translationX.
        val highlighter = title.findViewById<ViewGroup>(R.id.indicator).getChildAt(1)
        // Robolectric draws no frames: compute the pager's scroll as each frame would.
        val scrollFor = { seconds: Long ->
            repeat((seconds * 1000 / 16).toInt()) {
                shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS)
                pager.computeScroll()
            }
        }
        // The pager opens on item 1.
        assertEquals(1, pager.currentItem)
        // Six seconds of 16 ms frames is long enough for one automatic advance, from item 1 to
        // item 2.
        scrollFor(6)
        assertEquals(2, pager.currentItem)
        assertTrue(highlighter.translationX > 0f)
        // Starting from item 3, the next advance wraps back to item 1, and the highlighter returns
        // to its start.
        pager.currentItem = 3
        scrollFor(6)
        assertEquals(1, pager.currentItem)
        assertEquals(0f, highlighter.translationX)

        (title.adapter.instantiateItem(pager, 1) as View).performClick()
        // Banner item 1 starts the live player with the live stream's URL.
        val live = shadowOf(activity).nextStartedActivity
        assertEquals(ExoLivePlayerActivity::class.java.name, live.component!!.className)
        assertEquals(server.baseUrl() + "hls/live.m3u8", live.getStringExtra("URL"))
        (title.adapter.instantiateItem(pager, 2) as View).performClick()
        val listing = shadowOf(activity).nextStartedActivity
        assertEquals(OtherMenuActivity::class.java.name, listing.component!!.className)
        // Banner item 2 opens the listing for "aka/latest/" with menu position 2.
        assertEquals("aka/latest/", listing.getStringExtra("SELECTEDID"))
        assertEquals(2, listing.getIntExtra("SELECTEDPOS", -1))

        // DPAD right and left on a tab move focus to the next and the previous tab.
        val tab = { i: Int -> title.tabLayout.getTabAt(i)!!.view }
        tab(0).requestFocus()
        tab(0).dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        assertTrue(tab(1).hasFocus())
        tab(1).dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT))
        assertTrue(tab(0).hasFocus())
    }

    @Test
    fun rowClicksPlayOrOpenTheListing() {
        val activity = home()
        val rows = fragment(activity).adapter as ArrayObjectAdapter
        // Calls the fragment's click listener directly with null view holders, and returns the
        // intent the activity started last.
        val click = { row: Int, index: Int ->
            val item = (rows.get(row) as ListRow).adapter.get(index)
            fragment(activity).onItemViewClickedListener.onItemClicked(null, item, null, rows.get(row) as ListRow)
            shadowOf(activity).nextStartedActivity
        }
        // A card in row 1 plays its stream in ExoPlayerActivity.
        assertEquals(listOf(ExoPlayerActivity::class.java.name, server.baseUrl() + "hls/101.m3u8"),
            click(1, 0).let { listOf(it.component!!.className, it.getStringExtra("URL")) })
        // An entry in row 0 plays in ExoLivePlayerActivity.
        assertEquals(listOf(ExoLivePlayerActivity::class.java.name, server.baseUrl() + "hls/news.m3u8"),
            click(0, 1).let { listOf(it.component!!.className, it.getStringExtra("URL")) })
        // Row 1's last item, the view-all tile, opens the listing with the section id and menu
        // position 2.
        assertEquals(listOf(OtherMenuActivity::class.java.name, "aka/latest/", 2),
            click(1, 8).let { listOf(it.component!!.className, it.getStringExtra("SELECTEDID"), it.getIntExtra("SELECTEDPOS", -1)) })
        // An item without an id still plays its URL in ExoPlayerActivity.
        val idless = ItemsItem(title = "Court live", m3u8Path = server.baseUrl() + "hls/court.m3u8")
        fragment(activity).onItemViewClickedListener.onItemClicked(null, idless, null, rows.get(1) as ListRow)
        assertEquals(listOf(ExoPlayerActivity::class.java.name, server.baseUrl() + "hls/court.m3u8"), player(activity))
    }

    @Test
    fun aFailedHomeCallLeavesTheScreenEmpty() {
        SharedPreferencesHelper.saveSelectedLanguage(RuntimeEnvironment.getApplication(), "aka/home/1/")
        server.close()
        val activity = launch()
        // The closed server records nothing, so the wait lasts until the progress dialog is hidden
        // while the activity stays open.
        waitFor { server.requests.isEmpty() && !activity.isFinishing && ShadowDialog.getLatestDialog()?.isShowing == false }
        // With no reply, no fragment is ever added to the container.
        assertEquals(null, (activity as MainActivity).supportFragmentManager.findFragmentById(R.id.container))
    }

    @Test
    fun aReplyWithoutIconsOrTabsStillShowsTheMenuTitlesAndRows() {
        val activity = home()
        val old = fragment(activity)
        val data = activity.homeResponseData
        // Copies the live reply, drops the icon from every left-menu entry and empties the top
        // menu.
        val reply = data.copy(leftPanel = LeftPanel(Data(menu = data.leftPanel!!.data!!.menu!!.map { it.copy(icon = null) }.toMutableList())),
            rightPanel = data.rightPanel!!.copy(topMenu = TopMenu(data = Data(menu = mutableListOf()))))
        // Feeds the trimmed reply as if the home call had just returned.
        activity.onResponseReceived(ServiceMethods.WS_HOME, reply, null, true)
        val menu = activity.findViewById<RecyclerView>(R.id.left_menu_rv)
        // Waits for a new fragment, and for menu children bound by the activity's current
        // leftMenuAdapter, so stale children from the first load are not read.
        waitFor { fragment(activity) !== old && fragment(activity).view != null && menu.childCount == 4 &&
            menu.getChildViewHolder(menu.getChildAt(0)).bindingAdapter === activity.leftMenuAdapter }
        assertEquals(listOf("Home", "Search", "Latest Episodes", "Live TV"), (0 until 4).map { (menu.getChildAt(it) as TextView).text.toString() })
        // An empty top menu gives no tabs.
        assertEquals(0, title(activity).tabLayout.tabCount)
        // The rows still come out as four.
        assertEquals(4, (fragment(activity).adapter as ArrayObjectAdapter).size())
    }

    @Test
    fun aHomeReplyThatArrivesInTheBackgroundShowsOnReturn() {
        SharedPreferencesHelper.saveSelectedLanguage(RuntimeEnvironment.getApplication(), "aka/home/1/")
        // Built step by step, so that no looper runs before the app goes to the background.
        val controller = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash()).nextStartedActivity).create().start().resume()
        // Paused and stopped before any looper runs, so the home reply is delivered while the
        // activity is in the background.
        controller.pause().stop()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == false }
        // Returning to the foreground shows the fragment built from the reply that arrived
        // meanwhile.
        controller.start().resume().visible()
        waitFor { controller.get().supportFragmentManager.findFragmentById(R.id.container)?.view != null }
        assertEquals(4, (fragment(controller.get()).adapter as ArrayObjectAdapter).size())
    }
}
