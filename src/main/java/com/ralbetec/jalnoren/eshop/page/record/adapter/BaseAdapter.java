/*
 * Generic RecyclerView adapter that inflates a single layout for every row and leaves binding to
 * subclasses through convert. Rows are held in a public mutable list, and the add, remove and
 * clear helpers send matching change notifications. Click handling is attached when each view
 * holder is created, so listeners must be set before rows are first shown.
 */
package com.ralbetec.jalnoren.eshop.page.record.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Public, so outside code can change it directly; such changes need a manual notify call.
     */
    public List<T> data;
    public Context context;
    public Resources resources;
    public int layoutRes;
    /**
     * Called from onBindViewHolder with the row's item; subclasses fill the holder's views here.
     */
    public abstract void convert(BaseViewHolder holder, T item);
    public ItemClickListener itemClickListener;
    public ItemSelectListener itemSelectListener;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public interface ItemSelectListener<S> {
        void onItemSelected(S item, int position);
    }

    public BaseAdapter(int layoutRes) {
        this(layoutRes, new ArrayList<T>());
    }

    public BaseAdapter(int layoutRes, List<T> data) {
        // A null list is replaced with an empty ArrayList so the mutating helpers have something
        // to work on.
        this.data = data == null ? new ArrayList<T>() : data;
        if (layoutRes != 0) {
            this.layoutRes = layoutRes;
        }
    }

    /**
     * Unlike the constructor, this keeps a null list as null; getItemCount then reports 0 rows.
     */
    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemSelectListener(ItemSelectListener listener) {
        this.itemSelectListener = listener;
    }

    public void addItem(T item, int position) {
        this.data.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Returns null instead of throwing when the position is out of range or the list is null.
     */
    public T getItem(int position) {
        try {
            return data.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void addItems(List<T> items) {
        this.data.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Context and resources are stored only once the first holder is created, so subclasses
        // can use them in convert but not earlier.
        context = parent.getContext();
        resources = context.getResources();
        View view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        final BaseViewHolder holder = new BaseViewHolder(view);
        // The listener is captured at creation time; it reads getLayoutPosition on each click, so
        // the position reported stays current after inserts and removals.
        if (itemClickListener != null) {
            holder.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.getLayoutPosition());
                }
            });
        }
        // A second setOnClickListener replaces the first, so when both listeners are set, only the
        // select listener fires.
        if (itemSelectListener != null) {
            holder.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemSelectListener.onItemSelected(getItem(holder.getLayoutPosition()), holder.getLayoutPosition());
                }
            });
        }
        return holder;
    }

    public void clearItems() {
        this.data.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position){
        this.data.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Goes straight to the list, so data and the notified item count must agree.
        convert(holder, data.get(position));
    }
}
