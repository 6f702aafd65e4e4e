/*
 * Scroll listener that plays the first fully visible video item in a RecyclerView once scrolling
 * settles. onScrolled refreshes the visible range and flags any movement. On idle,
 * onScrollStateChanged uses that flag to run playVisibleVideo, which pauses the current video and
 * then starts the first child lying wholly inside its bounds. playingView is shared state between
 * these calls. refreshPlayback runs the same check without any scroll, and scheduleAutoPlay plays
 * a given item after a 500 ms delay, cancelling any earlier pending one.
 */
package com.ralbetec.jalnoren.eshop.detail.manger;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.eshop.widget.VideoItemView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class MyScrollListener extends RecyclerView.OnScrollListener {
  /**
   * Set only by updateVisibleRange and only for a LinearLayoutManager. It bounds how many attached
   * children playVisibleVideo inspects.
   */
  public int visibleCount;
  public int firstVisiblePosition;
  public int lastVisiblePosition;
  public Disposable disposable;
  public VideoItemView playingView;
  /** 标记在判断播放时，是否有移动距离过出现异动造成可见item变化，确定需要变化后自动播放 */
  public boolean pendingCheck = false;

  @Override
  public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
    // Checking only when an idle state follows real movement means a settle without movement does
    // not restart or switch playback.
    if (newState == RecyclerView.SCROLL_STATE_IDLE && pendingCheck){
      playVisibleVideo(recyclerView);
      pendingCheck = false;
    }
  }

  @Override
  public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    updateVisibleRange(recyclerView);
    if (Math.abs(dx) > 0 || Math.abs(dy) > 0){
      pendingCheck = true;
    }
  }

  /** recyclerview停止滑动后进行播放控制 */
  public final void playVisibleVideo(RecyclerView rv) {
    if (playingView != null) {
      playingView.pausePlayer();
    }
    RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
    // Indexes the children currently attached to the layout manager, not adapter positions. The
    // null check covers a visibleCount larger than the number of attached children.
    for (int i = 0; i < visibleCount; i++) {
      if (layoutManager != null && layoutManager.getChildAt(i) != null) {
        View childAt = layoutManager.getChildAt(i);
        if (childAt instanceof VideoItemView) { // 视频项完全可见时才开始播放
          Rect rect = new Rect();
          childAt.getLocalVisibleRect(rect);
          int height = childAt.getHeight();
          // A child counts as fully visible when its local visible rect runs from 0 to its full
          // height. For example, a 400 px item clipped by 100 px at the top has rect.top 100, so
          // it is skipped.
          if (rect.top == 0 && rect.bottom == height) {
            playingView = (VideoItemView) childAt;
            playingView.clickPlayButton();
            return;
          }
        }
      }
    }
    // When no video is fully visible, playingView keeps pointing at the last view that played.
    if (playingView != null) {
      playingView.pausePlayer();
    }
  }

  /**
   * Clearing the reference stops the next playVisibleVideo call from pausing a view that may no
   * longer be shown.
   */
  public void resetPlayingView() {
    this.playingView = null;
  }

  /** 去播放判断前，先记录当前展示范围 */
  public final void updateVisibleRange(RecyclerView recyclerView) {
    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
    if (manager instanceof LinearLayoutManager) {
      LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
      firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
      lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
      // Example: first 2 and last 5 give 4, and equal positions count as 1. Other layout managers
      // leave the range unchanged.
      visibleCount =
          firstVisiblePosition == lastVisiblePosition
              ? 1
              : lastVisiblePosition - firstVisiblePosition + 1;
    }
  }

  /**
   * Disposing the earlier subscription means only the latest scheduled item plays. The interval
   * emits once, after 500 ms, and the click is delivered on the main thread.
   */
  public final void scheduleAutoPlay(final VideoItemView itemView) {
    try {
      if (disposable != null) disposable.dispose();
      Observable.interval(500, TimeUnit.MILLISECONDS)
          .take(1)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.newThread())
          .subscribe(
              new Observer<Long>() {

                @Override
                public void onSubscribe(@NotNull Disposable d) {
                  // The subscription is kept so that the next scheduleAutoPlay call can cancel it.
                  disposable = d;
                }

                @Override
                public void onNext(@NotNull Long t) {
                  if (itemView != null) {
                    itemView.clickPlayButton();
                  }
                }

                @Override
                public void onError(@NotNull Throwable e) {}

                @Override
                public void onComplete() {}
              });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The range is refreshed first because playVisibleVideo relies on visibleCount.
   */
  public void refreshPlayback(RecyclerView recyclerView) {
    updateVisibleRange(recyclerView);
    playVisibleVideo(recyclerView);
  }

  public VideoItemView getPlayingView() {
    return playingView;
  }
}
