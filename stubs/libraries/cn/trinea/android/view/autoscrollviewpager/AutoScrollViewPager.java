// Stand-in for the trinea android-auto-scroll-view-pager library's AutoScrollViewPager,
// written for this app; it has only the members the app calls.
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/** A ViewPager that moves to the next page every interval while auto scroll is on. */
public class AutoScrollViewPager extends ViewPager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = 1500;

    /**
     * Unlike the library, which by default pauses auto scroll while the pager is touched and
     * resumes on release, this stub has no touch handling, so pages keep turning under a finger.
     */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            int next = getCurrentItem() + 1;
            PagerAdapter adapter = getAdapter();
            if (adapter != null && next >= adapter.getCount()) {
                next = 0;
            }
            setCurrentItem(next, true);
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(scrollTask);
    }

    /** Stretches the page-change scroll animation by the factor. */
    public void setScrollDurationFactor(double factor) {
        Interpolator interpolator = null;
        try {
            Field field = ViewPager.class.getDeclaredField("sInterpolator");
            field.setAccessible(true);
            interpolator = (Interpolator) field.get(null);
        } catch (Exception e) {
            // keep Scroller's default interpolator
        }
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, new FactorScroller(getContext(), interpolator, factor));
        } catch (Exception e) {
            // keep ViewPager's own scroller
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    private static class FactorScroller extends Scroller {
        private final double factor;

        FactorScroller(Context context, Interpolator interpolator, double factor) {
            super(context, interpolator);
            this.factor = factor;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
