/*
 * A TextView that sets its background from XML attributes through BackgroundFactory and starts its
 * marquee by selecting itself 500 ms after startMarquee. stopMarquee cancels the pending runnable
 * and clears selection, while detaching cancels it and drops it.
 */
package com.dalsaria.dbmusic.business.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalsaria.background.BackgroundFactory;

import java.lang.ref.WeakReference;

public class DBTextView extends TextView {
    public Runnable runnableMarquee;
    public WeakReference<DBTextView> weakReference = new WeakReference<>(this);

    public DBTextView(Context context) {
        super(context);
    }

    public DBTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackgroundFactory(this.getContext(), attrs);
    }

    public DBTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBackgroundFactory(this.getContext(), attrs);
    }

    private void initBackgroundFactory(Context context, AttributeSet attrs) {
        BackgroundFactory.setViewBackground(context, attrs, this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the runnable here means the next startMarquee builds a fresh one.
        removeCallbacks(runnableMarquee);
        runnableMarquee = null;
    }

    @Override
    public void startMarquee() {
        // Cancelling first makes repeated calls restart the 500 ms wait instead of queueing
        // several selections; the runnable is built once and reused until detach clears it.
        removeCallbacks(runnableMarquee);
        if (runnableMarquee == null) {
            runnableMarquee = new MarqueeRunnable(weakReference);
        }
        postDelayed(runnableMarquee, 500);
    }

    @Override
    public void stopMarquee() {
        removeCallbacks(runnableMarquee);
        setSelected(false);
    }

    /**
     * Being static, it holds no hidden reference to the view; it reaches the view only through the
     * weak reference and does nothing once the view has been collected.
     */
    public static class MarqueeRunnable implements Runnable {
        public WeakReference<DBTextView> viewRef;

        public MarqueeRunnable(WeakReference<DBTextView> viewRef) {
            this.viewRef = viewRef;
        }

        @Override
        public void run() {
            TextView viewGet = viewRef.get();
            if (viewGet != null) {
                viewGet.setSelected(true);
            }
        }
    }


}
