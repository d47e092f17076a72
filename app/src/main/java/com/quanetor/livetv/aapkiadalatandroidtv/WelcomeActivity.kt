/*
 * Waits three seconds as a splash screen, then opens the language picker when no language is saved
 * yet, or the main screen otherwise.
 */
package com.quanetor.livetv.aapkiadalatandroidtv

import android.content.Intent
import android.os.Bundle
import android.os.Handler

import androidx.fragment.app.FragmentActivity

class WelcomeActivity : FragmentActivity() {
    private val SPLASHTIMEOUT = 3000
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handler.postDelayed(Runnable {

            val language = SharedPreferencesHelper.getSelectedLanguage(this)
            if (language == null) {
                startActivity(Intent(this, LangSelectionScreenActivity::class.java))
            } else {
                startActivity(Intent(this, MainActivity::class.java))
            }
            // Finishing removes the splash from the back stack, so Back from the next screen does
            // not return here.
            finish()
        }, SPLASHTIMEOUT.toLong())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaving the splash before the delay ends opens nothing.
        handler.removeCallbacksAndMessages(null)
    }
}
