// Stand-in for com.superdo.magina.autolayout.widget.AutoEditText (closed autolayout library): an
// EditText whose app:auto_* text size, paddings and min/max sizes (design units) are scaled to the
// screen.
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ralbetec.jalnoren.autolayout.R;
import com.superdo.magina.autolayout.AutoLayoutHelper;

public class AutoEditText extends EditText {
    public AutoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        AutoLayoutHelper.applyTextAttrs(this, attrs, R.styleable.AutoEditText);
    }
}
