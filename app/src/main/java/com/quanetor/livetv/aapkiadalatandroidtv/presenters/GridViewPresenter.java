/*
 * Presents grid cards like ImageCardViewPresenter and reuses its focus-styled ImageCardView
 * creation. It binds each item from getImage() instead of getImagePath(), and sets no placeholder
 * and no view tag.
 */
package com.quanetor.livetv.aapkiadalatandroidtv.presenters;

import android.content.Context;

import androidx.leanback.widget.ImageCardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quanetor.livetv.aapkiadalatandroidtv.bean.ItemsItem;

public class GridViewPresenter extends ImageCardViewPresenter {

    public GridViewPresenter(Context context, int cardThemeResId) {
        super(context, cardThemeResId);
    }

    public GridViewPresenter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ItemsItem itemsItem, ImageCardView imageCardView) {
        // Both the disk cache and the memory cache are skipped, so every bind fetches the image
        // again.
        Glide.with(getContext())
                .asBitmap()
                .load(itemsItem.getImage())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(imageCardView.getMainImageView());
    }

}
