/*
 * Routes the launch through a language choice. If a language is already stored, it goes straight
 * to MainActivity; otherwise it requests the language list and waits. The response arrives through
 * onResponseReceived, which opens a non-cancelable dialog showing the languages in a four-column
 * grid. Its submit button saves the choice and opens MainActivity. Back on this screen asks for
 * confirmation and ends the process on yes, and D-pad keys on the submit button are handled so
 * focus can move back into the grid.
 */
package com.quanetor.livetv.aapkiadalatandroidtv

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanetor.livetv.aapkiadalatandroidtv.adapters.LangDialogAdapter
import com.quanetor.livetv.aapkiadalatandroidtv.bean.HomeResponse
import com.quanetor.livetv.aapkiadalatandroidtv.bean.LanguageResponse
import com.quanetor.livetv.aapkiadalatandroidtv.fragments.LeanbackDialogFragment
import com.quanetor.livetv.aapkiadalatandroidtv.webservices.NetworkRequest
import com.quanetor.livetv.aapkiadalatandroidtv.webservices.ResponseListner
import com.quanetor.livetv.aapkiadalatandroidtv.webservices.ServiceMethods
import kotlin.system.exitProcess

class LangSelectionScreenActivity : FragmentActivity(), ResponseListner {
    lateinit var context: Context
    private val sharedPreferences: SharedPreferencesHelper = SharedPreferencesHelper
    private var networkRequest: NetworkRequest? = null
    private var adapter: LangDialogAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lang_selection_screen)

        // A stored language means the choice was already made, so this screen finishes without
        // showing anything.
        if (SharedPreferencesHelper.getSelectedLanguage(this) == null) {
            // context and networkRequest are set only on this branch, since only this branch makes
            // a request.
            context = this
            networkRequest = NetworkRequest(context, this)
            // The call is asynchronous; its result comes back through onResponseReceived with
            // WS_LANGUAGES.
            networkRequest!!.callWebServices(ServiceMethods.WS_LANGUAGES, null)
        } else {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }

    }


    private fun showLanguageDialog(languageResponse: LanguageResponse?) {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.first_lang_dialog_layout)
        // Back or an outside touch cannot dismiss the dialog, so submit is the way out.
        dialog.setCancelable(false)
        val submit = dialog.findViewById<Button>(R.id.submit)

        // A null response or missing data passes null to the adapter.
        val languagesList = languageResponse?.data?.languages

        // The adapter receives the submit button as well as the list.
        val adapter = LangDialogAdapter(languagesList, submit)
        this.adapter = adapter
        dialog.requireViewById<RecyclerView>(R.id.rec_view).layoutManager =
            GridLayoutManager(this, 4)
        dialog.requireViewById<RecyclerView>(R.id.rec_view).adapter = adapter
        // Presets the adapter's selection with a fixed key before the dialog shows.
        adapter.setInitiallySelectedItem("aka/home/1/")

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The width is 90% of the screen, so 1920 px gives 1728 px, and the height wraps the grid.
        val width = (resources.displayMetrics.widthPixels * 0.9).toInt()
        dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()


        submit.setOnClickListener {
            // The choice is saved with the application context, then read back only for logging.
            val selectedLanguage = adapter.getSelectedLanguage()
            SharedPreferencesHelper.saveSelectedLanguage(applicationContext, selectedLanguage)
            Log.i(
                "selected language====",
                sharedPreferences.getSelectedLanguage(applicationContext).toString()
            )
            // Finishing after starting MainActivity takes this screen off the back stack.
            startActivity(Intent(this, MainActivity::class.java))
            dialog.dismiss()
            finish()
        }

        submit.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(view: View?, keyCode: Int, event: KeyEvent): Boolean {
                // Only key-down events are handled; key-up and other actions return false and get
                // default handling.
                when (event.action) {
                    KeyEvent.ACTION_DOWN -> {
                        when (keyCode) {
                            KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_LEFT -> {
                                // Up or left returns focus to the grid and lands on the last item
                                // when its view is laid out. findViewHolderForAdapterPosition
                                // gives null otherwise, leaving focus on the RecyclerView. With 7
                                // languages, this targets position 6.
                                dialog.findViewById<RecyclerView>(R.id.rec_view).requestFocus()
                                val myChildView =
                                    dialog.findViewById<RecyclerView>(R.id.rec_view).findViewHolderForAdapterPosition(
                                        adapter.itemCount - 1
                                    )
                                        ?.itemView
                                myChildView?.requestFocus()
                                return true
                            }
                            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                                // Right keeps focus on submit, and the true result consumes the
                                // event.
                                return submit.requestFocus()
                            }
                        }
                    }
                }
                return false


            }
        })


    }


    override fun onBackPressed() {
        // Back never finishes this activity directly; it only opens the exit prompt.
        exitApp()
    }

    private fun exitApp() {

        val dialogFragment = LeanbackDialogFragment(R.string.dialog_exit).apply {
            // Yes ends the whole process with status 0, and No just closes the prompt.
            addButton(R.string.yes) { di: DialogInterface, i: Int -> exitProcess(0) }
            addButton(R.string.no)
        }
        dialogFragment.show(supportFragmentManager)

    }

    override fun onResponseReceived(
        serviceMethods: ServiceMethods,
        homeResponse: HomeResponse?,
        languageResponse: LanguageResponse?,
        success: Boolean
    ) {
        // The dialog appears only when success is true. Responses for other service
        // methods are ignored.
        if (success) {
            when (serviceMethods) {
                ServiceMethods.WS_LANGUAGES -> {
                    // A dialog is built for each successful response, so a second WS_LANGUAGES
                    // response would open another one.
                    showLanguageDialog(languageResponse)
                    Log.i("ResponseLanguages", languageResponse.toString())
                }
                else -> {}
            }
        }
    }


}
