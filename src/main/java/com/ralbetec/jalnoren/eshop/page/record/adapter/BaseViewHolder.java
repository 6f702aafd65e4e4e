/*
 * View holder used by BaseAdapter. It caches child views by id after the first lookup, and its
 * setters return the holder, so subclasses can chain several view updates on one row.
 */
package com.ralbetec.jalnoren.eshop.page.record.adapter;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Maps view id to the child view found under rootView, filled lazily by findView.
     */
    public final SparseArray<View> views = new SparseArray<>();
    public View rootView;

    public BaseViewHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
    }

    // 按id查找子视图并缓存
    public <T extends View> T findView(int resId) {
        // A cached view skips the findViewById walk. An id that finds nothing stores null and is
        // looked up again next time.
        View view = views.get(resId);
        if (view == null) {
            view = rootView.findViewById(resId);
            views.put(resId, view);
        }
        // The cast is unchecked; if the view is not the type the caller expects, the error appears
        // as a ClassCastException at the caller's assignment.
        return (T) view;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Each setter resolves the view through the cache and returns this, as in holder.setText(a,
     * s).setVisibility(b, v).
     */
    public BaseViewHolder setImageBitmap(int id, Bitmap bitmap) {
        ImageView imageView = findView(id);
        imageView.setImageBitmap(bitmap);
        return this;
    }

    public BaseViewHolder setImageResource(int id, int imageResId) {
        ImageView imageView = findView(id);
        imageView.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setText(int id, String text) {
        TextView textView = findView(id);
        textView.setText(text);
        return this;
    }

    public BaseViewHolder setTextColor(int id, int color) {
        TextView textView = findView(id);
        textView.setTextColor(color);
        return this;
    }

    public BaseViewHolder setVisibility(int id, int visibility) {
        View view = findView(id);
        view.setVisibility(visibility);
        return this;
    }

    public BaseViewHolder setBackgroundResource(int id, int resid) {
        View view = findView(id);
        view.setBackgroundResource(resid);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int id, @ColorInt int color) {
        // This needs the id to be an ImageView. setBackgroundResource accepts any View.
        ImageView imageView = findView(id);
        imageView.setBackgroundColor(color);
        return this;
    }
}
