/*
 * Stores one selected-language string in a private SharedPreferences file and reads it back.
 */
package com.quanetor.livetv.aapkiadalatandroidtv

import android.content.Context
import android.content.SharedPreferences

object SharedPreferencesHelper {
    private const val PREFS_NAME = "LanguagePrefs"
    private const val SELECTED_LANGUAGE_KEY = "SelectedLanguage"

    private fun getSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * apply updates memory at once and writes to disk in the background.
     */
    fun saveSelectedLanguage(context: Context, language: String) {
        getSharedPreferences(context).edit()
            .putString(SELECTED_LANGUAGE_KEY, language)
            .apply()
    }

    /**
     * Returns null until a language has been saved.
     */
    fun getSelectedLanguage(context: Context): String? {
        return getSharedPreferences(context).getString(SELECTED_LANGUAGE_KEY, null)
    }
}
