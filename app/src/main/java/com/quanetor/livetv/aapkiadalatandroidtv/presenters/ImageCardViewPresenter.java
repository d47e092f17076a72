/*
 * Builds leanback ImageCardViews for ItemsItem objects and loads each item's image into them.
 * onCreateView makes each view once, hides its info area and adds a focus listener that swaps the
 * image background and padding. onBindViewHolder then loads the image each time a view is bound to
 * an item. Both constructors wrap the context in a card theme before passing it up.
 */
package com.quanetor.livetv.aapkiadalatandroidtv.presenters;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.leanback.widget.ImageCardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quanetor.livetv.aapkiadalatandroidtv.R;
import com.quanetor.livetv.aapkiadalatandroidtv.bean.ItemsItem;

/**
 * A CardPresenter is used to generate Views and bind Objects to them on demand.
 * It contains an Image CardView
 */
public class ImageCardViewPresenter extends AbstractCardPresenter<ImageCardView> {

    public ImageCardViewPresenter(Context context, int cardThemeResId) {
        super(new ContextThemeWrapper(context, cardThemeResId));
    }

    public ImageCardViewPresenter(Context context) {
        this(context, R.style.DefaultCardTheme);
    }

    @Override
    protected ImageCardView onCreateView() {
        final ImageCardView imageCardView = new ImageCardView(getContext());
        imageCardView.setInfoVisibility(View.GONE);
        imageCardView.setFocusable(true);
        imageCardView.setClickable(true);
        imageCardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setImageBackground(imageCardView, R.drawable.card_selected_bg);
                    // The 5-pixel inset shows the selected background around the image as a
                    // border, and it is reset to 0 when focus is lost.
                    imageCardView.getMainImageView().setPadding(5, 5, 5, 5);
                } else {
                    setImageBackground(imageCardView, R.drawable.card_unselected_bg);
                    imageCardView.getMainImageView().setPadding(0, 0, 0, 0);
                }
            }
        });
        // Starts the view in the unfocused look, because the listener only runs on a later focus
        // change.
        imageCardView.getMainImageView().setPadding(0, 0, 0, 0);
        setImageBackground(imageCardView, R.drawable.card_unselected_bg);
        return imageCardView;
    }

    private void setImageBackground(ImageCardView imageCardView, int backgroundRes) {
        imageCardView.getMainImageView().setBackgroundResource(backgroundRes);
    }

    @Override
    public void onBindViewHolder(ItemsItem itemsItem, ImageCardView imageCardView) {
        // Keeps the bound item on the view so that code holding only the view can read it back.
        imageCardView.setTag(itemsItem);
        Glide.with(getContext())
                .asBitmap()
                .placeholder(R.drawable.ic_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .load(itemsItem.getImagePath())
                .into(imageCardView.getMainImageView());
    }

}
