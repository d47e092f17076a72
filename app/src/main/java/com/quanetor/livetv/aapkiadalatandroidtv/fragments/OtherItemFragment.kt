/*
 * Shows the video items of a list of result groups as a four-column Leanback grid with a custom
 * title, and plays an item's M3U8 stream when it is clicked. onCreate sets up the grid presenter
 * and adapter, fills the adapter from rightPanel and registers the fragment as its own click and
 * selection listener. Leanback calls onInflateTitleView to build the title view that shows the
 * title. The click handler needs the hosting context to be an OtherMenuActivity.
 */
package com.quanetor.livetv.aapkiadalatandroidtv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.VerticalGridPresenter
import com.quanetor.livetv.aapkiadalatandroidtv.OtherMenuActivity
import com.quanetor.livetv.aapkiadalatandroidtv.R
import com.quanetor.livetv.aapkiadalatandroidtv.bean.ItemsItem
import com.quanetor.livetv.aapkiadalatandroidtv.bean.ResultItem
import com.quanetor.livetv.aapkiadalatandroidtv.common.Common
import com.quanetor.livetv.aapkiadalatandroidtv.common.OtherCustomTitleView
import com.quanetor.livetv.aapkiadalatandroidtv.presenters.GridViewOtherTitlePresenter

class OtherItemFragment(
    val rightPanel: List<ResultItem?>,
    private val title: String?
) : VerticalGridSupportFragment(), OnItemViewClickedListener, OnItemViewSelectedListener {
    private val COLUMNS = 4
    private val ZOOM_FACTOR = 2
    private lateinit var mRowsAdapter: ArrayObjectAdapter
    /**
     * Last item focused in the grid, written by onItemSelected; it stays null until something is
     * selected and becomes null again if a null item is reported.
     */
    var selectedItem: ItemsItem? = null
    private lateinit var customTitleView: OtherCustomTitleView

    fun getTitleText(): String? {
        return title
    }

    override fun onInflateTitleView(
        inflater: LayoutInflater?,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val titleView = inflater!!.inflate(
            R.layout.other_titleview,
            parent, false
        )
        customTitleView = titleView.findViewById(R.id.browse_title_group)
        customTitleView.setTitle(title)
        return titleView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val gridPresenter = VerticalGridPresenter(ZOOM_FACTOR)
        gridPresenter.numberOfColumns = COLUMNS
        setGridPresenter(gridPresenter)
        mRowsAdapter = ArrayObjectAdapter(GridViewOtherTitlePresenter(context))
        adapter = mRowsAdapter
        setupRowAdapter(rightPanel)
        setupEventListeners()
    }

    private fun setupRowAdapter(rightPanel: List<ResultItem?>?) {
        if (rightPanel != null) {
            for (resultItem in rightPanel) {
                // Each group's items are inserted at index 0, so groups appear in reverse order
                // while items keep their order within a group: groups [a1, a2] then [b1] end up as
                // b1, a1, a2. A null group or a null item list adds nothing.
                mRowsAdapter.addAll(0, resultItem?.items.orEmpty())
            }
        }
    }

    private fun setupEventListeners() {
        onItemViewClickedListener = this
        setOnItemViewSelectedListener(this)
    }

    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        val itemsItem = item as ItemsItem
        // The cast above throws for any item that is not an ItemsItem, and a null title throws
        // here before playback starts.
        var title: String = itemsItem.title!!
        // The cast means this fragment only works when hosted by an OtherMenuActivity.
        Common.playM3U8Video(context as OtherMenuActivity, title, itemsItem.m3u8Path,false)

    }

    override fun onItemSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        selectedItem = item as ItemsItem?
    }
}
