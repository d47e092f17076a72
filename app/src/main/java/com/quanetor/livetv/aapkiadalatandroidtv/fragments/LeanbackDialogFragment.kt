/*
 * Shows a string resource above three fixed buttons and fills them from a list built before
 * display. addButton only appends to that list, and onCreateView reads it once. Buttons must
 * therefore be added before the fragment's view is created. Later additions do not appear until
 * the view is created again. show tags the fragment with the class's simple name, so callers can
 * find it again with findFragmentByTag.
 */
package com.quanetor.livetv.aapkiadalatandroidtv.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.quanetor.livetv.aapkiadalatandroidtv.R

/**
 * A message with up to three buttons, in the order they are added. A click calls the button's
 * listener, if any, and dismisses the dialog.
 */
class LeanbackDialogFragment(private val message: Int) : DialogFragment() {

    /**
     * Text resource and optional listener per button, in add order; entries past the third have no
     * view and are never shown.
     */
    private val buttons = ArrayList<Pair<Int, DialogInterface.OnClickListener?>>()

    fun addButton(text: Int, listener: DialogInterface.OnClickListener? = null) {
        buttons.add(Pair(text, listener))
    }

    fun show(manager: FragmentManager) {
        // The class's simple name is the tag that ExitTest looks up to find the dialog on screen.
        show(manager, LeanbackDialogFragment::class.java.simpleName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_leanback_dialog, container, false)
        view.findViewById<TextView>(R.id.dialog_description).setText(message)
        val views = listOf(R.id.dialog_button_first, R.id.dialog_button_second, R.id.dialog_button_third)
            .map { view.findViewById<Button>(it) }
        views.forEachIndexed { index, button ->
            val entry = buttons.getOrNull(index)
            // With fewer than three entries, the spare views are hidden; for example, two added
            // buttons leave the third GONE.
            if (entry == null) {
                button.visibility = View.GONE
            } else {
                button.setText(entry.first)
                button.setOnClickListener {
                    // The listener gets the dialog and the button's position (0, 1 or 2) as its
                    // which argument, then the dialog closes whether or not a listener was set.
                    entry.second?.onClick(requireDialog(), index)
                    dismiss()
                }
            }
        }
        return view
    }
}
