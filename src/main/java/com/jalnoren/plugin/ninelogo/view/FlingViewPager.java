/*
 * A ViewPager of AdWallView pages that steps between pages every five seconds while it has window
 * focus and holds more than one page. Its page-change listener copies the scroll state and
 * selected position into fields. The listener also calls explore on each newly selected page,
 * binds icons on the current page and its neighbour during scrolling, and pauses the timer while a
 * scroll is underway, restarting it once idle. setAdapter records a ViewAdapter, selects and
 * explores its start page, binds that page's icons and starts the timer. Static accessors let the
 * anonymous listener and observer read and write this view's private state.
 */
package com.jalnoren.plugin.ninelogo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalnoren.plugin.ninelogo.R;
import com.jalnoren.plugin.ninelogo.bean.WallPageBean;
import com.jalnoren.plugin.ninelogo.presenter.AdWallPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FlingViewPager extends ViewPager {
    protected static int PAGE_LIMIT = 2;

    /**
     * Mirrors the last scroll state reported to the listener; scrollNext and scrollPrevious act
     * only while it is idle.
     */
    private int scrollState = SCROLL_STATE_IDLE;
    /**
     * Set in onPageSelected and read by the timer and the idle handler to decide where to go next.
     */
    private int currentPosition;

    private ViewAdapter adapter;
    /**
     * Assigned in onSubscribe, so it is held before the first tick; disposing it stops the timer.
     */
    private Disposable timerDisposable;

    public FlingViewPager(@NonNull Context context) {
        this(context, null);
    }

    public FlingViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // The position last passed to updatePage; it starts at 0.
            private int lastPage;

    @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                ViewAdapter pagerAdapter = adapterOf(FlingViewPager.this);
                if (pagerAdapter == null) {
                    return;
                }
                // Binding is lazy, so icons are filled for the pages coming into view as the user
                // drags.
                pagerAdapter.preloadAdjacent(position, positionOffset, positionOffsetPixels);
            }

    @Override
            public void onPageSelected(int position) {
                ViewAdapter pagerAdapter = adapterOf(FlingViewPager.this);
                if (pagerAdapter == null) {
                    return;
                }

                AdWallView viewAt = pagerAdapter.getViewAt(position);
                if (viewAt != null) {
                    viewAt.explore();
                }
                // Stored after explore so that the timer and the idle handler see the newly
                // selected page.
                setCurrentPosition(FlingViewPager.this, position);
            }

    @Override
            public void onPageScrollStateChanged(int state) {
                setScrollState(FlingViewPager.this, state);
                ViewAdapter pagerAdapter = adapterOf(FlingViewPager.this);
                // With zero or one page there is no auto-scroll, but the scroll state has already
                // been recorded above.
                if (pagerAdapter == null || pagerAdapter.getCount() <= 1) {
                    return;
                }
                if (state == SCROLL_STATE_IDLE) {
                    // On settling, the pager jumps without animation to the selected position if
                    // it differs from lastPage. For example, with lastPage 0 and a swipe to page
                    // 1, it calls setCurrentItem(1, false) and then sets lastPage to 1.
                    updatePage(getCurrentPosition(FlingViewPager.this));
                    // The timer is restarted from scratch, so the next automatic step comes five
                    // seconds after the drag settles.
                    resumeAutoScroll(FlingViewPager.this);
                } else {
                    pauseAutoScroll(FlingViewPager.this);
                }
            }

            private void updatePage(int position) {
                if (lastPage != position) {
                    setCurrentItem(position, false);
                }
                lastPage = position;
            }
        });
    }

    public boolean isIdle() {
        return scrollState == SCROLL_STATE_IDLE;
    }

    public void scrollNext() {
        if (scrollState != SCROLL_STATE_IDLE) {
            return;
        }
        int newPosition = currentPosition + 1;
        // This can only move from page 0 to page 1; from page 1 or later it does nothing.
        if (newPosition < 2) {
            setCurrentItem(newPosition, true);
        }
    }

    public void scrollPrevious() {
        if (scrollState != SCROLL_STATE_IDLE) {
            return;
        }
        int newPosition = currentPosition - 1;
        // From page 0 there is no earlier page, so nothing happens.
        if (newPosition >= 0) {
            setCurrentItem(newPosition, true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposes the timer so that ticks stop once the view leaves the window.
        stopAutoScroll();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Regaining focus restarts the full five-second countdown, and losing focus stops the
        // timer.
        ViewAdapter pagerAdapter = adapter;
        if (pagerAdapter == null || pagerAdapter.getCount() <= 1) {
            return;
        }
        if (hasWindowFocus) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        super.setAdapter(adapter);
            // index stays 0 for a single-page adapter; otherwise it takes the adapter's start
            // position.
            int index = 0;
        // Adapters of any other type are still shown, but they get no explore, no icon binding and
        // no auto-scroll, and this.adapter keeps its earlier value.
        if (adapter instanceof FlingViewPager.ViewAdapter) {
            this.adapter = (ViewAdapter) adapter;
            if (adapter.getCount() == 1) {
                AdWallView adWallView = this.adapter.getViewAt(index);
                if (adWallView != null) {
                    adWallView.explore();
                }
            } else {
                index = this.adapter.getStartPosition();
                setCurrentItem(index, false);
                AdWallView adWallView = this.adapter.getViewAt(index);
                if (adWallView != null) {
                    adWallView.explore();
                }
            }

            // Only the start page is bound here; other pages wait for preloadAdjacent during
            // scrolling.
            AdWallView startPageView = this.adapter.getViewAt(index);
            if (startPageView != null) {
                startPageView.bindIcons();
            }

            if (adapter.getCount() > 1) {
                startAutoScroll();
            }
        }
    }

    private void startAutoScroll() {
        // Disposes any running timer first so that repeated starts never stack.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        // The first tick comes after five seconds and then every five seconds. Ticks are observed
        // on the main thread, where setCurrentItem must run.
        Observable.interval(5, 5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
    @Override
            public void onSubscribe(@NonNull Disposable d) {
                    setTimerDisposable(FlingViewPager.this, d);
                    }

    @Override
            public void onNext(@NonNull Long aLong) {
                    ViewAdapter pagerAdapter = adapterOf(FlingViewPager.this);
                    if (pagerAdapter != null) {
                        int position = getCurrentPosition(FlingViewPager.this);
                        // From page 0 it moves forward one page; from any other page it moves back
                        // one. With three pages starting at page 2, it therefore goes 1, 0, 1, 0
                        // and so on.
                        if (position == 0) {
                            FlingViewPager.this.setCurrentItem(position + 1, true);
                        } else {
                            FlingViewPager.this.setCurrentItem(position - 1, true);
                        }
                    }
                    }

    @Override
            public void onError(@NonNull Throwable e) {
                    e.printStackTrace();
                    }

    @Override
            public void onComplete() {
                    }
                });
    }

    private void stopAutoScroll() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        // Clearing the field lets later stop calls skip disposal.
        this.timerDisposable = null;
    }

    /**
     * Builds one AdWallView per WallPageBean up front and returns those same instances to the
     * pager, so each page keeps its bound icons when it is removed and added again.
     */
    public static class ViewAdapter extends PagerAdapter {

        /**
         * Its index matches beans: pages.get(i) shows beans.get(i).
         */
        private final List<AdWallView> pages = new ArrayList<>();

        private final List<WallPageBean> beans;

        public ViewAdapter(@NonNull Context context, @NonNull List<WallPageBean> beans, AdWallPresenter presenter) {
            this.beans = beans;
            // getCount reads beans.size(), so beans must be assigned before this loop.
            int count = getCount();
            for (int i = 0; i < count; i++) {
                AdWallView view = createView(context, getPageLimit(i), presenter);
                bindData(view, i);
                pages.add(view);
            }
        }

        private int getPageLimit(int pos) {
            // The value is passed to createView for every page, whatever the position.
            return PAGE_LIMIT;
        }

        private void bindData(@NonNull AdWallView adWallView, int i) {
            adWallView.setData(beans.get(i));
        }

        @NonNull
        private AdWallView createView(@NonNull Context context, int pageLimit, AdWallPresenter presenter) {
            return new AdWallView(context, R.layout.wall_layout_item_page_six_2, presenter);
        }

        /**
         * Returns without work when there are no pages, when position is out of range, or when
         * positionOffset is 0, which means the page is at rest. A positive pixel offset targets
         * the next page and wraps to 0 after the last; otherwise it targets the previous page and
         * wraps to the last. For example, with 3 pages at position 2 and a positive offset, the
         * adjacent page is 0.
         */
        void preloadAdjacent(int position, float positionOffset, int positionOffsetPixels) {
            if (pages.isEmpty()) {
                return;
            }
            if (position < 0 || position >= pages.size()) {
                return;
            }
            if (positionOffset == 0) {
                return;
            }
            int adjacent = 0;
            if (positionOffsetPixels > 0) {
                adjacent = position + 1;
                if (adjacent >= pages.size()) {
                    adjacent = 0;
                }
            } else {
                adjacent = position - 1;
                if (adjacent < 0) {
                    adjacent = pages.isEmpty() ? 0 : pages.size() - 1;
                }
            }
            try {
                if (0 <= adjacent && adjacent < pages.size()) {
                    // bindIcons does nothing after its first call, so the many scroll callbacks
                    // cost little once both pages are filled.
                    pages.get(position).bindIcons();
                    pages.get(adjacent).bindIcons();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    @Override
        public int getCount() {
            return beans.size();
        }

    @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

    @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The view is only detached; it stays in pages for reuse.
            container.removeView(pages.get(position));
        }

    @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = pages.get(position);
            // The view itself serves as the page key, which isViewFromObject checks by identity.
            container.addView(view, 0);
            return view;
        }

        public int getStartPosition() {
            return 0;
        }

        public AdWallView getViewAt(int position) {
            // Returns null for any out-of-range position, and every caller checks for null.
            if (pages.isEmpty() || position < 0 || position >= pages.size()) {
                return null;
            }
            return pages.get(position);
        }
    }

    /**
     * Package-level accessors used by the anonymous listener and observer to reach private fields.
     */
    static void setTimerDisposable(FlingViewPager fixedSpeedViewPager, Disposable d) {
        fixedSpeedViewPager.timerDisposable = d;
    }

        static void pauseAutoScroll(FlingViewPager fixedSpeedViewPager) {
        fixedSpeedViewPager.stopAutoScroll();
    }

        static FlingViewPager.ViewAdapter adapterOf(FlingViewPager fixedSpeedViewPager) {
        return fixedSpeedViewPager.adapter;
    }

        static void resumeAutoScroll(FlingViewPager fixedSpeedViewPager) {
        fixedSpeedViewPager.startAutoScroll();
    }

        static int getCurrentPosition(FlingViewPager fixedSpeedViewPager) {
        return fixedSpeedViewPager.currentPosition;
    }

        static void setScrollState(FlingViewPager fixedSpeedViewPager, int state) {
        fixedSpeedViewPager.scrollState = state;
    }

        static void setCurrentPosition(FlingViewPager fixedSpeedViewPager, int position) {
        fixedSpeedViewPager.currentPosition = position;
    }

}
