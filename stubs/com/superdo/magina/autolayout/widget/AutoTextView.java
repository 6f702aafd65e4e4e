// Stand-in for com.superdo.magina.autolayout.widget.AutoTextView (closed autolayout library): a
// TextView whose app:auto_* text size, paddings and min/max sizes (design units) are scaled to the
// screen.
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.ralbetec.jalnoren.autolayout.R;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.AutoLayoutHelper;

public class AutoTextView extends TextView {
    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AutoLayoutHelper.applyTextAttrs(this, attrs, R.styleable.AutoTextView);
    }

    /** Text size in design units. */
    public void setUnitTextSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size * AutoLayout.getScale());
    }
}
