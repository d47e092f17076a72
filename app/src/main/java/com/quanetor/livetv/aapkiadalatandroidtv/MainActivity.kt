/*
 * Runs the TV home screen: a left menu RecyclerView inside a resizable BrowseFrameLayout, with a
 * fragment container beside it. onCreate requests the home service, and onResponseReceived stores
 * the HomeResponse, filters and builds the menu, then shows a HomeFragment. SIDE_MENU records
 * whether the menu is expanded to 20% of screen width or collapsed to 6%, and the key handlers
 * switch it through openMenu and closeMenu. Menu clicks route by item name to a fragment, another
 * activity or video playback, so homeResponseData must be set before onClick or selectLeftMenu
 * run, or the lateinit access throws.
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
import androidx.leanback.widget.BrowseFrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.quanetor.livetv.aapkiadalatandroidtv.adapters.LeftMenuAdapter
import com.quanetor.livetv.aapkiadalatandroidtv.bean.HomeResponse
import com.quanetor.livetv.aapkiadalatandroidtv.bean.LanguageResponse
import com.quanetor.livetv.aapkiadalatandroidtv.bean.MenuItem
import com.quanetor.livetv.aapkiadalatandroidtv.common.Common
import com.quanetor.livetv.aapkiadalatandroidtv.common.CustomTitleView
import com.quanetor.livetv.aapkiadalatandroidtv.common.KeyListner
import com.quanetor.livetv.aapkiadalatandroidtv.fragments.HomeFragment
import com.quanetor.livetv.aapkiadalatandroidtv.fragments.LeanbackDialogFragment
import com.quanetor.livetv.aapkiadalatandroidtv.webservices.NetworkRequest
import com.quanetor.livetv.aapkiadalatandroidtv.webservices.ResponseListner
import com.quanetor.livetv.aapkiadalatandroidtv.webservices.ServiceMethods

class MainActivity : FragmentActivity(), View.OnFocusChangeListener, LeftMenuAdapter.OnViewClick,
    View.OnKeyListener,
    KeyListner, ResponseListner, HomeFragment.OnTabSelectedInFragmentListener {

    lateinit var context: Context
    private lateinit var networkRequest: NetworkRequest
    lateinit var fragContainer: FrameLayout
    /**
     * Index of the active entry in the filtered menu list; openMenu also uses it to pick which row
     * gets focus.
     */
    var SELECTEDPOS = 0
    lateinit var lastSelectedMenu: View
    /**
     * Starts true, so the first changeFragment call collapses the menu.
     */
    var SIDE_MENU = true
    lateinit var blfNavBar: BrowseFrameLayout
    private var customTitleView: CustomTitleView? = null
    lateinit var homeResponseData: HomeResponse
    lateinit var leftMenuAdapter: LeftMenuAdapter
    lateinit var left_menu_rv: RecyclerView


    /**
     * Called when the activity is first created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        context = this
        networkRequest = NetworkRequest(context, this)
        fragContainer = findViewById(R.id.container)
        blfNavBar = findViewById(R.id.blfNavBar)
        left_menu_rv = findViewById(R.id.left_menu_rv)
        left_menu_rv.layoutManager = LinearLayoutManager(context)

        // The result arrives in onResponseReceived; until then homeResponseData is not
        // initialized.
        networkRequest.callWebServices(ServiceMethods.WS_HOME, null)

    }


    /**
     * commitAllowingStateLoss lets the replace go through even after state is saved, at the risk
     * of losing it on restore; an open menu is then collapsed.
     */
    fun changeFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment)
        transaction.commitAllowingStateLoss()
        if (SIDE_MENU) {
            closeMenu()
            SIDE_MENU = false
        }

    }


    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {

        Log.e("KEY CODE==", keyCode.toString())
        // Returning false lets the key continue to normal focus handling.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // openMenu runs only when the menu is collapsed, so repeated left presses do nothing
            // more.
            if (!SIDE_MENU) {
                openMenu()
                SIDE_MENU = true
            }
        }

        return false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        Log.e("KEY CODE DOWN==", keyCode.toString())
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_RIGHT -> {

                if (SIDE_MENU) {
                    closeMenu()
                    SIDE_MENU = false
                }
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // DPAD_DOWN collapses the menu only when entry 3 is active; every other case falls
                // through to super.onKeyDown.
                if(SELECTEDPOS==3){
                    if (SIDE_MENU) {
                        closeMenu()
                        SIDE_MENU = false
                    }
                }
            }

            // Back works in steps: first collapse the menu, then return to entry 0, and only from
            // entry 0 with the menu closed offer the exit dialog.
            KeyEvent.KEYCODE_BACK -> {
                if (SIDE_MENU) {
                    closeMenu()
                    SIDE_MENU = false
                    return false
                } else if (SELECTEDPOS != 0) {
                    // Reuses the click routing for entry 0, so SELECTEDPOS changes only if that
                    // entry is Home, Search or Latest Episodes.
                    onClick(0)
                    return false
                }

                exitApp()
                return false
            }

        }

        return super.onKeyDown(keyCode, event)

    }

    private fun exitApp() {
        val leanbackFragment: LeanbackDialogFragment = LeanbackDialogFragment(
            R.string.dialog_exit
        )

        // Yes ends the whole process through System.exit(0); No is added with no handler of its
        // own.
        leanbackFragment.addButton(R.string.yes) { fragment, button ->
            System.exit(0)
        }

        leanbackFragment.addButton(R.string.no)

        leanbackFragment.show(supportFragmentManager)
    }

    private fun openMenu() {

        // Focus goes to the row of adapter position SELECTEDPOS, if it is laid out.
        left_menu_rv.layoutManager?.findViewByPosition(SELECTEDPOS)?.requestFocus()


        // The width change goes into the layoutParams object the view already holds; for example,
        // 20 percent of a 1920-pixel-wide display gives 384 pixels.
        blfNavBar.requestLayout()

        val params = blfNavBar.layoutParams
        params.width = getWidthPercent(this, 20)


    }

    /**
     * Multiplying before dividing keeps integer precision: 1920 * 6 / 100 = 115, with the .2
     * truncated.
     */
    fun getWidthPercent(context: Context, percent: Int): Int {
        return context.resources.displayMetrics.widthPixels * percent / 100
    }

    fun closeMenu() {

        blfNavBar.requestLayout()

        val params = blfNavBar.layoutParams
        params.width = getWidthPercent(this, 6)
        SIDE_MENU = false
    }

    /**
     * Any focus change on a view using this listener moves focus to the fragment container,
     * whether focus was gained or lost.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        fragContainer.requestFocus()
    }


    /**
     * Extras under the keys SELECTEDPOS and SELECTEDID tell OtherMenuActivity which entry opened
     * it.
     */
    fun openNextPage(position: Int, id: String?) {
        val i = Intent(context, OtherMenuActivity::class.java)
        i.putExtra("SELECTEDPOS", position)
        i.putExtra("SELECTEDID", id)
        startActivity(i)

    }

    override fun onClick(position: Int) {

        if (SIDE_MENU) {
            closeMenu()
            SIDE_MENU = false
        }


        // position indexes the filtered menu, and List.get throws if it is out of range; the names
        // are matched exactly and are case-sensitive.
        val menuName = homeResponseData.leftPanel?.data?.menu?.get(position)?.name
        val menuID = homeResponseData.leftPanel?.data?.menu?.get(position)?.id

        if (menuName == "Home") {
            SELECTEDPOS = position
            changeFragment(
                HomeFragment(
                    homeResponseData.rightPanel
                )
            )

        } else if (menuName == "Search") {
            SELECTEDPOS = position
            val i = Intent(context, SearchActivity::class.java)
            i.putExtra("SELECTEDPOS", SELECTEDPOS)
            i.putExtra("SELECTEDID", menuID)
            startActivity(i)

        } else if (menuName == "Latest Episodes") {
            SELECTEDPOS = position
            openNextPage(position, menuID)
        } else {
            // Any other entry plays its m3u8Path; a null name becomes the title "null" through
            // toString.
            Common.playM3U8Video(
                this,
                menuName.toString(),
                homeResponseData.leftPanel?.data?.menu?.get(position)?.m3u8Path, true
            )
        }
    }

    /**
     * Returns the last index whose id matches, or 0 when none matches, which cannot be told apart
     * from a real match at 0; it throws through !! if the menu chain is null.
     */
    fun selectLeftMenu(id: String): Int {
        var position = 0

        for (i in 0 until homeResponseData.leftPanel?.data?.menu!!.size) {

            if (homeResponseData.leftPanel?.data!!.menu?.get(i)?.id == id) {
                position = i
            }


        }

        if (SIDE_MENU) {
            closeMenu()
            SIDE_MENU = false
        }

        return position

    }


    /**
     * Same left-key behaviour as onKey, for views that report through KeyListner.
     */
    override fun onKeyListner(view: View?, keyCode: Int, keyEvent: KeyEvent?) {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (!SIDE_MENU) {
                    openMenu()
                    SIDE_MENU = true
                }
            }
        }
    }




    /**
     * tabText is ignored; MainActivity restarts in a fresh task that clears the back stack, and
     * the home data is fetched again.
     */
    override fun onTabSelectedInFragment(tabText: String?) {
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }


    override fun onResponseReceived(
        serviceMethods: ServiceMethods,
        homeResponse: HomeResponse?,
        languageResponse: LanguageResponse?,
        success: Boolean
    ) {
        if (success) {
            if (serviceMethods == ServiceMethods.WS_HOME) {
                // A null homeResponse leaves the previous value in place; on a first response the
                // next line then throws, because the field is still uninitialized.
                homeResponse?.let {
                    homeResponseData = it
                }
                Log.e("DATA", Gson().toJson(homeResponseData))
                // hide menu entries whose display status is false
                homeResponseData.leftPanel?.data?.menu?.removeAll { it?.displayStatus == false }
                // SELECTEDPOS indexes the list after filtering: if entry 1 was hidden, index 1 now
                // marks what was entry 2.
                homeResponseData.leftPanel?.data?.menu?.get(SELECTEDPOS)?.isActivated = true
                // The cast throws if menu is null.
                leftMenuAdapter = LeftMenuAdapter(context, homeResponseData.leftPanel?.data?.menu as List<MenuItem>, this, this)
                left_menu_rv.adapter = leftMenuAdapter

                // Only the first row gets this activity as its key listener, and only if its
                // holder already exists; otherwise the safe calls skip it.
                val myViewHolder = left_menu_rv.findViewHolderForLayoutPosition(0)
                myViewHolder?.itemView?.setOnKeyListener(this)
                changeFragment(
                    HomeFragment(
                        homeResponseData.rightPanel
                    )
                )
            } else {
                // For any other service, the first item of the first result is played; !! throws
                // on a null chain, and get(0) throws on an empty result list.
                if (homeResponse?.rightPanel?.data?.result?.get(0)?.items?.size!! > 0) {
                    Common.playM3U8Video(
                        context, "", homeResponse.rightPanel?.data?.result?.get(0)?.items?.get(0)?.m3u8Path, true
                    )
                }
            }

        }

    }
}
