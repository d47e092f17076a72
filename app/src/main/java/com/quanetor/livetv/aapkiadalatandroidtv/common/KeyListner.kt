/*
 * Declares a callback that receives a view, its key code and key event.
 */
package com.quanetor.livetv.aapkiadalatandroidtv.common

import android.view.KeyEvent
import android.view.View

interface KeyListner {

    abstract fun onKeyListner(view: View?, keyCode: Int, event: KeyEvent?)
}
