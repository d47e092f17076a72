/*
 * Builds the same focus-highlighting ImageCardView tiles as the other grid presenter, but binds
 * two kinds of item. Items flagged viewAll get a bundled drawable, picked by matching their title
 * against a Hindi or an English label. Other items load their remote image. Both paths set the
 * title, a dark brown card background and a visible info area, and load through Glide with caching
 * turned off.
 */
package com.quanetor.livetv.aapkiadalatandroidtv.presenters

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import androidx.leanback.widget.ImageCardView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.quanetor.livetv.aapkiadalatandroidtv.R
import com.quanetor.livetv.aapkiadalatandroidtv.bean.ItemsItem

class GridViewTitlePresenter @JvmOverloads constructor(
    context: Context?,
    cardThemeResId: Int = R.style.DefaultCardTheme
) :
    AbstractCardPresenter<ImageCardView>(ContextThemeWrapper(context, cardThemeResId)) {
     override fun onCreateView(): ImageCardView {
        return ImageCardView(context).apply {
            // When focused, the image gets the selected drawable and 5px of padding on each side
            // so that background shows around it. When unfocused, it returns to the unselected
            // drawable with no padding.
            setOnFocusChangeListener { v, hasFocus ->
                  if (hasFocus) {
                    setImageBackground(this@apply, R.drawable.card_selected_bg)
                    mainImageView.setPadding(5, 5, 5, 5)
                } else {
                    setImageBackground(this@apply, R.drawable.card_unselected_bg)
                    mainImageView.setPadding(0, 0, 0, 0)
                }
            }
            mainImageView.setPadding(0, 0, 0, 0)
            setImageBackground(this@apply, R.drawable.card_unselected_bg)

        }
    }
    private fun setImageBackground(imageCardView: ImageCardView, colorId: Int) {
        imageCardView.mainImageView.setBackgroundResource(colorId)
    }
    override fun onBindViewHolder(card: ItemsItem?, cardView: ImageCardView?) {

        // Only viewAll exactly true takes this branch; null or false falls through to the
        // remote-image path.
        if(card?.viewAll == true) {
            cardView?.infoVisibility = View.VISIBLE
            // "View all" tiles show a bundled image chosen by the tile's title
            val viewAllImage = when {
                // The match is case-sensitive, so a title such as "see more" matches neither label
                // and leaves viewAllImage null.
                card?.title.equals("और देखें", ignoreCase = false) -> {
                    R.drawable.ic_view_all_hindi
                }
                card?.title.equals("See More", ignoreCase = false) -> {
                    R.drawable.ic_view_all
                }
                else -> {
                    null
                }
            }
            // The card!! here throws for a null item, even though the lines above use safe calls.
            cardView?.titleText = card!!.title

            cardView?.setBackgroundColor(context.getColor(R.color.dark_brown))
            Glide.with(context)
                .load(viewAllImage)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.ic_placeholder)
                .into(cardView?.mainImageView!!)
        } else {
            val image = card!!.image
            cardView?.infoVisibility = View.VISIBLE
            cardView?.setBackgroundColor(context.getColor(R.color.dark_brown))
            cardView?.titleText = card.title
            Glide.with(context)
                .asBitmap()
                .load(image)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.ic_placeholder)
                .into(cardView?.mainImageView!!)
            }


    }

}
