/*
 * Shared helpers that launch a live or on-demand player screen with the stream URL in the "URL"
 * extra, restart at the main screen, and check whether text parses as a whole number. selectedTab
 * is mutable state shared across the process.
 */
package com.quanetor.livetv.aapkiadalatandroidtv.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import com.quanetor.livetv.aapkiadalatandroidtv.ExoLivePlayerActivity
import com.quanetor.livetv.aapkiadalatandroidtv.ExoPlayerActivity
import com.quanetor.livetv.aapkiadalatandroidtv.MainActivity

object Common {
    var selectedTab: String = ""

    fun playM3U8Video(
        context: Context,
        title: String,
        m3u8Path: String?,
        isLiveTv: Boolean = false
    ) {
        // The !! throws on a null path before any screen is launched.
        Log.e("PATH===", m3u8Path!!)

        if (isLiveTv) {
            val intent = Intent(context, ExoLivePlayerActivity::class.java).apply {
                putExtra("URL", m3u8Path)
            }
            context.startActivity(intent)
        } else {
            val intent = Intent(context, ExoPlayerActivity::class.java).apply {
                putExtra("URL", m3u8Path)
            }
            context.startActivity(intent)
        }
    }

    fun openHomeScreen(context: Context) {
        context.startActivity(Intent(context, MainActivity::class.java))
        (context as Activity).finishAffinity()
    }

    fun isNumeric(strNum: String?): Boolean {
        if (strNum == null) {
            return false
        }
        return try {
            // Signed whole numbers within Long range pass, while "1.5" or a 20-digit value fails.
            java.lang.Long.parseLong(strNum)
            true
        } catch (e: NumberFormatException) {
            false
        }
    }
}
