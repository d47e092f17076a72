/*
 * Drives the back key on home and on the language picker. On home, the first back closes the side
 * menu, the second returns from another menu entry to home, and only the third opens the exit
 * dialog. The dialog's buttons are found by their text. An exit is observed through a security
 * manager that records the status passed to the exit call and throws, so the test JVM keeps
 * running.
 */
package com.quanetor.livetv.aapkiadalatandroidtv

import android.app.Activity
import android.os.Looper
import android.view.KeyEvent
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.quanetor.livetv.aapkiadalatandroidtv.fragments.HomeFragment
import com.quanetor.livetv.aapkiadalatandroidtv.fragments.LeanbackDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.security.Permission

class ExitTest : AppHost() {

    /**
     * Sends both halves of a press, since the activity's default back handling acts on the up
     * event that follows a down.
     */
    private fun back(activity: Activity) {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    private fun exitDialog(activity: FragmentActivity): LeanbackDialogFragment? {
        // Runs pending main-looper work first, so a dialog that was just shown or dismissed has
        // its fragment transaction committed before the tag lookup.
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentByTag(LeanbackDialogFragment::class.java.simpleName) as LeanbackDialogFragment?
    }

    /** Clicks the dialog's button with [text], and returns the status the app asked to exit with, if it did. */
    private fun click(dialog: LeanbackDialogFragment, text: String): Int? {
        // Searches all three button slots; first throws if no visible text matches.
        val button = listOf(R.id.dialog_button_first, R.id.dialog_button_second, R.id.dialog_button_third)
            .map { dialog.requireView().findViewById<Button>(it) }.first { it.text == text }
        var status: Int? = null
        // checkExit stores the status and throws to stop the exit. checkPermission allows every
        // other check, including the later reset to null.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(code: Int) {
                status = code
                throw SecurityException("exit $code")
            }
        })
        try {
            button.performClick()
        } catch (expected: SecurityException) {
        } finally {
            // Removed in finally, so the hook never outlives this click, whatever the click
            // throws.
            System.setSecurityManager(null)
        }
        return status
    }

    @Test
    fun backClosesTheMenuThenReturnsHomeThenAsksBeforeExiting() {
        val activity = home()
        val menu = activity.findViewById<RecyclerView>(R.id.left_menu_rv)
        // DPAD_LEFT on the first menu entry opens the side menu.
        menu.getChildAt(0).dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT))
        assertTrue(activity.SIDE_MENU)
        back(activity)
        assertFalse(activity.SIDE_MENU)
        assertNull(exitDialog(activity))

        // Entry 1 moves the selection away from home, so the next back goes back to position 0
        // instead of asking to exit.
        menu.getChildAt(1).performClick()
        assertEquals(1, activity.SELECTEDPOS)
        back(activity)
        assertEquals(0, activity.SELECTEDPOS)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is HomeFragment)
        assertNull(exitDialog(activity))

        back(activity)
        val dialog = exitDialog(activity)!!
        assertEquals("Do you want to exit?", dialog.requireView().findViewById<TextView>(R.id.dialog_description).text)
        // "No" asks for no exit and closes the dialog.
        assertEquals(null, click(dialog, "No"))
        assertNull(exitDialog(activity))
        assertFalse(activity.isFinishing)

        back(activity)
        // "Yes" exits with status 0.
        assertEquals(0, click(exitDialog(activity)!!, "Yes"))
    }

    @Test
    fun backOnTheLanguageScreenAsksBeforeExiting() {
        // With the server closed, the languages call fails; the wait lasts until the progress
        // dialog has been hidden again.
        server.close()
        val activity = launch() as LangSelectionScreenActivity
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == false }
        back(activity)
        assertFalse(activity.isFinishing)
        assertEquals(0, click(exitDialog(activity)!!, "Yes"))
    }
}
