package com.quanetor.livetv.aapkiadalatandroidtv

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import androidx.leanback.widget.ObjectAdapter
import androidx.recyclerview.widget.RecyclerView
import catalogue.CatalogueServer
import com.quanetor.livetv.aapkiadalatandroidtv.bean.ItemsItem
import com.quanetor.livetv.aapkiadalatandroidtv.webservices.Api
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit

/**
 * Does the host's part for the app under Robolectric: serves the catalogue replacement, points
 * Api.BASE_URL at it, opens the launcher activity as Android does, and follows the activities
 * that the app starts.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppHost {
    lateinit var server: CatalogueServer

    @Before
    fun startServer() {
        // Android's VM names itself so; Retrofit then delivers its answers on the main looper.
        System.setProperty("java.vm.name", "Dalvik")
        server = CatalogueServer.start()
        Api.BASE_URL = server.baseUrl()
    }

    @After
    fun stopServer() = server.close()

    /** Opens the launcher activity that the manifest declares, and lets the 3 s splash run. */
    fun splash(): Activity {
        val context = RuntimeEnvironment.getApplication()
        val splash = start(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        return splash
    }

    /** Opens the screen that the splash leads to. */
    fun launch(): Activity = follow(splash())

    /** Opens the app with [language] saved, and waits until home shows its menu and rows. */
    fun home(language: String = "aka/home/1/"): MainActivity {
        SharedPreferencesHelper.saveSelectedLanguage(RuntimeEnvironment.getApplication(), language)
        val activity = launch() as MainActivity
        val menu = activity.findViewById<RecyclerView>(R.id.left_menu_rv)
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.container)?.view != null && menu.childCount == 4 }
        return activity
    }

    /** The titles of the items that a row or grid adapter holds. */
    fun titles(adapter: ObjectAdapter) = (0 until adapter.size()).map { (adapter.get(it) as ItemsItem).title }

    /** The class and URL of the player that [from] started last. */
    fun player(from: Activity) = shadowOf(from).nextStartedActivity.let { listOf(it.component!!.className, it.getStringExtra("URL")) }

    /** Opens the activity that [from] started last. */
    fun follow(from: Activity): Activity = start(shadowOf(from).nextStartedActivity!!)

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Runs the main looper, where Retrofit delivers its answers, until [done] holds. */
    fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    /** The texts that [activity] and its latest dialog show, in layout order. */
    fun screen(activity: Activity): List<String> {
        val texts = ArrayList<String>()
        fun collect(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotEmpty()) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(activity.window.decorView)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { collect(it) }
        return texts
    }
}
