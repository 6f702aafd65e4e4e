// Stand-in for com.superdo.magina.autolayout.widget.AutoRelativeLayout (closed autolayout library): a
// RelativeLayout whose children take their app:auto_* sizes, margins and paddings (design units)
// scaled to the screen.
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.autolayout.R;
import com.superdo.magina.autolayout.AutoLayoutHelper;

public class AutoRelativeLayout extends RelativeLayout {
    public AutoRelativeLayout(Context context) {
        this(context, null);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AutoLayoutHelper.applyOwnPadding(this, attrs);
    }

    @Override
    public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return AutoLayoutHelper.layoutParams(getContext(), attrs, R.styleable.AutoRelativeLayout_Layout, super.generateLayoutParams(attrs));
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        AutoLayoutHelper.applyChildPadding(child);
    }
}
