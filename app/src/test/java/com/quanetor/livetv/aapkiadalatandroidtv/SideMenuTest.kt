/*
 * Drives the left menu on the home screen and on screens opened from it, reading the nav bar's
 * layout width and the entries' focus and activated state after D-pad presses. The tests check
 * that left opens the bar and right closes it on each screen, and which activity or fragment each
 * entry opens.
 */
package com.quanetor.livetv.aapkiadalatandroidtv

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import androidx.leanback.widget.BrowseFrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.quanetor.livetv.aapkiadalatandroidtv.fragments.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class SideMenuTest : AppHost() {

    private fun menu(activity: Activity): RecyclerView {
        val menu = activity.findViewById<RecyclerView>(R.id.left_menu_rv)
        // A null latest dialog makes the comparison false, so this keeps waiting until some dialog
        // has appeared and been closed, and until four entries are bound.
        waitFor { menu.childCount == 4 && ShadowDialog.getLatestDialog()?.isShowing == false }
        return menu
    }

    private fun key(activity: Activity, keyCode: Int) {
        val menu = menu(activity)
        // The key goes both to the first entry's view and to the activity's onKeyDown, so the
        // width checks hold whichever of the two reacts to it.
        menu.getChildAt(0).dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        activity.onKeyDown(keyCode, KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
    }

    private fun width(activity: Activity) = activity.findViewById<BrowseFrameLayout>(R.id.blfNavBar).layoutParams.width

    private fun opensAndCloses(activity: Activity, selected: Int) {
        val screen = activity.resources.displayMetrics.widthPixels
        // Multiplying before the integer division keeps the expected width exact: a 1920-pixel
        // screen gives 115 closed and 384 open.
        assertEquals(screen * 6 / 100, width(activity))
        key(activity, KeyEvent.KEYCODE_DPAD_LEFT)
        assertEquals(screen * 20 / 100, width(activity))
        // The entry that gains focus and the activated state is the one at the index the screen
        // was opened from, not always the first.
        assertTrue(menu(activity).getChildAt(selected).hasFocus())
        assertTrue(menu(activity).getChildAt(selected).isActivated)
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals(screen * 6 / 100, width(activity))
    }

    /**
     * Robolectric hands out each started intent once, so successive calls check successive starts;
     * with none started the chain throws and the test fails.
     */
    private fun started(activity: Activity) = shadowOf(activity).nextStartedActivity.component!!.className

    @Test
    fun leftOpensAndRightClosesTheMenuOnEachScreen() {
        val home = home()
        opensAndCloses(home, 0)
        menu(home).getChildAt(2).performClick()
        opensAndCloses(follow(home), 2)
        menu(home).getChildAt(1).performClick()
        opensAndCloses(follow(home), 1)
    }

    @Test
    fun anEntryRoutesByItsName() {
        val home = home()
        val menu = menu(home)
        menu.getChildAt(1).performClick()
        assertEquals(SearchActivity::class.java.name, started(home))
        menu.getChildAt(2).performClick()
        assertEquals(OtherMenuActivity::class.java.name, started(home))
        menu.getChildAt(3).performClick()
        assertEquals(ExoLivePlayerActivity::class.java.name, started(home))
        menu.getChildAt(0).performClick()
        // Entry 0 on home starts no activity and only puts HomeFragment into the container again.
        waitFor { home.supportFragmentManager.findFragmentById(R.id.container) is HomeFragment }
        assertEquals(0, home.SELECTEDPOS)

        // A listing opened from entry 2 sends its entry 0 back to MainActivity and finishes
        // itself.
        val listing = start(Intent(home, OtherMenuActivity::class.java).putExtra("SELECTEDPOS", 2).putExtra("SELECTEDID", "aka/latest/"))
        menu(listing).getChildAt(0).performClick()
        assertEquals(MainActivity::class.java.name, started(listing))
        assertTrue(listing.isFinishing)
    }
}
