/*
 * Replacement of the LoopingViewPager library's indicator, which no registry here serves: a row of
 * unselected dots with the highlighter laid over the dot of the current page, following the scroll.
 */
package com.asksira.loopingviewpager.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class CustomShapePagerIndicator extends FrameLayout {

    public interface ViewDelegate {
        View createView();
    }

    static final int SPACING_PX = 12;

    private final LinearLayout dots;
    private ViewDelegate highlighterViewDelegate;
    private ViewDelegate unselectedViewDelegate;
    private View highlighter;
    private int step;

    public CustomShapePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        dots = new LinearLayout(context);
    }

    public void setHighlighterViewDelegate(ViewDelegate delegate) {
        highlighterViewDelegate = delegate;
    }

    public void setUnselectedViewDelegate(ViewDelegate delegate) {
        unselectedViewDelegate = delegate;
    }

    public void updateIndicatorCounts(int count) {
        removeAllViews();
        dots.removeAllViews();
        addView(dots);
        highlighter = null;
        for (int i = 0; i < count; i++) {
            View dot = unselectedViewDelegate.createView();
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dot.getLayoutParams();
            params.rightMargin = SPACING_PX;
            step = params.width + SPACING_PX;
            dots.addView(dot, params);
        }
        if (count > 0) {
            highlighter = highlighterViewDelegate.createView();
            addView(highlighter);
        }
    }

    public void onPageScrolled(int position, float positionOffset) {
        if (highlighter != null) {
            highlighter.setTranslationX((position + positionOffset) * step);
        }
    }
}
