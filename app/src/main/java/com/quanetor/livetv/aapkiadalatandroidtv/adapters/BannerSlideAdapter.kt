/*
 * Feeds a looping banner pager: each page loads one item's image with Glide and, when tapped, logs
 * an analytics event and either plays the item's stream or opens the menu page matching its id.
 * Items come from the constructor and can be swapped through refreshBanner; every page uses one
 * layout and one view type.
 */
package com.quanetor.livetv.aapkiadalatandroidtv.adapters

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.asksira.loopingviewpager.LoopingPagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.firebase.analytics.FirebaseAnalytics
import com.quanetor.livetv.aapkiadalatandroidtv.MainActivity
import com.quanetor.livetv.aapkiadalatandroidtv.R
import com.quanetor.livetv.aapkiadalatandroidtv.bean.ItemsItem
import com.quanetor.livetv.aapkiadalatandroidtv.common.Common

class BannerSlideAdapter(val context: Context, itemList: ArrayList<ItemsItem>, isInfinite: Boolean
) : LoopingPagerAdapter<ItemsItem>(itemList, isInfinite) {

    companion object {
        private const val VIEW_TYPE_NORMAL = 100
        private const val VIEW_TYPE_SPECIAL = 101
    }
    /**
     * Replaces the whole banner list and asks the pager to rebind its pages from the new items.
     */
    fun refreshBanner(itemLists: ArrayList<ItemsItem>) {
        setItemList(itemLists)
        notifyDataSetChanged()
    }

    override fun inflateView(viewType: Int, container: ViewGroup, listPosition: Int): View {
        return LayoutInflater.from(container.context)
            .inflate(R.layout.item_page, container, false)
    }

    override fun bindView(convertView: View, listPosition: Int, viewType: Int) {
        val imageView = convertView.findViewById<ImageView>(R.id.image)
        val imagePath=itemList?.get(listPosition)?.imagePath
        // Both disk and memory caches are skipped, so each bind fetches the image again and a
        // changed image at the same path shows up.
        Glide.with(context)
            .load(imagePath)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(imageView)
        // The handlers cast context to MainActivity, so this adapter must be created with a
        // MainActivity context.
        imageView.setOnClickListener{
            val bundle = Bundle()
            bundle.putString("AKA_MASTER_BANNER_CLICK", "AKA-BANNER-"+imagePath)
            FirebaseAnalytics.getInstance(context).logEvent("AKA_MASTER_BANNER_CLICK", bundle)
            // Banners without an id play their stream directly, others open the matching menu page
            if (TextUtils.isEmpty(itemList?.get(listPosition)?.id)){
                Common.playM3U8Video(context as MainActivity,"",itemList?.get(listPosition)?.m3u8Path,true)

            }
            else{
                // The id is forced non-null here; the check just above found it non-empty.
                val selectLeftMenu = (context as MainActivity).selectLeftMenu((getItemList()?.get(listPosition)?.id)!!)
                 (context as MainActivity).openNextPage(selectLeftMenu, getItemList()?.get(listPosition)?.id)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return VIEW_TYPE_NORMAL
    }
}
