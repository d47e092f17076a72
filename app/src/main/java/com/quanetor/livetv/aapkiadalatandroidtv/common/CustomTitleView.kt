/*
 * Shows a Leanback title bar made of a looping banner carousel with a dot indicator and a row of
 * tabs built from menu items. The host reaches it through getTitleViewAdapter, which hides the
 * search orb and sends title and badge calls to this view. setupTabLayout fills the tabs,
 * preselects the saved language id and wires D-pad keys so focus moves between tabs and down into
 * the carousel. loadBanners fills the carousel and sends D-pad up back to the first tab. Selecting
 * a tab saves its id in SharedPreferencesHelper and notifies the optional OnTabSelectedListener.
 */
package com.quanetor.livetv.aapkiadalatandroidtv.common

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.leanback.widget.TitleViewAdapter
import com.asksira.loopingviewpager.LoopingViewPager
import com.asksira.loopingviewpager.indicator.CustomShapePagerIndicator
import com.google.android.material.tabs.TabLayout
import com.quanetor.livetv.aapkiadalatandroidtv.MainActivity
import com.quanetor.livetv.aapkiadalatandroidtv.R
import com.quanetor.livetv.aapkiadalatandroidtv.SharedPreferencesHelper
import com.quanetor.livetv.aapkiadalatandroidtv.adapters.BannerSlideAdapter
import com.quanetor.livetv.aapkiadalatandroidtv.bean.ItemsItem
import com.quanetor.livetv.aapkiadalatandroidtv.bean.MenuItem

class CustomTitleView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle), TitleViewAdapter.Provider,
    View.OnClickListener {
    private val mTitleViewAdapter: TitleViewAdapter = object : TitleViewAdapter() {
        override fun getSearchAffordanceView(): View? {
            return mSearchOrbView
        }

        override fun setTitle(titleText: CharSequence?) {
            this@CustomTitleView.setTitle(titleText)
        }

        override fun setBadgeDrawable(drawable: Drawable?) {
            this@CustomTitleView.setBadgeDrawable(drawable)
        }

        override fun setOnSearchClickedListener(listener: OnClickListener) {
            mSearchOrbView.setOnClickListener(listener)
        }

        override fun updateComponentsVisibility(flags: Int) {
        }

        private fun updateBadgeVisibility(isVisible: Boolean) {
            if (isVisible) {
                mTitleView.visibility = VISIBLE
            } else {
                mTitleView.visibility = GONE
            }
        }
    }
    private lateinit var mTitleView: TextView
    private lateinit var mSearchOrbView: View
    lateinit var viewpager: LoopingViewPager
    private lateinit var indicator: CustomShapePagerIndicator
    lateinit var tabLayout: TabLayout
    /**
     * Starts empty and is handed to the adapter in init, while loadBanners takes its own parameter
     * of the same name, so refreshing banners never reads or writes this field.
     */
    var itemList = ArrayList<ItemsItem>()
    lateinit var adapter: BannerSlideAdapter
    private val sharedPreferences = SharedPreferencesHelper

    init {
        // Passing this as root attaches the layout's children directly to this view, and every
        // findViewById below depends on the ids in custom_titleview.
        val root: View = LayoutInflater.from(context).inflate(R.layout.custom_titleview, this)
        mTitleView = root.findViewById(R.id.title_tv)
        mSearchOrbView = root.findViewById(R.id.search_orb)
        viewpager = root.findViewById(R.id.viewpager)
        indicator = root.findViewById(R.id.indicator)
        tabLayout = root.findViewById(R.id.tabLayout)
        // The non-null assertion throws when the view is built with a null context, even though
        // the parameter is nullable.
        adapter = BannerSlideAdapter(context!!, itemList, true)
        viewpager.adapter = adapter
        mSearchOrbView.visibility = GONE
        // LinearLayout.LayoutParams take pixels, so each dot is 20 by 20 pixels whatever the
        // screen density.
        indicator.setHighlighterViewDelegate {
            val dotView = View(context)
            dotView.layoutParams = LinearLayout.LayoutParams(20, 20)
            dotView.background = resources.getDrawable(R.drawable.selected_dots)
            dotView
        }
        // Unselected dots match the highlighter's size but are drawn at 40% opacity, so only the
        // current page stands out.
        indicator.setUnselectedViewDelegate {
            val dotView = View(context)
            dotView.layoutParams = LinearLayout.LayoutParams(20, 20)
            dotView.background = resources.getDrawable(R.drawable.default_dots)
            dotView.alpha = 0.4f
            dotView
        }
        // Forwarding partial scroll progress lets the indicator track a swipe while it is in
        // progress, not just after it ends.
        viewpager.setOnIndicatorProgress { progress: Int, scrollPercentage: Float ->
            indicator.onPageScrolled(progress, scrollPercentage)
        }
        // At this point the adapter holds the empty list, so the count is set again in loadBanners
        // once data arrives.
        indicator.updateIndicatorCounts(viewpager.indicatorCount)

    }

    override fun getTitleViewAdapter(): TitleViewAdapter? {
        return mTitleViewAdapter
    }

    fun setTitle(title: CharSequence?) {}
    fun setBadgeDrawable(drawable: Drawable?) {}

    /**
     * A null menu adds no tabs but still registers the selection listener, and each call appends
     * more tabs and one more listener.
     */
    fun setupTabLayout(menu: List<MenuItem?>?) {
        if (menu != null) {
            for (menuItem in menu) {
                val tab = tabLayout.newTab().setText(menuItem?.name)

                menuItem?.let {
                    tab.tag = it.id
                }

                tabLayout.addTab(tab)

                // This selection happens before the listener at the end of the method is added, so
                // the preselected tab is neither saved again nor reported to
                // onTabSelectedListener.
                if (menuItem != null && menuItem.id == sharedPreferences.getSelectedLanguage(context)) {
                    Log.i(
                        "selected language====",
                        sharedPreferences.getSelectedLanguage(context).toString()
                    )
                    tabLayout.selectTab(tab)
                }
            }

            // Set key listener for each tab
            for (i in 0 until tabLayout.tabCount) {
                // Runs only after all tabs are added so that the i - 1 and i + 1 lookups find
                // neighbours, and each listener keeps its own i.
                val tab = tabLayout.getTabAt(i)
                tab?.view?.setOnKeyListener { _, keyCode, event ->
                    // Handle key event for focus change
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        when (keyCode) {
                            // Handle down key event
                            KeyEvent.KEYCODE_DPAD_DOWN -> {
                                viewpager.requestFocus()
                                true
                            }
                            // Move focus to the previous tab, closing the side menu if open
                            KeyEvent.KEYCODE_DPAD_LEFT -> {
                                // On the first tab the key is not consumed, so default focus
                                // search decides where left goes.
                                if (i > 0) {
                                    // The context must be a MainActivity or this cast throws, and
                                    // the side menu is closed and its flag cleared before focus
                                    // moves.
                                    if ((context as MainActivity).SIDE_MENU) {
                                        (context as MainActivity).closeMenu()
                                        (context as MainActivity).SIDE_MENU = false
                                    }
                                    tabLayout.getTabAt(i - 1)?.view?.requestFocus()
                                    true
                                } else {
                                    false
                                }
                            }
                            // Move focus to the next tab, closing the side menu if open
                            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                                if (i < tabLayout.tabCount - 1) {
                                    if ((context as MainActivity).SIDE_MENU) {
                                        (context as MainActivity).closeMenu()
                                        (context as MainActivity).SIDE_MENU = false
                                    }
                                    if (i == -1) {
                                        tabLayout.getTabAt(0)?.view?.requestFocus()
                                    } else {
                                        tabLayout.getTabAt(i + 1)?.view?.requestFocus()
                                    }
                                    true
                                } else {
                                    false
                                }
                            }
                            // Handle other key events
                            else -> {
                                false
                            }
                        }
                    } else {
                        // Only key-down events are handled, so key-up events fall through to
                        // default processing.
                        false
                    }
                }
            }
        }

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The cast yields null when the tag is missing or not a String, so nothing is
                // saved, but the listener below is still notified.
                val value = tab.tag as? String
                if (value != null) {
                    sharedPreferences.saveSelectedLanguage(context, value)
                }

                if (onTabSelectedListener != null) {
                    // The callback gets the tab's visible text, not the id stored in its tag.
                    onTabSelectedListener!!.onTabSelected(tab.text.toString())
                }

                Log.i("Tag & Name", "$value  +  ${tab.text}")
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }


    /**
     * Call after setupTabLayout when new banners arrive, since the up-key handler here focuses tab
     * 0.
     */
    fun loadBanners(itemList: ArrayList<ItemsItem>) {
        adapter.refreshBanner(itemList)
        viewpager.resumeAutoScroll()

        // setOnKeyListener replaces any earlier handler, so repeated calls do not stack listeners.
        viewpager.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                // User navigated up from ViewPager to TabLayout
                val firstTab = tabLayout.getTabAt(0)
                // Up always returns to the first tab, not the one that is selected.
                firstTab?.view?.requestFocus()
                true
            } else {
                false
            }
        }

        // Recounts after the refresh so the dots match the new number of banners.
        indicator.updateIndicatorCounts(viewpager.indicatorCount)
    }


    override fun onClick(v: View?) {}

    /**
     * Stays null until setOnTabSelectedListener is called, and passing null detaches it.
     */
    private var onTabSelectedListener: OnTabSelectedListener? = null

    fun setOnTabSelectedListener(listener: OnTabSelectedListener?) {
        onTabSelectedListener = listener
    }

    interface OnTabSelectedListener {
        fun onTabSelected(tabText: String?)
    }
}
