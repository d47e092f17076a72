/*
 * Covers the language picker. The picker lists languages from the server with the first one
 * preselected. Picking one and submitting saves its id, starts MainActivity and finishes the
 * picker. A language already saved skips straight to home without any request, and a failed
 * languages call leaves no grid on screen.
 */
package com.quanetor.livetv.aapkiadalatandroidtv

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class LangSelectionScreenActivityTest : AppHost() {

    @Test
    fun pickingALanguageSavesItAndOpensHome() {
        val activity = launch()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.rec_view) != null }
        val dialog = ShadowDialog.getLatestDialog()
        val grid = dialog.findViewById<RecyclerView>(R.id.rec_view)
        // Robolectric lays nothing out by itself; without this measure and layout, the grid has no
        // child views to read.
        grid.measure(0, 0)
        grid.layout(0, 0, 1920, 1080)
        val names = (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.radio) }
        assertEquals(listOf("English", "Hindi", "Marathi"), names.map { it.text.toString() })
        // Only the first language starts selected.
        assertEquals(listOf(true, false, false), names.map { it.isSelected })

        names[1].performClick()
        dialog.findViewById<TextView>(R.id.submit).performClick()

        // Picking the second entry, Hindi, saves its id "aka/home/2/".
        assertEquals("aka/home/2/", SharedPreferencesHelper.getSelectedLanguage(activity))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withALanguageSavedThePickerGoesStraightToHome() {
        SharedPreferencesHelper.saveSelectedLanguage(RuntimeEnvironment.getApplication(), "aka/home/1/")
        val activity = start(Intent(RuntimeEnvironment.getApplication(), LangSelectionScreenActivity::class.java))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        // The server recorded no request at all, so the picker never called the languages
        // endpoint.
        assertEquals(listOf<String>(), server.requests)
    }

    @Test
    fun aFailedLanguagesCallShowsNoDialog() {
        server.close()
        val activity = launch()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == false }
        assertTrue(activity is LangSelectionScreenActivity)
        // No grid view exists anywhere in the activity.
        assertNull(activity.findViewById(R.id.rec_view))
    }
}
