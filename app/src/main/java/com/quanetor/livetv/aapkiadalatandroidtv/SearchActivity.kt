/*
 * Runs a TV search screen. On creation it sends a search request for the id in the intent. When
 * the response arrives, it fills a left menu RecyclerView from the response's menu list and puts a
 * SearchFragment of the results into the container. The side menu is widened to 20% of the screen
 * or narrowed to 6%, and SIDE_MENU tracks which: DPAD_LEFT opens it, while DPAD_RIGHT, BACK, menu
 * clicks and fragment changes close it. DPAD_RIGHT or DOWN near the end of the results asks the
 * fragment to load more. homeResponseData must be set by a successful search response before
 * onClick or selectLeftMenu run.
 */
package com.quanetor.livetv.aapkiadalatandroidtv

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BrowseFrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanetor.livetv.aapkiadalatandroidtv.adapters.LeftMenuAdapter
import com.quanetor.livetv.aapkiadalatandroidtv.bean.HomeResponse
import com.quanetor.livetv.aapkiadalatandroidtv.bean.LanguageResponse
import com.quanetor.livetv.aapkiadalatandroidtv.common.Common
import com.quanetor.livetv.aapkiadalatandroidtv.common.KeyListner
import com.quanetor.livetv.aapkiadalatandroidtv.fragments.SearchFragment
import com.quanetor.livetv.aapkiadalatandroidtv.webservices.NetworkRequest
import com.quanetor.livetv.aapkiadalatandroidtv.webservices.ResponseListner
import com.quanetor.livetv.aapkiadalatandroidtv.webservices.ServiceMethods

class SearchActivity : FragmentActivity(), View.OnFocusChangeListener, LeftMenuAdapter.OnViewClick, View.OnKeyListener, KeyListner, ResponseListner {

    lateinit var context: Context
    lateinit var fragContainer:FrameLayout
    lateinit var blfNavBar:BrowseFrameLayout
    lateinit var left_menu_rv: RecyclerView
    /**
     * Index into the filtered menu list of the item marked active and focused when the menu opens,
     * taken from the intent extra with a default of 0.
     */
    var SELECTEDPOS=0
    /**
     * True while the menu counts as open; it starts true, so the first changeFragment collapses
     * the menu.
     */
    var SIDE_MENU: Boolean = true
    private lateinit var networkRequest: NetworkRequest
    /**
     * Read by onClick and selectLeftMenu, which throw UninitializedPropertyAccessException if no
     * search response has set it yet.
     */
    lateinit var homeResponseData: HomeResponse
    lateinit var leftMenuAdapter: LeftMenuAdapter
    lateinit var lastSelectedMenu: View
    lateinit var searchFragment: SearchFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        context=this
        fragContainer=findViewById(R.id.container)
        blfNavBar=findViewById(R.id.blfNavBar)
        left_menu_rv=findViewById(R.id.left_menu_rv)
        left_menu_rv.layoutManager=LinearLayoutManager(context)
        SELECTEDPOS=intent.getIntExtra("SELECTEDPOS",0)

        networkRequest = NetworkRequest(context,this)

        val params = HashMap<String, Any>()
        params.put("pageno",1)
        // The !! throws NullPointerException when the launching intent carries no SELECTEDID.
        params.put("id",intent.getStringExtra("SELECTEDID")!!)
        // The result comes back through onResponseReceived.
        networkRequest.callWebServices(ServiceMethods.WS_SEARCH, params)
    }
    public fun changeFragment(fragment: Fragment){
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.container, fragment)
        // Allows the replace even after the activity state has been saved, at the cost of possibly
        // losing that fragment state.
        ft.commitAllowingStateLoss()
        if(SIDE_MENU) {
            closeMenu()
            SIDE_MENU=false
        }
    }
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        Log.e("KEY CODE==",keyCode.toString())

        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && !SIDE_MENU) {
                openMenu()
                SIDE_MENU = true
        }
        // Returning false leaves the key event unconsumed, so other handlers still see it.
        return false
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        Log.e("KEY CODE DOWN==",keyCode.toString())
        when (keyCode) {

            KeyEvent.KEYCODE_DPAD_RIGHT->{
                if (::searchFragment.isInitialized && searchFragment.selectedItem != null) {
                    // Triggers when the selected item is among the last four; with 20 items,
                    // indices 16 to 19 call loadMore, and each such press calls it again.
                    if((searchFragment.adapter as ArrayObjectAdapter).indexOf(searchFragment.selectedItem) >= ((searchFragment.adapter as ArrayObjectAdapter).size()-4)) {
                        Log.e("KEY CODE RIGHT==",(searchFragment.adapter as ArrayObjectAdapter).indexOf(searchFragment.selectedItem).toString())
                        searchFragment.loadMore()
                    }
                }
                if (SIDE_MENU) {
                    closeMenu()
                    SIDE_MENU=false
                    // Returning false here skips super.onKeyDown and reports the key as not
                    // handled.
                    return false
                }

            }
            KeyEvent.KEYCODE_BACK -> {
                if (SIDE_MENU) {
                    closeMenu()
                    SIDE_MENU=false
                    return false
                }
                // When a menu item other than the first is selected, BACK routes to item 0 through
                // onClick, and super.onKeyDown is skipped.
                if(SELECTEDPOS!=0){
                    onClick(0)
                    return false

                }

            }
            KeyEvent.KEYCODE_DPAD_DOWN->{

                if (::searchFragment.isInitialized && searchFragment.selectedItem != null) {
                    if((searchFragment.adapter as ArrayObjectAdapter).indexOf(searchFragment.selectedItem) >= ((searchFragment.adapter as ArrayObjectAdapter).size()-4)) {
                        Log.e("KEY CODE DOWN==",(searchFragment.adapter as ArrayObjectAdapter).indexOf(searchFragment.selectedItem).toString())
                        searchFragment.loadMore()
                    }
                }

            }
        }
        return super.onKeyDown(keyCode, event)

    }

    private fun openMenu(){

             // findViewByPosition returns null for a row that is not laid out, in which case
             // nothing takes focus.
             left_menu_rv.layoutManager?.findViewByPosition(SELECTEDPOS)?.requestFocus();

         blfNavBar.requestLayout()

         // On a 1920-pixel-wide display this gives 384 pixels.
         blfNavBar.layoutParams.width=getWidthPercent(this, 20)

     }

    fun getWidthPercent(context: Context, percent: Int): Int {
        // Integer arithmetic truncates, so 1920 * 6 / 100 gives 115, not 115.2.
        return context.resources.displayMetrics.widthPixels * percent / 100
    }

    private fun closeMenu(){

        blfNavBar.requestLayout()
        blfNavBar.layoutParams.width=getWidthPercent(this, 6)
        // Already clears the flag, so callers that also set SIDE_MENU=false repeat it.
        SIDE_MENU=false

    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Any focus change on a view using this listener sends focus to the fragment container.
        fragContainer.requestFocus()
    }
    fun openNextPage(pos:Int,id:String?){
        val intent = Intent(context, OtherMenuActivity::class.java)
        intent.putExtra("SELECTEDPOS", pos)
        intent.putExtra("SELECTEDID",id)
        startActivity(intent)
        // Finishing removes this screen, so BACK from the next page does not return here.
        finish()
    }
    override fun onClick(position: Int) {
        if(SIDE_MENU) {
            closeMenu()
            SIDE_MENU=false
        }
        // get(position) indexes the filtered menu; a null name becomes the string "null" and falls
        // through to the playback branch.
        val selectedMenuTitle=homeResponseData.leftPanel?.data?.menu?.get(position)?.name.toString()
        val selectedID= homeResponseData.leftPanel?.data?.menu?.get(position)?.id
        if (selectedMenuTitle.equals("Home")) {
            SELECTEDPOS=position
            Common.openHomeScreen(this)
        }else if (selectedMenuTitle.equals("Search")) {

        }
        else if (selectedMenuTitle.equals("Latest Episodes")) {
            SELECTEDPOS=position
            openNextPage(position, selectedID)
        }
        else {
            // Any menu item not named Home, Search or Latest Episodes plays its m3u8 stream.
            Common.playM3U8Video(context,homeResponseData.leftPanel?.data?.menu?.get(position)?.name.toString(),homeResponseData.leftPanel?.data?.menu?.get(position)?.m3u8Path,true)
        }

    }

    // Returns the position of the last menu item whose id matches, or 0
    fun selectLeftMenu(id: String): Int {
        var selectMenuPos=0
        for (index in 0 until homeResponseData.leftPanel?.data?.menu!!.size) {
            val data = homeResponseData.leftPanel?.data?.menu!![index]!!
            if (data.id.equals(id)){
                selectMenuPos=index
            }
        }
        if(SIDE_MENU) {
            closeMenu()
            SIDE_MENU=false
        }

        return selectMenuPos
    }
    /**
     * Mirrors onKey for key events forwarded through KeyListner, opening the menu on DPAD_LEFT.
     */
    override fun onKeyListner(view: View?, keyCode: Int, keyEvent: KeyEvent?) {

        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && !SIDE_MENU) {
                openMenu()
                SIDE_MENU = true

            }
    }
    override fun onResponseReceived(
        serviceMethods: ServiceMethods,
        homeResponse: HomeResponse?,
        languageResponse: LanguageResponse?,
        success: Boolean
    ) {

        if (success) {
            if (serviceMethods == ServiceMethods.WS_SEARCH) {
                if (homeResponse != null) {
                    // A null response keeps earlier data; on the first response this leaves the
                    // field unset, and the next line throws.
                    homeResponseData = homeResponse
                }
                // Hidden entries are removed before SELECTEDPOS is applied, so SELECTEDPOS indexes
                // the filtered list, and an index past its end throws.
                homeResponseData.leftPanel?.data?.menu?.removeAll(
                    { it?.displayStatus == false }
                )
                homeResponseData.leftPanel?.data?.menu?.get(SELECTEDPOS)?.isActivated = true
                leftMenuAdapter = LeftMenuAdapter(context, homeResponseData.leftPanel?.data?.menu!!, this, this)
                left_menu_rv.adapter = leftMenuAdapter

                // Only the row at position 0 gets this key listener, and only if its holder
                // already exists at this moment.
                left_menu_rv.findViewHolderForLayoutPosition(0)?.itemView?.setOnKeyListener(this)
                // The first result's name, if there is one, is used as the title.
                searchFragment = SearchFragment(homeResponseData.rightPanel?.data?.result.orEmpty(), homeResponseData.rightPanel?.data?.result?.firstOrNull()?.name)
                // Since SIDE_MENU starts true, this also narrows the menu to 6%.
                changeFragment(searchFragment)
            }else{
                // For any other service method, plays the first item of the first result when it
                // has items; a null result or items list throws through the !!.
                if(homeResponse?.rightPanel?.data?.result?.get(0)?.items?.size!!>0){
                    Common.playM3U8Video(context,"",homeResponse.rightPanel?.data!!.result!![0]?.items?.get(0)?.m3u8Path,true)
                }
            }
        }
    }
}
