/*
 * Starts the app through its launcher intent and checks that it lands on WelcomeActivity, then
 * moves the main looper's clock on to see that the splash is still open at 2900 ms but finishing
 * by 3000 ms. The two tests differ only in whether a language was saved first, which picks the
 * language picker or MainActivity as the next activity.
 */
package com.quanetor.livetv.aapkiadalatandroidtv

import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

class WelcomeActivityTest : AppHost() {

    private fun splashRoutesTo(): Class<*> {
        val context = RuntimeEnvironment.getApplication()
        val splash = start(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
        assertTrue(splash is WelcomeActivity)
        shadowOf(Looper.getMainLooper()).idleFor(2900, TimeUnit.MILLISECONDS)
        assertFalse(splash.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        assertTrue(splash.isFinishing)
        val next: Intent = shadowOf(splash).nextStartedActivity
        return Class.forName(next.component!!.className)
    }

    @Test
    fun withoutSavedLanguageTheSplashOpensTheLanguagePicker() {
        assertEquals(LangSelectionScreenActivity::class.java, splashRoutesTo())
    }

    @Test
    fun withSavedLanguageTheSplashOpensHome() {
        SharedPreferencesHelper.saveSelectedLanguage(RuntimeEnvironment.getApplication(), "aka/home/2/")
        assertEquals(MainActivity::class.java, splashRoutesTo())
    }
}
