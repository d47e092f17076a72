package com.quanetor.livetv.aapkiadalatandroidtv

import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/**
 * The app's start (the README's run command): opens WelcomeActivity against the catalogue
 * replacement, follows the app to the screen it reaches, and prints that screen.
 */
class AppStart : AppHost() {

    @Test
    fun run() {
        val activity = launch()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && screen(activity).isNotEmpty() }
        println("Screen: ${activity.javaClass.simpleName}")
        screen(activity).forEach { println("  $it") }
    }
}
