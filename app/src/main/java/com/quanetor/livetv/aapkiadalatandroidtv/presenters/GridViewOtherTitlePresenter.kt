/*
 * Builds and fills leanback ImageCardView tiles for a grid, themed through the ContextThemeWrapper
 * passed to the base class. Each card always shows its info area and swaps its image background
 * and padding as focus changes. On bind, the base class casts the item to ItemsItem, and this
 * class shows its title and loads its image with Glide.
 */
package com.quanetor.livetv.aapkiadalatandroidtv.presenters

import android.content.Context
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.View
import androidx.leanback.widget.ImageCardView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.quanetor.livetv.aapkiadalatandroidtv.R
import com.quanetor.livetv.aapkiadalatandroidtv.bean.ItemsItem

class GridViewOtherTitlePresenter @JvmOverloads constructor(
    context: Context?,
    cardThemeResId: Int = R.style.DefaultCardTheme
) :
    AbstractCardPresenter<ImageCardView>(ContextThemeWrapper(context, cardThemeResId)) {


    override fun onCreateView(): ImageCardView {
        return ImageCardView(context).apply {
            infoVisibility = View.VISIBLE
            setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    setImageBackground(this@apply, R.drawable.card_selected_bg)
                    mainImageView.setPadding(5, 5, 5, 5)
                } else {
                    setImageBackground(this@apply, R.drawable.card_unselected_bg)
                    mainImageView.setPadding(0, 0, 0, 0)
                }
            }
            // Start in the unfocused look so a card that never gains focus matches one that has
            // lost it.
            mainImageView.setPadding(0, 0, 0, 0)
            setImageBackground(this@apply, R.drawable.card_unselected_bg)

        }
    }

    private fun setImageBackground(imageCardView: ImageCardView, colorId: Int) {
        imageCardView.mainImageView.setBackgroundResource(colorId)
    }


    override fun onBindViewHolder(card: ItemsItem?, cardView: ImageCardView?) {
        // Both card and cardView are asserted non-null, so a null item or view throws here.
        val image = card!!.image


        cardView!!.setTitleText(card.title)
        // Glide skips both the disk and memory caches, so every bind fetches the image again, with
        // the placeholder shown until it loads.
        Glide.with(context)
            .asBitmap()
            .load(image)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .into(cardView.mainImageView)
        if (cardView.isSelected) {
            Log.e("SELECTED===", card.title!!)
        }
    }

}
