/*
 * Base for floating debug windows: a RelativeLayout whose size, alpha, offset, lock flag and
 * enabled flag live in a DsWindowConfig stored under a per-window key through DsSystemConfig. The
 * constructor loads that config, marks the window enabled and saves it, then applies the stored
 * values in a posted runnable, when layout params from the parent exist. addMenuItems fills the
 * items list behind adapter with close, lock, move, resize and alpha entries, and each action
 * writes the config back at once. While locked, dispatchTouchEvent drops touches except a tap on
 * the lock item, which unlocks.
 */
package com.ralbetec.jalnoren.ds.base;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.ds.core.R;
import com.ralbetec.jalnoren.ds.data.IconMenuItem;
import com.ralbetec.jalnoren.ds.manager.FloatWindowManager;
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter;
import com.ralbetec.jalnoren.ds.ui.window.DsWindowConfig;
import com.ralbetec.jalnoren.ds.utils.DsSystemConfig;

import java.util.ArrayList;
import java.util.List;

public class BaseWindowLayout extends RelativeLayout {

    /**
     * Set in the constructor through loadConfig and changed in place by the menu actions before
     * each saveConfig.
     */
    public DsWindowConfig config;

    public List<IconMenuItem> items = new ArrayList<>();
    public CommonAdapter adapter = new CommonAdapter(items);

    /**
     * View that currently shows the lock item, reported through onTargetChanged; while it is null,
     * a locked window ignores every touch.
     */
    private View lockTarget;
    private IconMenuItem lockItem;

    /**
     * Touch point of the last ACTION_DOWN on the move item, in that item's own coordinates.
     */
    private float dragX;
    private float dragY;
    private String configKey;

    public BaseWindowLayout(Context context, String configKey) {
        super(context);
        this.configKey = configKey;

        loadConfig();

        post(() -> {
            //应用config的配置
            if (config.width > 0) {
                getLayoutParams().width = config.width;
            }
            if (config.height > 0) {
                getLayoutParams().height = config.height;
            }
            // An alpha of 0 counts as unset and keeps the view's current alpha.
            if (config.alpha > 0) {
                setAlpha(config.alpha);
            }
            // Offsets are restored only when at least one is positive, e.g. a saved (-40, -10) is
            // skipped while (-40, 20) is applied.
            if (config.translationX > 0 || config.translationY > 0) {
                setTranslationX(config.translationX);
                setTranslationY(config.translationY);
            }
            requestLayout();
        });
    }

    /**
     * Saving right away records the window as open under its key; the close item later stores
     * enabled as false.
     */
    public void loadConfig() {
        config = DsSystemConfig.INSTANCE.getWindowConfig(configKey);
        config.enabled = true;
        saveConfig();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (config.locked) {
            // 锁定时只响应解锁按钮区域内的点击
            if (lockTarget != null) {
                // Both locations are in window coordinates, so the difference gives the target's
                // box in this layout's space, the same space as ev.getX and getY. E.g. layout at
                // (100,200) and a 48x48 target at (130,210) give left 30, top 10, right 78, bottom
                // 58.
                int[] windowLocation = new int[2];
                getLocationInWindow(windowLocation);
                int[] targetLocation = new int[2];
                lockTarget.getLocationInWindow(targetLocation);

                int left = targetLocation[0] - windowLocation[0];
                int top = targetLocation[1] - windowLocation[1];
                int right = left + lockTarget.getWidth();
                int bottom = top + lockTarget.getHeight();

                float x = ev.getX();
                float y = ev.getY();

                if (x > left && x < right) {
                    if (y > top && y < bottom) {
                        // Unlocks on whichever event lands inside, usually ACTION_DOWN, yet still
                        // returns false, so children miss this gesture and only the next one
                        // reaches them.
                        config.locked = false;
                        saveConfig();
                        lockItem.setIcon(R.drawable.ds_ic_baseline_lock_open_24);
                        lockItem.setTitle("锁定");
                        adapter.notifyDataSetChanged();
                        return false;
                    }
                }
            }
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Icon and title reflect the lock state already in config; the click handler flips the flag
     * and shows the matching pair.
     */
    public void addLockToggle() {
        int icon;
        String title;
        if (config.locked) {
            icon = R.drawable.ds_ic_baseline_lock_24;
            title = "解锁";
        } else {
            icon = R.drawable.ds_ic_baseline_lock_open_24;
            title = "锁定";
        }
        lockItem = new IconMenuItem(icon, title) {
            @Override
            public void onClick() {
                config.locked = !config.locked;
                saveConfig();
                if (config.locked) {
                    setIcon(R.drawable.ds_ic_baseline_lock_24);
                    setTitle("解锁");
                } else {
                    setIcon(R.drawable.ds_ic_baseline_lock_open_24);
                    setTitle("锁定");
                }
                adapter.notifyDataSetChanged();
            }
        };
        // Keeps the rendering view so dispatchTouchEvent can hit-test the lock item while touches
        // are blocked.
        lockItem.onTargetChanged(view -> {
            lockTarget = view;
            return null;
        });

        items.add(lockItem);
    }

    /**
     * Called by the close item after the closed state is saved and before the view is removed;
     * empty here, for subclasses.
     */
    public void onWindowClosed() {

    }

    public void saveConfig() {
        DsSystemConfig.INSTANCE.saveWindowConfig(configKey, config);
    }

    /**
     * The params' width, or the laid-out width while the params hold WRAP_CONTENT or MATCH_PARENT.
     */
    private int currentWidth() {
        return getLayoutParams().width < 0 ? getWidth() : getLayoutParams().width;
    }

    private int currentHeight() {
        return getLayoutParams().height < 0 ? getHeight() : getLayoutParams().height;
    }

    /**
     * Items are appended, so calling this twice duplicates the whole menu.
     */
    public void addMenuItems() {
        items.add(new IconMenuItem(R.drawable.ds_ic_baseline_close_24, "关闭") {
            @Override
            public void onClick() {
                config.enabled = false;
                saveConfig();
                onWindowClosed();
                FloatWindowManager.INSTANCE.removeView(BaseWindowLayout.this);
            }
        });

        addLockToggle();

        IconMenuItem moveItem = new IconMenuItem(R.drawable.ds_baseline_zoom_out_map_24, "移动") {
            @Override
            public void onClick() {

            }
        };
        // Deltas use the move item's own coordinates and dragX is never updated; because the item
        // moves with the window, the finger returns to the same local point. E.g. down at x=20,
        // finger 5px right reads 25, window shifts +5, next read is 20 again.
        moveItem.setOnTouchListener((view, event) -> {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragX = x;
                    dragY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float mx = x - dragX;
                    float my = y - dragY;
                    setTranslationX(getTranslationX() + mx);
                    setTranslationY(getTranslationY() + my);
                    break;
                case MotionEvent.ACTION_UP:
                    // Translation is truncated to int, and only ACTION_UP saves it, so a cancelled
                    // drag moves the view without storing the position.
                    config.translationX = (int) getTranslationX();
                    config.translationY = (int) getTranslationY();
                    saveConfig();
                    break;
            }
            // Returning true keeps the gesture's MOVE and UP events coming to this listener.
            return true;
        });
        items.add(moveItem);

        items.add(new IconMenuItem(R.drawable.ds_baseline_swap_horiz_24, "宽+") {
            @Override
            public void onClick() {
                // 30px steps from the current width. A result of zero or less is saved but
                // ignored by the constructor on the next load.
                config.width = currentWidth() + 30;
                getLayoutParams().width = config.width;
                requestLayout();
                saveConfig();
            }
        });

        items.add(new IconMenuItem(R.drawable.ds_baseline_swap_horiz_24, "宽-") {
            @Override
            public void onClick() {
                config.width = currentWidth() - 30;
                getLayoutParams().width = config.width;
                requestLayout();
                saveConfig();
            }
        });

        items.add(new IconMenuItem(R.drawable.ds_baseline_swap_vert_24, "高+") {
            @Override
            public void onClick() {
                // Heights follow the same 30px rule, e.g. a wrap_content window laid out at 200px
                // becomes exactly 230px.
                config.height = currentHeight() + 30;
                getLayoutParams().height = config.height;
                requestLayout();
                saveConfig();
            }
        });

        items.add(new IconMenuItem(R.drawable.ds_baseline_swap_vert_24, "高-") {
            @Override
            public void onClick() {
                config.height = currentHeight() - 30;
                getLayoutParams().height = config.height;
                requestLayout();
                saveConfig();
            }
        });

        items.add(new IconMenuItem(R.drawable.ds_baseline_visibility_24, "透明+") {
            @Override
            public void onClick() {
                // A step past 1 is rejected rather than clamped, so 0.95 stays 0.95.
                float alpha = getAlpha() + 0.1f;
                if (alpha > 1) {
                    return;
                }
                setAlpha(alpha);
                requestLayout();
                config.alpha = alpha;
                saveConfig();
            }
        });

        items.add(new IconMenuItem(R.drawable.ds_baseline_visibility_24, "透明-") {
            @Override
            public void onClick() {
                float alpha = getAlpha() - 0.1f;
                // A step reaching 0 or below is rejected, so this item never makes the window
                // fully transparent and the stored alpha always passes the constructor's alpha > 0
                // check.
                if (alpha <= 0) {
                    return;
                }
                setAlpha(alpha);
                requestLayout();
                config.alpha = alpha;
                saveConfig();
            }
        });
    }
}
