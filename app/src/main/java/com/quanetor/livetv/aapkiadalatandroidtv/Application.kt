/*
 * Keeps a static reference to the single Application object, set in the constructor so it exists
 * before onCreate runs any setup.
 */
package com.quanetor.livetv.aapkiadalatandroidtv

import androidx.multidex.MultiDexApplication

class Application : MultiDexApplication() {

    init {
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        initializeStrictMode()
        initializeAppData()
    }

    private fun initializeAppData() {
    }


    private fun initializeStrictMode() {
    }


    companion object {
        lateinit var instance: Application
            private set
    }
}
