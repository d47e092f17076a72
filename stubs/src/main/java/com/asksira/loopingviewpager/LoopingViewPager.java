/*
 * Replacement of the LoopingViewPager library, which no registry here serves: a ViewPager over a
 * LoopingPagerAdapter that wraps from the last item to the first and back, turns a page by itself
 * every few seconds once auto-scroll is resumed, and reports the position of the indicator.
 */
package com.asksira.loopingviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class LoopingViewPager extends ViewPager {

    public interface OnIndicatorProgress {
        void onIndicatorProgress(int selectingPosition, float progress);
    }

    static final long AUTO_SCROLL_INTERVAL_MS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnIndicatorProgress onIndicatorProgress;

    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem(getCurrentItem() + 1, true);
            }
            handler.postDelayed(this, AUTO_SCROLL_INTERVAL_MS);
        }
    };

    private final DataSetObserver toFirstItem = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (looping().isLooping()) {
                setCurrentItem(1, false);
            }
        }
    };

    public LoopingViewPager(Context context) {
        this(context, null);
    }

    /**
     * Only ViewPager sees attrs here, so layout attributes that the library's own view reads, such
     * as autoScroll and scrollInterval, have no effect; auto-scroll starts only through
     * resumeAutoScroll, at the fixed interval above.
     */
    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onIndicatorProgress == null || getAdapter() == null || looping().getListCount() == 0) {
                    return;
                }
                int listPosition = looping().toListPosition(position);
                boolean wraps = listPosition == looping().getListCount() - 1;
                onIndicatorProgress.onIndicatorProgress(listPosition, wraps ? 0f : positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state != SCROLL_STATE_IDLE || getAdapter() == null || !looping().isLooping()) {
                    return;
                }
                int last = looping().getListCount();
                if (getCurrentItem() == 0) {
                    setCurrentItem(last, false);
                } else if (getCurrentItem() == last + 1) {
                    setCurrentItem(1, false);
                }
            }
        });
    }

    private LoopingPagerAdapter<?> looping() {
        return (LoopingPagerAdapter<?>) getAdapter();
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (getAdapter() != null) {
            getAdapter().unregisterDataSetObserver(toFirstItem);
        }
        super.setAdapter(adapter);
        adapter.registerDataSetObserver(toFirstItem);
        toFirstItem.onChanged();
    }

    public int getIndicatorCount() {
        return getAdapter() == null ? 0 : looping().getListCount();
    }

    public void setOnIndicatorProgress(OnIndicatorProgress onIndicatorProgress) {
        this.onIndicatorProgress = onIndicatorProgress;
    }

    public void resumeAutoScroll() {
        handler.removeCallbacks(autoScroll);
        handler.postDelayed(autoScroll, AUTO_SCROLL_INTERVAL_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }
}
