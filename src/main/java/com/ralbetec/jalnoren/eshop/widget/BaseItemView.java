/*
 * Abstract RelativeLayout base for detail rows. Each constructor inflates the subclass's layout
 * into this view through getLayoutId, and setData stores a bean and asks the subclass to bind it.
 * getLayoutId runs inside the super constructor, before subclass fields are initialised, so it
 * must not rely on them.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.eshop.detail.bean.EshopDetailItemBean;

/**
 * description：RelativeLayout通用ItemView基类
 */

public abstract class BaseItemView extends RelativeLayout {

    public EshopDetailItemBean itemBean;

    public BaseItemView(Context context) {
        this(context, null);
    }

    public BaseItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflateItemLayout();
    }

    public void inflateItemLayout() {
        int layoutId = getLayoutId();
        View.inflate(getContext(), layoutId, this);
    }

    public abstract int getLayoutId();


    public void setData(EshopDetailItemBean itemBean) {
        this.itemBean = itemBean;
        // A null bean is still stored, but binding is skipped, so the views keep what they showed
        // before.
        if (itemBean == null) {
            return;
        }

        bindView();
    }

    public abstract void bindView();

}
