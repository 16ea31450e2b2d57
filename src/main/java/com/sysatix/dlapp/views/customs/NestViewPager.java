package com.sysatix.dlapp.views.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NestViewPager extends ViewPager {
    public NestViewPager(Context context) {
        super(context);
    }

    /**
     * True by default, so events reach the pager as usual. When false, the pager takes only up and
     * cancel events.
     */
    private Boolean swipeLock = true;

    public NestViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void changePage(int isNext) {
        int pageNum = 1;
        int prev = pageNum * isNext;
        int currentNum = getCurrentItem();
        // Past the first or last page, ViewPager itself clamps the index to the adapter range.
        int nextNum = currentNum + prev;
        setCurrentItem(nextNum,true);
    }

    public void changeNextPage() {
        changePage(1);
    }

    public void changePreviousPage() {
        changePage(-1);
    }

    @Override
    public void setCurrentItem(int item) {
        // The one-argument form never animates; smooth scrolling needs the two-argument form.
        super.setCurrentItem(item, false);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    /**
     * Passing false stops the pager, and the pagers around it, from intercepting and handling
     * drags, leaving them to child views.
     */
    public void setPagingEnabled(Boolean enable) {
        swipeLock = enable;
        if (!enable && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (swipeLock) {
            return super.onInterceptTouchEvent(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // up and cancel events still reach the pager
            swipeLock = false;
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // when lock is true , child view swipe
        if (swipeLock) {
            return super.onTouchEvent(ev);
            // up and cancel events still reach the pager
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            swipeLock = false;
            return super.onTouchEvent(ev);
        }
        return false;
    }

    /**
     * Adds a page change listener to this nested ViewPager.
     */
    public void addNestOnPageChangeListener(OnPageChangeListener listener) {
        addOnPageChangeListener(listener);
    }
}
