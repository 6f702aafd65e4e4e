// Stand-in for com.superdo.magina.autolayout.widget.AutoLinearLayout (closed autolayout library): a
// LinearLayout whose children take their app:auto_* sizes, margins and paddings (design units)
// scaled to the screen.
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ralbetec.jalnoren.autolayout.R;
import com.superdo.magina.autolayout.AutoLayoutHelper;

public class AutoLinearLayout extends LinearLayout {
    public AutoLinearLayout(Context context) {
        this(context, null);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        AutoLayoutHelper.applyOwnPadding(this, attrs);
    }

    @Override
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return AutoLayoutHelper.layoutParams(getContext(), attrs, R.styleable.AutoLinearLayout_Layout, super.generateLayoutParams(attrs));
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        AutoLayoutHelper.applyChildPadding(child);
    }
}
