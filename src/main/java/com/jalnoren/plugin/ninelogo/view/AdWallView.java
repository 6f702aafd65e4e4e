/*
 * One page of the wall. It inflates a given layout into itself, holds a WallPageBean set through
 * setData, and fills up to nine LogoTagView slots named nine_logo_icon1 onward from that bean's
 * list. setData must come before bindIcons, because bindIcons reads the bean with no null check.
 * explore forwards to the bean when one is set.
 */
package com.jalnoren.plugin.ninelogo.view;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.LayoutRes;

import com.jalnoren.plugin.ninelogo.bean.WallPageBean;
import com.jalnoren.plugin.ninelogo.presenter.AdWallPresenter;
import com.ralbetec.jalnoren.baseservice.bean.WeMediaData;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

import java.util.List;

public class AdWallView extends AutoRelativeLayout {
    protected static final String ICON_ID_PREFIX = "nine_logo_icon";

    private static final int ITEM_COUNT = 9;
    private WallPageBean pageBean;

    private final AdWallPresenter presenter;
    private boolean loaded;

    public AdWallView(Context context, @LayoutRes int layoutRes, AdWallPresenter presenter) {
        super(context);
        inflate(context, layoutRes, this);
        this.presenter = presenter;
    }

    void bindIcons() {
        // The loaded flag makes binding happen only once, so data set later is not shown again by
        // this method.
        if (!loaded) {
            loaded = true;
            List<WeMediaData> list = pageBean.getList();
            for (int i = 0; i < ITEM_COUNT; i++) {
                WeMediaData data = null;
                if (i < list.size()) {
                    data = list.get(i);
                }
                Resources resources = getContext().getResources();
                // Slot ids are resolved by name at runtime. For example, i = 0 looks up
                // nine_logo_icon1 and i = 5 looks up nine_logo_icon6.
                LogoTagView logoTagView = (LogoTagView) findViewById(resources.getIdentifier(ICON_ID_PREFIX + (i + 1), "id", getContext().getPackageName()));
                if (logoTagView != null) {
                    // Slots past the end of the list are hidden with INVISIBLE rather than GONE,
                    // so the grid keeps its spacing.
                    if (data == null) {
                        logoTagView.setVisibility(INVISIBLE);
                    } else {
                        logoTagView.setVisibility(VISIBLE);
                        logoTagView.bind(presenter, data, i);
                    }
                } else {
                    // The loop stops at the first slot whose view is not found, so a layout with
                    // fewer icons, such as six, ends it early.
                    break;
                }
            }
        }
    }

    public void explore() {
        if (pageBean != null) {
            pageBean.explore();
        }
    }

    public void setData(WallPageBean data) {
        this.pageBean = data;
    }
}
