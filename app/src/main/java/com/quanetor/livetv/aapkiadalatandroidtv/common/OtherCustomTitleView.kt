/*
 * Provides a custom Leanback title bar that shows a text title and keeps its search orb hidden.
 * Title and badge calls reaching the anonymous TitleViewAdapter are forwarded to this view's own
 * setTitle and setBadgeDrawable, so both paths change the same TextView; a hosting fragment
 * reaches the view through getTitleViewAdapter.
 */
package com.quanetor.livetv.aapkiadalatandroidtv.common

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.leanback.widget.TitleViewAdapter
import com.quanetor.livetv.aapkiadalatandroidtv.R

class OtherCustomTitleView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle), TitleViewAdapter.Provider {

    private lateinit var mTitleView: TextView
    private lateinit var mSearchOrbView: View

    init {
        val inflater = LayoutInflater.from(context)
        // Passing this as the root attaches the inflated layout to this view and returns this
        // view, so the lookups below search its children.
        val root = inflater.inflate(R.layout.other_custom_titleview, this)

        mTitleView = root.findViewById(R.id.title_tv)
        mSearchOrbView = root.findViewById(R.id.search_orb)
        // The orb starts GONE; wiring a click listener to it later does not change its visibility.
        mSearchOrbView.setVisibility(View.GONE)
    }

    private val mTitleViewAdapter: TitleViewAdapter = ( object :TitleViewAdapter()  {
        override fun getSearchAffordanceView(): View {
            return mSearchOrbView
        }

        override fun setTitle(titleText: CharSequence?) {
            this@OtherCustomTitleView.setTitle(titleText)
        }

        override fun setBadgeDrawable(drawable: Drawable?) {
            this@OtherCustomTitleView.setBadgeDrawable(drawable)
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
     * Null is ignored; non-null text is shown and makes the title visible again after a badge hid
     * it.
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

}
