// Stand-in for com.superdo.magina.autolayout.AutoLayoutHelper (closed autolayout library): screen
// figures, and the reading of the app:auto_* attributes (design units) that the Auto* widgets
// apply, scaled, to their children's layout params and to their own paddings and text.
package com.superdo.magina.autolayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbetec.jalnoren.autolayout.R;

import java.util.Map;
import java.util.WeakHashMap;

public final class AutoLayoutHelper {
    /** Paddings read for a child until the container adds it (keyed by its layout params). */
    private static final Map<ViewGroup.LayoutParams, int[]> PENDING_PADDING = new WeakHashMap<>();

    private AutoLayoutHelper() {}

    public static int getScreenWidth() {
        return AutoLayout.getScreenWidth();
    }

    public static int getScreenHeight() {
        return AutoLayout.getScreenHeight();
    }

    public static float getScale() {
        return AutoLayout.getScale();
    }

    /**
     * Applies a child's auto_width/height/margin attributes to the params its container made. The
     * AutoFrameLayout_Layout, AutoLinearLayout_Layout, AutoRelativeLayout_Layout and AutoView
     * styleables hold the same attributes in the same order, so the AutoView indices serve all.
     */
    public static <T extends ViewGroup.LayoutParams> T layoutParams(Context context, AttributeSet attrs, int[] styleable, T lp) {
        TypedArray a = context.obtainStyledAttributes(attrs, styleable);
        float s = scale(a, R.styleable.AutoView_auto_base_width, R.styleable.AutoView_auto_base_height);
        lp.width = px(a, R.styleable.AutoView_auto_width, s, lp.width);
        lp.height = px(a, R.styleable.AutoView_auto_height, s, lp.height);
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
            m.leftMargin = px(a, R.styleable.AutoView_auto_margin_left, s, px(a, R.styleable.AutoView_auto_margin_start, s, m.leftMargin));
            m.rightMargin = px(a, R.styleable.AutoView_auto_margin_right, s, px(a, R.styleable.AutoView_auto_margin_end, s, m.rightMargin));
            m.topMargin = px(a, R.styleable.AutoView_auto_margin_top, s, m.topMargin);
            m.bottomMargin = px(a, R.styleable.AutoView_auto_margin_bottom, s, m.bottomMargin);
        }
        int[] padding = padding(a, s, R.styleable.AutoView_auto_padding_left, R.styleable.AutoView_auto_padding_start,
                R.styleable.AutoView_auto_padding_top, R.styleable.AutoView_auto_padding_right,
                R.styleable.AutoView_auto_padding_end, R.styleable.AutoView_auto_padding_bottom);
        if (padding != null) PENDING_PADDING.put(lp, padding);
        a.recycle();
        return lp;
    }

    /** Called by a container when a child is added: gives it the paddings read with its params. */
    public static void applyChildPadding(View child) {
        int[] p = PENDING_PADDING.remove(child.getLayoutParams());
        if (p != null) setPadding(child, p);
    }

    /** A container's own auto_padding_* attributes (AutoView styleable). */
    public static void applyOwnPadding(View view, AttributeSet attrs) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.AutoView);
        float s = scale(a, R.styleable.AutoView_auto_base_width, R.styleable.AutoView_auto_base_height);
        int[] p = padding(a, s, R.styleable.AutoView_auto_padding_left, R.styleable.AutoView_auto_padding_start,
                R.styleable.AutoView_auto_padding_top, R.styleable.AutoView_auto_padding_right,
                R.styleable.AutoView_auto_padding_end, R.styleable.AutoView_auto_padding_bottom);
        if (p != null) setPadding(view, p);
        a.recycle();
    }

    /**
     * A text view's own attributes: text size, paddings, min/max sizes and line spacing. The
     * AutoTextView and AutoEditText styleables are the same list, so the AutoTextView indices serve.
     */
    public static void applyTextAttrs(TextView view, AttributeSet attrs, int[] styleable) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, styleable);
        float s = AutoLayout.getScale();
        if (a.hasValue(R.styleable.AutoTextView_auto_text_size)) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getFloat(R.styleable.AutoTextView_auto_text_size, 0f) * s);
        }
        int[] p = padding(a, s, R.styleable.AutoTextView_auto_padding_left, R.styleable.AutoTextView_auto_padding_start,
                R.styleable.AutoTextView_auto_padding_top, R.styleable.AutoTextView_auto_padding_right,
                R.styleable.AutoTextView_auto_padding_end, R.styleable.AutoTextView_auto_padding_bottom);
        if (p != null) setPadding(view, p);
        if (a.hasValue(R.styleable.AutoTextView_auto_min_width)) view.setMinWidth(px(a, R.styleable.AutoTextView_auto_min_width, s, 0));
        if (a.hasValue(R.styleable.AutoTextView_auto_max_width)) view.setMaxWidth(px(a, R.styleable.AutoTextView_auto_max_width, s, 0));
        if (a.hasValue(R.styleable.AutoTextView_auto_min_height)) view.setMinHeight(px(a, R.styleable.AutoTextView_auto_min_height, s, 0));
        if (a.hasValue(R.styleable.AutoTextView_auto_max_height)) view.setMaxHeight(px(a, R.styleable.AutoTextView_auto_max_height, s, 0));
        if (a.hasValue(R.styleable.AutoTextView_auto_line_spacing_extra)) {
            view.setLineSpacing(a.getFloat(R.styleable.AutoTextView_auto_line_spacing_extra, 0f) * s, view.getLineSpacingMultiplier());
        }
        a.recycle();
    }

    /** The view's design size if auto_base_width/height are given, else the default one. */
    private static float scale(TypedArray a, int baseWidth, int baseHeight) {
        if (!a.hasValue(baseWidth) && !a.hasValue(baseHeight)) return AutoLayout.getScale();
        return AutoLayout.getScale(a.getFloat(baseWidth, AutoLayout.BASE_WIDTH), a.getFloat(baseHeight, AutoLayout.BASE_HEIGHT));
    }

    private static int px(TypedArray a, int index, float scale, int otherwise) {
        return a.hasValue(index) ? Math.round(a.getFloat(index, 0f) * scale) : otherwise;
    }

    /** left, top, right, bottom in pixels (-1 where not given; start/end stand for left/right), or null. */
    private static int[] padding(TypedArray a, float s, int left, int start, int top, int right, int end, int bottom) {
        int[] p = {px(a, left, s, px(a, start, s, -1)), px(a, top, s, -1), px(a, right, s, px(a, end, s, -1)), px(a, bottom, s, -1)};
        return p[0] < 0 && p[1] < 0 && p[2] < 0 && p[3] < 0 ? null : p;
    }

    private static void setPadding(View v, int[] p) {
        v.setPadding(p[0] < 0 ? v.getPaddingLeft() : p[0], p[1] < 0 ? v.getPaddingTop() : p[1],
                p[2] < 0 ? v.getPaddingRight() : p[2], p[3] < 0 ? v.getPaddingBottom() : p[3]);
    }
}
