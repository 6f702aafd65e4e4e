// Stand-in for com.superdo.magina.autolayout.widget.AutoFrameLayout (closed autolayout library): a
// FrameLayout whose children take their app:auto_* sizes, margins and paddings (design units)
// scaled to the screen.
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.autolayout.R;
import com.superdo.magina.autolayout.AutoLayoutHelper;

public class AutoFrameLayout extends FrameLayout {
    public AutoFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AutoLayoutHelper.applyOwnPadding(this, attrs);
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return AutoLayoutHelper.layoutParams(getContext(), attrs, R.styleable.AutoFrameLayout_Layout, super.generateLayoutParams(attrs));
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        AutoLayoutHelper.applyChildPadding(child);
    }
}
