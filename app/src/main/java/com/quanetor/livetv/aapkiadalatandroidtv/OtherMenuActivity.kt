/*
 * Android TV screen that shows a collapsible left menu beside a paged grid of items for one menu
 * entry, loaded from a web service. onCreate reads the menu position and id from the intent and
 * requests page 1. onResponseReceived then either builds the menu adapter and an OtherItemFragment
 * (page 1) or appends items to that fragment's ArrayObjectAdapter (later pages). Key handlers
 * widen or narrow the nav bar and ask for the next page when focus nears the end of the grid.
 * SIDE_MENU and isAPICall are shared flags that these handlers and the response callback read and
 * reset.
 */
package com.quanetor.livetv.aapkiadalatandroidtv

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BrowseFrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.quanetor.livetv.aapkiadalatandroidtv.adapters.LeftMenuAdapter
import com.quanetor.livetv.aapkiadalatandroidtv.bean.HomeResponse
import com.quanetor.livetv.aapkiadalatandroidtv.bean.LanguageResponse
import com.quanetor.livetv.aapkiadalatandroidtv.bean.MenuItem
import com.quanetor.livetv.aapkiadalatandroidtv.common.Common
import com.quanetor.livetv.aapkiadalatandroidtv.common.KeyListner
import com.quanetor.livetv.aapkiadalatandroidtv.fragments.OtherItemFragment
import com.quanetor.livetv.aapkiadalatandroidtv.webservices.NetworkRequest
import com.quanetor.livetv.aapkiadalatandroidtv.webservices.ResponseListner
import com.quanetor.livetv.aapkiadalatandroidtv.webservices.ServiceMethods

class OtherMenuActivity : FragmentActivity(), View.OnFocusChangeListener,
    LeftMenuAdapter.OnViewClick, View.OnKeyListener, KeyListner, ResponseListner {
    /**
     * Set true when a key press sends a next-page request and cleared when a response arrives, so
     * repeated presses cannot stack page requests.
     */
    var isAPICall = false
    /**
     * True while the nav bar is expanded; it starts true so the first changeFragment collapses the
     * menu.
     */
    var SIDE_MENU = true
    var SELECTED_KEY = 0

    /**
     * Page number sent as "pageno"; a response with value 1 rebuilds the whole screen, any higher
     * value appends items.
     */
    var PAGENO = 1
    /**
     * Index of the entry that opened this screen, counted in the filtered menu list; it is marked
     * activated and gets focus when the menu reopens.
     */
    var SELECTEDPOS = 0
    lateinit var context: Context
    private lateinit var networkRequest: NetworkRequest

    lateinit var lastSelectedMenu: View
    lateinit var blfNavBar: BrowseFrameLayout
    lateinit var fragContainer: FrameLayout
    lateinit var left_menu_rv: RecyclerView
    lateinit var leftMenuAdapter: LeftMenuAdapter
    lateinit var homeResponseData: HomeResponse
    lateinit var otherItemFragment: OtherItemFragment
    /**
     * Id from the intent, reused for every page request of this screen.
     */
    private var selectedID = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)


        context = this;
        fragContainer = findViewById<FrameLayout>(R.id.container)
        blfNavBar = findViewById<BrowseFrameLayout>(R.id.blfNavBar)

        left_menu_rv = findViewById(R.id.left_menu_rv);
        left_menu_rv.layoutManager = LinearLayoutManager(context);

        // This local shadows the field, and the `!!` in the log call throws if the extra is
        // absent.
        var selectedID = intent.getStringExtra("SELECTEDID")
        Log.i("selectedID====+", selectedID!!)
        this.SELECTEDPOS = intent.getIntExtra("SELECTEDPOS", 0)
        this.selectedID = intent.getStringExtra("SELECTEDID")!!

        networkRequest = NetworkRequest(context, this)
        // The result arrives asynchronously in onResponseReceived.
        callAPI(ServiceMethods.WS_OTHER, selectedID, PAGENO);
    }

    /**
     * Wraps page and id into the parameter map; `id!!` throws on a null id.
     */
    fun callAPI(serviceMethods: ServiceMethods, id: String?, pageno: Int = 1) {
        var map = HashMap<String, Any>()
        map.put("pageno", pageno)
        map.put("id", id!!)
        networkRequest.callWebServices(serviceMethods, map)
    }

    fun changeFragment(fragment: Fragment) {
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.container, fragment)
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved.
        ft.commitAllowingStateLoss()

        if (SIDE_MENU) {
            closeMenu();
            SIDE_MENU = false;
        }
    }


    /**
     * Attached to the first menu row; a left press expands the menu. It returns false so the event
     * still reaches normal handling.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        Log.e("KEY CODE==", keyCode.toString())

        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if(!SIDE_MENU){
                openMenu()
                SIDE_MENU = true;
            }
        }

        return false;
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        SELECTED_KEY = keyCode;
        when (keyCode) {

            // Returning before super.onKeyDown skips the default back handling, so back first
            // collapses the menu and then returns to entry 0; only on entry 0 with the menu closed
            // does it reach super.
            KeyEvent.KEYCODE_BACK -> {
                if (SIDE_MENU) {
                    closeMenu();
                    SIDE_MENU = false;
                    return false
                }
                else{
                    if(SELECTEDPOS!=0){
                        PAGENO =1
                        // Acts as a click on menu entry 0, whatever that entry is.
                        onClick(0)
                        return false
                    }
                }
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {

                if(::otherItemFragment.isInitialized && otherItemFragment.selectedItem!=null){
                    // With 20 items loaded, an index of 16 or more starts the next page request.
                    var index = (otherItemFragment.adapter as ArrayObjectAdapter).indexOf(otherItemFragment.selectedItem)
                    // load the next page once focus reaches the last four items
                    if(index>=(otherItemFragment.adapter as ArrayObjectAdapter).size()-4){
                        Log.e("KEY CODE DOWN==", (otherItemFragment.adapter as ArrayObjectAdapter).indexOf(otherItemFragment.selectedItem).toString())
                        if(!isAPICall){
                            isAPICall = true;
                            // PAGENO is advanced before the request and rolled back on failure.
                            Log.e("PAGENO==", (++PAGENO).toString())
                            callAPI(ServiceMethods.WS_OTHER, selectedID, PAGENO)
                        }
                    }
                }
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if(::otherItemFragment.isInitialized && otherItemFragment.selectedItem!=null) {
                    var index = (otherItemFragment.adapter as ArrayObjectAdapter).indexOf(otherItemFragment.selectedItem)
                    if(index>=(otherItemFragment.adapter as ArrayObjectAdapter).size()-4){
                        Log.e("KEY CODE RIGHT==", (otherItemFragment.adapter as ArrayObjectAdapter).indexOf(otherItemFragment.selectedItem).toString())
                        if(!isAPICall){
                            isAPICall = true;
                            Log.e("PAGENO==", (++PAGENO).toString())
                            callAPI(ServiceMethods.WS_OTHER, selectedID, PAGENO)
                        }
                    }
                }
                // Besides paging, a right press collapses an open menu.
                if (SIDE_MENU) {
                    closeMenu();
                    SIDE_MENU = false;
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }


    private fun openMenu() {
        // Only a row that is currently laid out can take focus; the width is then set to 20% of
        // the screen.
        left_menu_rv.layoutManager?.findViewByPosition(SELECTEDPOS)?.requestFocus()
        blfNavBar.requestLayout()
        blfNavBar.layoutParams.width = getWidthPercent(this, 20)
    }

    fun getWidthPercent(context: Context, percent: Int): Int {
        // Integer math truncates: on a 1920 px wide screen, 20% gives 384 and 6% gives 115.
        return (context.resources.displayMetrics.widthPixels * percent / 100)
    }

    private fun closeMenu() {
        blfNavBar.requestLayout()
        // The collapsed bar keeps 6% of the width instead of disappearing.
        blfNavBar.layoutParams.width = getWidthPercent(this, 6)

        SIDE_MENU = false;
    }


    /**
     * Any focus gain or loss on a watched view sends focus to the fragment container.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        fragContainer.requestFocus()
    }

    /**
     * Reached from LeftMenuAdapter. It indexes homeResponseData, so it needs a page-1 response
     * first. The action is chosen by the entry's name: "Home", "Search" and "Latest Episodes" open
     * screens, and every other entry plays its own m3u8Path.
     */
    override fun onClick(position: Int) {
        if (SIDE_MENU) {
            closeMenu();
            SIDE_MENU = false;
        }

        val menuName = homeResponseData.leftPanel?.data?.menu?.get(position)?.name
        val id = homeResponseData.leftPanel?.data?.menu?.get(position)?.id

        if (menuName.equals("Home")) {
            SELECTEDPOS = position;
            Common.openHomeScreen(this);
        } else if (menuName.equals("Search")) {

            SELECTEDPOS = position;
            val intent = Intent(context, SearchActivity::class.java);
            intent.putExtra("SELECTEDPOS", position)
            intent.putExtra("SELECTEDID", id)

            startActivity(intent)
        } else if(menuName.equals("Latest Episodes")){

            SELECTEDPOS = position;
            openNextPage(position, id)
        }
        else{
            val m3u8Path = homeResponseData.leftPanel?.data?.menu?.get(position)?.m3u8Path
            Common.playM3U8Video(this, menuName.toString(), m3u8Path, true);
        }
    }

    /**
     * Starts a fresh instance of this activity on top of the current one for the chosen entry.
     */
    fun openNextPage(position: Int, id : String?) {
        val intent = Intent(context, OtherMenuActivity::class.java);
        intent.putExtra("SELECTEDPOS", position)
        intent.putExtra("SELECTEDID", id)
        startActivity(intent)
    }

    /**
     * Same left-key behaviour as onKey, delivered through KeyListner.
     */
    override fun onKeyListner(view: View?, keyCode: Int, event: KeyEvent?) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if(!SIDE_MENU){
                openMenu()
                SIDE_MENU = true;
            }
         }
    }

    override fun onResponseReceived(
        serviceMethods: ServiceMethods,
        homeResponse: HomeResponse?,
        languageResponse: LanguageResponse?,
        success: Boolean
    ) {

        if (success) {
            // Any successful response clears the paging guard.
            isAPICall = false;
            if (serviceMethods == ServiceMethods.WS_OTHER) {

                if (PAGENO == 1) {
                    if (homeResponse != null) {
                        // A null response keeps whatever data was stored before.
                        homeResponseData = homeResponse
                    }
                    Log.e("DATA", Gson().toJson(homeResponseData))
                    // Hidden entries are removed before SELECTEDPOS is used to index the list.
                    homeResponseData.leftPanel?.data?.menu?.removeAll { menuItem -> menuItem?.displayStatus == false }

                    homeResponseData.leftPanel?.data?.menu?.get(SELECTEDPOS)
                        ?.isActivated = true;
                    leftMenuAdapter = LeftMenuAdapter(context, homeResponseData.leftPanel?.data?.menu as List<MenuItem>, this, this);
                    left_menu_rv.adapter = leftMenuAdapter;
                    // Only the row at position 0 gets this activity as key listener, and only if
                    // its holder already exists.
                    left_menu_rv.findViewHolderForLayoutPosition(0)?.itemView?.setOnKeyListener(this)

                    var resultModel = homeResponseData.rightPanel?.data?.result.orEmpty()
                    var title = resultModel.firstOrNull()?.name
                    // The fragment title is the name of the first result, or null if there are
                    // none.
                    otherItemFragment = OtherItemFragment(resultModel, title)
                    changeFragment(otherItemFragment)

                    var result = homeResponseData.rightPanel?.data?.result.orEmpty()
                    // The toast shows only when the first result has an empty item list, not when
                    // that list is null.
                    if(result.firstOrNull()!=null){
                        if(result[0]?.items!=null && result[0]?.items?.size==0){
                            Toast.makeText(this, "NO RECORD FOUND!!", Toast.LENGTH_LONG).show()
                        }
                    }

                } else {
                    Log.e("DATA", Gson().toJson(homeResponse))

                    // Only the first result's items are appended; with 20 items shown and 10
                    // received, rows 20 to 29 are notified.
                    var size = (otherItemFragment.adapter as ArrayObjectAdapter).size();
                    (otherItemFragment.adapter as ArrayObjectAdapter).addAll(
                        size,
                        homeResponse?.rightPanel?.data?.result?.firstOrNull()?.items.orEmpty()
                    );
                    (otherItemFragment.adapter as ArrayObjectAdapter).notifyItemRangeChanged(
                        size,
                        (otherItemFragment.adapter as ArrayObjectAdapter).size() - size
                    );
                }


            } else {
                // For any other service, it plays the first item of the first result with an empty
                // title.
                if (homeResponse?.rightPanel?.data?.result?.size!! > 0) {
                    var m3u8Path =
                        homeResponse?.rightPanel?.data?.result?.get(0)?.items?.get(0)?.m3u8Path;
                    Common.playM3U8Video(context, "", m3u8Path, true);
                }
            }
        } else {
            if (serviceMethods == ServiceMethods.WS_OTHER) {
                isAPICall = false;
                // Undoes the increment: a failed page 3 sets PAGENO back to 2, so the next scroll
                // asks for page 3 again, while a failed page 1 stays at 1.
                PAGENO = if (PAGENO >= 2) --PAGENO else PAGENO;
            }
        }
    }

}
