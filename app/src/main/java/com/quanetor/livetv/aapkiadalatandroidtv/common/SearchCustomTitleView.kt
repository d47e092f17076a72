/*
 * Provides a Leanback title bar with a title, a hidden search orb and a text field whose entered
 * query is delivered to a SearchValueListner. Title and badge calls reaching the anonymous
 * TitleViewAdapter are forwarded to this view's own setTitle and setBadgeDrawable. An IME action
 * on the field runs callSearchData, which reads the field, notifies the listener when text is
 * present and then closes the soft keyboard.
 */
package com.quanetor.livetv.aapkiadalatandroidtv.common

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.leanback.widget.TitleViewAdapter
import com.quanetor.livetv.aapkiadalatandroidtv.R

class SearchCustomTitleView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle), TitleViewAdapter.Provider {

    lateinit var mTitleView: TextView
    private lateinit var mSearchOrbView: View
    private lateinit var searchEdt: EditText
    /**
     * Must be assigned before any non-empty search is submitted, because reading an unassigned
     * lateinit property throws.
     */
    lateinit var searchValueListner: SearchValueListner

    init {
        val inflater = LayoutInflater.from(context)
        val root = inflater.inflate(R.layout.search_custom_titleview, this)

        mTitleView = root.findViewById(R.id.title_tv)
        mSearchOrbView = root.findViewById(R.id.search_orb)
        searchEdt = root.findViewById(R.id.searchEdt)
        mSearchOrbView.setVisibility(View.GONE)

        // Search, send and next actions submit the query and return true to consume the event;
        // other actions return false so the default handling still runs.
        searchEdt.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_SEND, EditorInfo.IME_ACTION_NEXT -> {
                    callSearchData()
                }
                else -> {
                    return@setOnEditorActionListener false
                }
            }
            true
        }

    }

    private val mTitleViewAdapter: TitleViewAdapter = ( object :TitleViewAdapter()  {
        override fun getSearchAffordanceView(): View {
            return mSearchOrbView
        }

        override fun setTitle(titleText: CharSequence?) {
            this@SearchCustomTitleView.setTitle(titleText)
        }

        override fun setBadgeDrawable(drawable: Drawable?) {
            this@SearchCustomTitleView.setBadgeDrawable(drawable)
        }

        override fun setOnSearchClickedListener(listener: View.OnClickListener) {
            mSearchOrbView.setOnClickListener(listener)
        }

        private fun updateBadgeVisibility(show: Boolean) {
            if (show) {
                mTitleView.setVisibility(View.VISIBLE)
            } else {
                mTitleView.setVisibility(View.GONE)
            }
        }

        override fun updateComponentsVisibility(flags: Int) {

        }


    })


    override fun getTitleViewAdapter(): TitleViewAdapter {
        return mTitleViewAdapter
    }

    /**
     * Null is ignored; non-null text is shown and makes the title visible again.
     */
    fun setTitle(title: CharSequence?) {
        if (title != null) {
            mTitleView.text = title
            mTitleView.setVisibility(View.VISIBLE)
        }
    }


    /**
     * A non-null drawable hides the title text; null changes nothing.
     */
    fun setBadgeDrawable(drawable: Drawable?) {
        if (drawable != null) {
            mTitleView.visibility = View.GONE
        }
    }

    /**
     * Hides the soft keyboard for the window holding view, with no flags; callSearchData passes
     * this title view itself.
     */
    fun hideKeyboard(view :View){
        val inputMethodManager =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }



    /**
     * For example, the text "news" is passed to the listener as "news", while an empty field skips
     * the listener; in both cases the keyboard is hidden afterward.
     */
    fun callSearchData(){
        if (!TextUtils.isEmpty(searchEdt.text.toString())){
            if (searchValueListner!=null){
                searchValueListner.getSearchValue(searchEdt.text.toString())
            }
        }

        hideKeyboard(this)
    }
}
