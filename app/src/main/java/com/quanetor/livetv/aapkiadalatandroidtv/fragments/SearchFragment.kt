/*
 * Shows search results as a four-column Leanback grid, fetches new results through NetworkRequest
 * and plays an item's M3U8 stream on click. The title view passes typed text to getSearchValue,
 * which restarts at page 1, while loadMore asks for the next page of the same text. Both of these
 * go through callAPI. NetworkRequest then calls onResponseReceived, which either replaces the grid
 * for page 1 or appends to it for later pages. searchText, PAGENO and isAPICall are the state
 * these methods share.
 */
package com.quanetor.livetv.aapkiadalatandroidtv.fragments

import android.os.Bundle
import android.util.Log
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
import com.quanetor.livetv.aapkiadalatandroidtv.R
import com.quanetor.livetv.aapkiadalatandroidtv.SearchActivity
import com.quanetor.livetv.aapkiadalatandroidtv.bean.HomeResponse
import com.quanetor.livetv.aapkiadalatandroidtv.bean.ItemsItem
import com.quanetor.livetv.aapkiadalatandroidtv.bean.LanguageResponse
import com.quanetor.livetv.aapkiadalatandroidtv.bean.ResultItem
import com.quanetor.livetv.aapkiadalatandroidtv.common.Common
import com.quanetor.livetv.aapkiadalatandroidtv.common.SearchCustomTitleView
import com.quanetor.livetv.aapkiadalatandroidtv.common.SearchValueListner
import com.quanetor.livetv.aapkiadalatandroidtv.presenters.GridViewOtherTitlePresenter
import com.quanetor.livetv.aapkiadalatandroidtv.webservices.NetworkRequest
import com.quanetor.livetv.aapkiadalatandroidtv.webservices.ResponseListner
import com.quanetor.livetv.aapkiadalatandroidtv.webservices.ServiceMethods

class SearchFragment(
    val rightPanel: List<ResultItem?>,
    private val title: String?
) : VerticalGridSupportFragment(), OnItemViewClickedListener, SearchValueListner,
    OnItemViewSelectedListener, ResponseListner  {
    private val COLUMNS = 4
    private val ZOOM_FACTOR = 2
    private lateinit var mRowsAdapter: ArrayObjectAdapter
    var selectedItem: ItemsItem? = null
    private lateinit var customTitleView: SearchCustomTitleView
    /**
     * Keyword reused by loadMore; onCreate sets it to the firstSearchKey string so paging has a
     * keyword before the user types anything.
     */
    var searchText=""
    /**
     * isAPICall stays true while a search or loadMore request is pending and blocks loadMore. PAGENO
     * is the page last requested.
     */
    var isAPICall=false
    var PAGENO=1
    lateinit var  networkRequest:NetworkRequest

    fun getTitleText(): String? {
        return title
    }

    override fun onInflateTitleView(
        inflater: LayoutInflater?,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val titleView = inflater!!.inflate(
            R.layout.search_titleview,
            parent, false
        )
        customTitleView = titleView.findViewById(R.id.browse_title_group)
        // Registering this fragment lets the title view deliver search text to getSearchValue.
        customTitleView.searchValueListner = this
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
        // networkRequest is lateinit and must exist before any callAPI; it reports results back to
        // this fragment's onResponseReceived.
        networkRequest=NetworkRequest(requireContext(),this)
        searchText=getString(R.string.firstSearchKey)
        setupRowAdapter(rightPanel)
        setupEventListeners()
    }

    fun loadMore() {
        if (!isAPICall) {
            isAPICall=true
            // Example: after page 1, the first call requests page 2. If that request fails,
            // onResponseReceived lowers PAGENO back to 1, so the next call asks for page 2 again.
            PAGENO = PAGENO.plus(1)
            Log.e("PAGENO==",PAGENO.toString())
            callAPI(searchText, PAGENO)
        }
    }
    fun callAPI(searchValue:String?,pageno:Int=1){

        var hashMap= HashMap<String, Any>()
        // The id comes from the hosting activity's SELECTEDID intent extra; if the activity or the
        // extra is missing, the !! throws.
        hashMap["id"]=activity?.intent?.getStringExtra("SELECTEDID")!!
        hashMap["pageno"]=pageno
        hashMap["keyword"]=searchValue.toString()
        networkRequest.callWebServices(ServiceMethods.WS_SEARCH,hashMap)


    }
    private fun setupRowAdapter(rightPanel: List<ResultItem?>?) {
        // Clearing first makes a page-1 response replace the items shown instead of adding to
        // them; groups are then inserted at index 0, so later groups come first.
        mRowsAdapter.clear()
        if (rightPanel != null) {
            for (resultItem in rightPanel) {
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
        var title: String = itemsItem.title!!
        Log.e("ITEM==",title)
        Common.playM3U8Video(context as SearchActivity, title, itemsItem.m3u8Path,false)

    }

    override fun onItemSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        selectedItem = item as ItemsItem?
    }

    override fun getSearchValue(value: String) {
        searchText=value
        PAGENO=1
        // The flag is set even though this path does not check it, so any loadMore during the new
        // search is ignored until a response arrives.
        isAPICall=true
        callAPI(value)
    }
    override fun onResponseReceived(
        serviceMethods: ServiceMethods,
        homeResponse: HomeResponse?,
        languageResponse: LanguageResponse?,
        success: Boolean
    ) {
        if(success){
            isAPICall=false
            // The first page replaces the grid, later pages are appended to it
            if(PAGENO==1){
                // Page 1 retitles the view with the first result's name. An empty or missing
                // result list keeps the title and empties the grid.
                customTitleView.setTitle(homeResponse?.rightPanel?.data?.result?.firstOrNull()?.name)
                setupRowAdapter(homeResponse?.rightPanel?.data?.result)
            }
            else{
                // The size is read before adding so new items go after the current ones: with 8
                // shown and 4 received, they fill positions 8 to 11.
                val currentSize = mRowsAdapter.size()
                // For later pages only the first result group's items are appended; a missing or
                // empty result adds nothing, but isAPICall is still cleared.
                val moviesList = homeResponse?.rightPanel?.data?.result?.firstOrNull()?.items.orEmpty()
                mRowsAdapter.addAll(currentSize, moviesList)
                mRowsAdapter.notifyItemRangeChanged(currentSize, moviesList.size)
            }
        }
        else{
            // A failed request frees paging and undoes the page increment made by loadMore; page 1
            // is left as it is, so PAGENO never drops below 1.
            isAPICall=false
            if(PAGENO>=2) {
                PAGENO=PAGENO-1
            }
        }
    }

}
