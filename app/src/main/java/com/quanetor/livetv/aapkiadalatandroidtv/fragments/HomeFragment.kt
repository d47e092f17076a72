/*
 * Builds a TV browse screen from one RightPanel. The first result's items become banners in a
 * custom title view, the top menu becomes its tabs, and later results become card rows. onAttach
 * requires the host to implement OnTabSelectedInFragmentListener, and tab picks from the title
 * view are forwarded to it until onDetach clears it. onCreate fills the rows and registers this
 * fragment for item clicks and selections. A click either plays a stream or asks MainActivity to
 * open a page, depending on the item's id.
 */
package com.quanetor.livetv.aapkiadalatandroidtv.fragments

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter

import com.quanetor.livetv.aapkiadalatandroidtv.MainActivity
import com.quanetor.livetv.aapkiadalatandroidtv.R
import com.quanetor.livetv.aapkiadalatandroidtv.bean.ItemsItem
import com.quanetor.livetv.aapkiadalatandroidtv.bean.RightPanel
import com.quanetor.livetv.aapkiadalatandroidtv.common.Common
import com.quanetor.livetv.aapkiadalatandroidtv.common.CustomTitleView
import com.quanetor.livetv.aapkiadalatandroidtv.presenters.GridViewTitlePresenter
import com.quanetor.livetv.aapkiadalatandroidtv.presenters.ImageCardViewPresenter

class HomeFragment(
    val rightPanel: RightPanel?
) : BrowseSupportFragment(), OnItemViewSelectedListener, OnItemViewClickedListener,
    CustomTitleView.OnTabSelectedListener {

    private lateinit var mRowsAdapter: ArrayObjectAdapter
    /**
     * Set in onAttach and cleared in onDetach; onTabSelected calls it with a safe call, so a tab
     * event after detach is dropped.
     */
    private var mListener: OnTabSelectedInFragmentListener? = null
    private lateinit var customTitleView: CustomTitleView


    interface OnTabSelectedInFragmentListener {
        fun onTabSelectedInFragment(tabText: String?)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnTabSelectedInFragmentListener) {
            mListener = context
        } else {
            // The fragment can only be attached to a host that implements the tab callback
            // interface.
            throw RuntimeException("$context must implement OnTabSelectedInFragmentListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    override fun onInflateTitleView(
        inflater: LayoutInflater?,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val titleView = inflater!!.inflate(R.layout.titleview, parent, false)

        customTitleView = titleView.findViewById(R.id.browse_title_group)
        customTitleView.setOnTabSelectedListener(this)
        // Banners come from the items of result index 0, cast to ArrayList; the !! throws if
        // rightPanel or any link in that chain is null.
        customTitleView.loadBanners(rightPanel?.data?.result?.get(0)?.items!! as ArrayList<ItemsItem>)
        // rightPanel is smart-cast to non-null here because the !! chain above got past it.
        customTitleView.setupTabLayout(rightPanel.topMenu?.data?.menu)
        Log.i("rightpanel_menu",rightPanel.topMenu?.data?.menu?.size.toString()+"  =  "+rightPanel.topMenu?.data?.menu?.firstOrNull()?.name)
        return titleView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupRowAdapter()
        // Hides the side headers panel, so rows show only their own titles.
        headersState = HEADERS_DISABLED
        isHeadersTransitionOnBackEnabled = false
        setupEventListeners()

    }

    // The first result feeds the title banners, so rows start from the second one
    private fun setupRowAdapter() {
        // The constant 2 is the medium focus zoom factor for cards in each row.
        mRowsAdapter = ArrayObjectAdapter(ListRowPresenter(2))


        adapter = mRowsAdapter
        // Counts results: index 0 is skipped because it feeds the banners, index 1 may be a banner
        // row, and index 2 onward always becomes a titled grid row.
        var i=0

        rightPanel?.data?.result?.forEach {
         if(i==1){
             // A null name compares unequal, so that section falls through to the titled grid
             // branch.
             if (it?.name.equals("Static Banners")){
                 val rowAdapter = ArrayObjectAdapter(ImageCardViewPresenter(context))

                 // Each item's id is overwritten with "live_stream_" plus i, which is always
                 // "live_stream_1" here, so onItemClicked treats every banner card as a live
                 // stream.
                 it?.items?.forEach {item->
                     item!!.id = "live_stream_$i"
                     rowAdapter.add(item)
                 }
                 // This banner row is built without a HeaderItem, unlike the grid rows.
                 val listrow = ListRow(rowAdapter)

                 mRowsAdapter.add(listrow)
             }else {
                 val rowAdapter = ArrayObjectAdapter(GridViewTitlePresenter(context))
                 it?.items?.forEach { item ->
                     rowAdapter.add(item)
                 }
                 // A view-all tile is added only when the section has an id; it carries that id
                 // and clickTest as its title, so clicking it takes the navigation path in
                 // onItemClicked when the id is not numeric.
                 if(!TextUtils.isEmpty(it?.id)){

                     val viewAllTile = ItemsItem()
                     viewAllTile.title = it?.clickTest
                     viewAllTile.id = it?.id
                     viewAllTile.viewAll = true
                     rowAdapter.add(viewAllTile)
                 }
                 val header = HeaderItem(it?.name)
                 val listrow = ListRow(header, rowAdapter)

                 mRowsAdapter.add(listrow)
             }
         }else if (i>=2){

             val rowAdapter = ArrayObjectAdapter(GridViewTitlePresenter(context))
             it?.items?.forEach { item ->
                 rowAdapter.add(item)
             }
             if(!TextUtils.isEmpty(it?.id)){

                 val viewAllTile = ItemsItem()
                 viewAllTile.title = it?.clickTest
                 viewAllTile.id = it?.id
                 viewAllTile.viewAll = true
                 rowAdapter.add(viewAllTile)
             }
             val header = HeaderItem(it?.name)
             val listrow = ListRow(header, rowAdapter)

             mRowsAdapter.add(listrow)
             
         }
         i++
        }
    }

    private fun setupEventListeners() {
        onItemViewClickedListener = this
        onItemViewSelectedListener = this
    }

    override fun onItemSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?) {

    }

    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
       // The cast throws for anything that is not an ItemsItem; every row built above holds only
       // ItemsItem.
       val itemRowClick = item as ItemsItem

       // Checks run in order. For example, "live_stream_1" plays with an empty title and true as
       // the last argument, "42" plays with its title and false, "movies" opens a page, and an
       // empty id still plays if m3u8Path is set.
       if(itemRowClick.id?.startsWith("live_stream") == true){
           Common.playM3U8Video(context as MainActivity, "", itemRowClick.m3u8Path, true)

       }else
       if(!TextUtils.isEmpty(itemRowClick.id)){

           if(Common.isNumeric(itemRowClick.id)){
               Common.playM3U8Video(context as MainActivity, itemRowClick.title!!, itemRowClick.m3u8Path, false)
           }else{

               // The index that selectLeftMenu returns for this id is passed to openNextPage along
               // with the id.
               val index = (context as MainActivity).selectLeftMenu(itemRowClick.id!!)
               (context as MainActivity).openNextPage(index,itemRowClick.id)
           }
        }else if(!TextUtils.isEmpty(itemRowClick.m3u8Path)){
            Common.playM3U8Video(context as MainActivity, itemRowClick.title!!, itemRowClick.m3u8Path, false)
        }
    }

    override fun onTabSelected(tabText: String?) {
        // Pass the tab text to the activity
        mListener?.onTabSelectedInFragment(tabText)
    }


}
