/*
 * Lists languages for a picker dialog and tracks which one is chosen by id. A click stores that
 * item's id and rebinds every row, so only the row whose id matches is marked selected and asks
 * for focus. setInitiallySelectedItem preselects a saved choice, and getSelectedLanguage returns
 * the id, empty until something is picked. On a D-pad, pressing down or right on the last row
 * moves focus to the submit button passed in.
 */
package com.quanetor.livetv.aapkiadalatandroidtv.adapters

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quanetor.livetv.aapkiadalatandroidtv.R
import com.quanetor.livetv.aapkiadalatandroidtv.bean.LanguagesItem

class LangDialogAdapter(
    private val itemList: List<LanguagesItem>?,private val submitButton: View
) : RecyclerView.Adapter<LangDialogAdapter.ViewHolder>() {

    /**
     * An empty string means nothing is selected yet.
     */
    private var selectedLanguageId: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.items, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemList?.get(position)
        holder.itemTextView.text = item?.name.toString()
        // Compares ids, so two languages sharing an id would both show as selected.
        holder.itemTextView.isSelected = item?.id == selectedLanguageId
        if (item?.id == selectedLanguageId) {

            holder.itemTextView.requestFocus()
        }
        holder.itemTextView.setOnClickListener {

            if (selectedLanguageId != item?.id) {
                selectedLanguageId = item?.id.toString()
                notifyDataSetChanged()
            }
        }
        holder.itemTextView.setOnFocusChangeListener{ _, hasFocus ->
            if (hasFocus) {
                // The key listener is attached only while the last row has focus and removed
                // otherwise, because recycled holders can be rebound to other positions.
                if ( position== itemCount-1) {
                    // Last item has focus
                    holder.itemTextView.setOnKeyListener { _, keyCode, event ->
                        if (event.action == KeyEvent.ACTION_DOWN) {
                            when (keyCode) {
                                KeyEvent.KEYCODE_DPAD_DOWN,KeyEvent.KEYCODE_DPAD_RIGHT -> {
                                    // Move focus from the last item to the submit button
                                    submitButton.requestFocus()
                                    // Returning true consumes the key so the list does not also
                                    // move focus.
                                    true
                                }
                                else -> false

                            }
                        } else{
                            false
                        }
                    }
                } else{
                    holder.itemTextView.setOnKeyListener(null)
                }
            } else {
                holder.itemTextView.setOnKeyListener(null)
            }
        }
    }

    /**
     * A null list gives zero rows.
     */
    override fun getItemCount(): Int = itemList?.size ?: 0

    fun setInitiallySelectedItem(id: String) {
        selectedLanguageId = id
        notifyDataSetChanged()
    }

    fun getSelectedLanguage(): String {
        return selectedLanguageId
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemTextView: TextView = itemView.findViewById(R.id.radio)
    }
}
