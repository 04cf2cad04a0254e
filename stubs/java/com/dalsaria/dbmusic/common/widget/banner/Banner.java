// Stand-in for the Banner of the pager2banner library (zguop) as the code's fork extends it (last/next,
// setIndicatorFocusState), under the package name the code uses. Only the members the code calls.
package com.dalsaria.dbmusic.common.widget.banner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Carousel over a ViewPager2 (its first child): pages from a RecyclerView adapter, optional auto
 * turning, an indicator, side pages peeking in by the page margin, and last/next that wrap around.
 */
public class Banner extends RelativeLayout {

    private final ViewPager2 viewPager2;
    private final CompositePageTransformer compositeTransformer = new CompositePageTransformer();
    private ViewPager2.PageTransformer pageTransformer;
    private MarginPageTransformer marginTransformer;
    private ViewPager2.OnPageChangeCallback outerPageChangeListener;
    private Indicator indicator;
    private boolean autoPlay;
    private long autoTurningTime = 3000;
    private long pagerScrollDuration;
    private ValueAnimator dragAnimator;

    private final Runnable autoTurning = new Runnable() {
        @Override
        public void run() {
            if (autoPlay && getItemCount() > 1) {
                next();
                postDelayed(this, autoTurningTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager2 = new ViewPager2(context);
        viewPager2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager2.setPageTransformer(compositeTransformer);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (outerPageChangeListener != null) {
                    outerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.onPageSelected(position);
                }
                if (outerPageChangeListener != null) {
                    outerPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (outerPageChangeListener != null) {
                    outerPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        addView(viewPager2, 0);
    }

    public ViewPager2 getViewPager2() {
        return viewPager2;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        setAdapter(adapter, 0);
    }

    public void setAdapter(RecyclerView.Adapter adapter, int startPosition) {
        viewPager2.setAdapter(adapter);
        int count = getItemCount();
        if (indicator != null) {
            indicator.initIndicatorCount(count);
        }
        if (count > 0) {
            int start = Math.max(0, Math.min(startPosition, count - 1));
            viewPager2.setCurrentItem(start, false);
            if (indicator != null) {
                indicator.onPageSelected(start);
            }
        }
        restartAutoTurning();
    }

    public int getCurrentPager() {
        return viewPager2.getCurrentItem();
    }

    private int getItemCount() {
        RecyclerView.Adapter adapter = viewPager2.getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * Next page; after the last one comes the first.
     */
    public void next() {
        int count = getItemCount();
        if (count == 0) {
            return;
        }
        int current = getCurrentPager();
        scrollTo(current + 1 >= count ? 0 : current + 1);
    }

    /**
     * Previous page; before the first one comes the last.
     */
    public void last() {
        int count = getItemCount();
        if (count == 0) {
            return;
        }
        int current = getCurrentPager();
        scrollTo(current - 1 < 0 ? count - 1 : current - 1);
    }

    private void scrollTo(final int item) {
        int current = getCurrentPager();
        int pageSize = viewPager2.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL
                ? viewPager2.getWidth() - viewPager2.getPaddingLeft() - viewPager2.getPaddingRight()
                : viewPager2.getHeight() - viewPager2.getPaddingTop() - viewPager2.getPaddingBottom();
        if (pagerScrollDuration <= 0 || pageSize <= 0 || Math.abs(item - current) != 1
                || (dragAnimator != null && dragAnimator.isRunning())
                || !viewPager2.beginFakeDrag()) {
            viewPager2.setCurrentItem(item, true);
            return;
        }
        // A fake drag of one page, so the page change takes the set duration.
        final int distance = pageSize * (item - current);
        final int[] dragged = {0};
        dragAnimator = ValueAnimator.ofInt(0, distance);
        dragAnimator.setDuration(pagerScrollDuration);
        dragAnimator.setInterpolator(new DecelerateInterpolator());
        dragAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            if (viewPager2.isFakeDragging()) {
                viewPager2.fakeDragBy(-(value - dragged[0]));
            }
            dragged[0] = value;
        });
        dragAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (viewPager2.isFakeDragging()) {
                    viewPager2.endFakeDrag();
                }
                // The drag covered the whole page: land on it rather than let the release fling on.
                viewPager2.setCurrentItem(item, false);
            }
        });
        dragAnimator.start();
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        restartAutoTurning();
        return this;
    }

    public Banner setAutoTurningTime(long autoTurningTime) {
        this.autoTurningTime = autoTurningTime;
        restartAutoTurning();
        return this;
    }

    public Banner setPagerScrollDuration(long pagerScrollDuration) {
        this.pagerScrollDuration = pagerScrollDuration;
        return this;
    }

    public Banner setOrientation(int orientation) {
        viewPager2.setOrientation(orientation);
        return this;
    }

    public Banner setIndicator(Indicator indicator) {
        if (this.indicator != null) {
            removeView(this.indicator.getView());
        }
        this.indicator = indicator;
        if (indicator != null) {
            addView(indicator.getView(), indicator.getParams());
            indicator.initIndicatorCount(getItemCount());
            indicator.onPageSelected(getCurrentPager());
        }
        return this;
    }

    /**
     * The indicator marks the current page only while the banner has focus.
     */
    public void setIndicatorFocusState(boolean focused) {
        if (indicator != null) {
            indicator.setFocusState(focused);
        }
    }

    public Banner setPageTransformer(ViewPager2.PageTransformer transformer) {
        if (pageTransformer != null) {
            compositeTransformer.removeTransformer(pageTransformer);
        }
        pageTransformer = transformer;
        if (transformer != null) {
            compositeTransformer.addTransformer(transformer);
        }
        viewPager2.requestTransform();
        return this;
    }

    /**
     * @param tlWidth    how far the neighbouring pages show on each side
     * @param itemMargin the gap between pages
     */
    public Banner setPageMargin(int tlWidth, int itemMargin) {
        if (marginTransformer != null) {
            compositeTransformer.removeTransformer(marginTransformer);
        }
        marginTransformer = new MarginPageTransformer(itemMargin);
        compositeTransformer.addTransformer(marginTransformer);
        View child = viewPager2.getChildAt(0);
        if (child instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) child;
            int padding = tlWidth + itemMargin;
            if (viewPager2.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL) {
                recyclerView.setPadding(padding, recyclerView.getPaddingTop(), padding, recyclerView.getPaddingBottom());
            } else {
                recyclerView.setPadding(recyclerView.getPaddingLeft(), padding, recyclerView.getPaddingRight(), padding);
            }
            recyclerView.setClipToPadding(false);
        }
        viewPager2.setOffscreenPageLimit(2);
        return this;
    }

    public Banner setOuterPageChangeListener(ViewPager2.OnPageChangeCallback listener) {
        this.outerPageChangeListener = listener;
        return this;
    }

    private void restartAutoTurning() {
        removeCallbacks(autoTurning);
        if (autoPlay && isAttachedToWindow() && getItemCount() > 1) {
            postDelayed(autoTurning, autoTurningTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoTurning);
        if (dragAnimator != null) {
            dragAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
