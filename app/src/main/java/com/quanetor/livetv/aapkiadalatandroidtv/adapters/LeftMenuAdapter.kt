/*
 * Turns a list of MenuItem into left-menu rows, each showing the item's name with an icon fetched
 * by Glide and marked activated from the item's flag. Clicks reach the OnViewClick callback as the
 * row's position, and the adapter itself is each row's key listener, forwarding keys to
 * KeyListner. refreshList swaps in a new list and rebinds every row, which keeps the positions
 * captured in click listeners in step with the data.
 */
package com.quanetor.livetv.aapkiadalatandroidtv.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.quanetor.livetv.aapkiadalatandroidtv.R
import com.quanetor.livetv.aapkiadalatandroidtv.bean.MenuItem
import com.quanetor.livetv.aapkiadalatandroidtv.common.KeyListner

/**
 * Clicks report the bound position to onViewClick, and every key event is also passed to
 * mOnKeyListner.
 */
class LeftMenuAdapter(private val context: Context, private var mList: List<MenuItem>, private val onViewClick: OnViewClick, private val mOnKeyListner: KeyListner)
    :RecyclerView.Adapter<LeftMenuAdapter.ViewHolder>(),View.OnKeyListener {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view=LayoutInflater.from(parent.context).inflate(R.layout.left_menu_item,parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item=mList[position]
        holder.titleTv.text=item.name
        // The icon is requested at 40 by 40 with both disk and memory caches skipped, so every
        // bind, including each refreshList, loads it again.
        Glide.with(context).asDrawable().load(item.icon)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .apply(
                RequestOptions()
                    .override(40, 40)
            )
            .into(object : CustomTarget<Drawable?>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable?>?
                ) {
                    // The loaded image becomes the left compound drawable, drawn at its intrinsic
                    // bounds.
                    holder.titleTv.setCompoundDrawablesWithIntrinsicBounds(resource, null,null,null)
                }

                // Left empty, so a cleared load does not remove the drawable already set on the
                // row.
                override fun onLoadCleared(placeholder: Drawable?) {


                }
            })

        // A null isActivated is treated as not activated.
        if(item.isActivated==true){
            holder.titleTv.isActivated=true
        }else{
            holder.titleTv.isActivated=false
        }
        holder.titleTv.setOnClickListener{
            // The position is captured at bind time. refreshList rebinds every row, so it stays in
            // step with mList.
            onViewClick.onClick(position)
        }
        // One listener instance, the adapter, serves all rows; the row is told apart only by the
        // View passed to onKey.
        holder.titleTv.setOnKeyListener(this)
    }

    class ViewHolder(view: View):RecyclerView.ViewHolder(view){
        val titleTv=itemView.findViewById<TextView>(R.id.left_menu_tv)
    }
    fun refreshList(list: List<MenuItem>) {
        // The given list is kept by reference, not copied, so later changes to it show up on the
        // next bind.
        mList=list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mList.size
    }
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        mOnKeyListner.onKeyListner(v, keyCode, event)
        // Returning false leaves the key unconsumed, so the default focus movement and clicks
        // still happen.
        return false
    }
    interface OnViewClick{
        fun onClick(position: Int)
    }
}
