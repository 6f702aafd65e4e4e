/*
 * RecyclerView adapter for the detail media entries. Each bean's getItemType picks the view type,
 * and the type decides between an ImageItemView and a VideoItemView. Binding passes the bean to
 * setData and forwards clicks to the optional listener with the position, the view and the bean.
 * setItems replaces the data with a copy and refreshes every row.
 */
package com.ralbetec.jalnoren.eshop.detail.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.eshop.detail.bean.EshopDetailItemBean;
import com.ralbetec.jalnoren.eshop.detail.bean.EshopDetailItemBean.ItemType;
import com.ralbetec.jalnoren.eshop.widget.BaseItemView;
import com.ralbetec.jalnoren.eshop.widget.ImageItemView;
import com.ralbetec.jalnoren.eshop.widget.VideoItemView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class EshopItemAdapter extends RecyclerView.Adapter<EshopItemAdapter.ItemViewHolder> {
  public List<EshopDetailItemBean> items;

  public interface OnItemClickListener {
    void onItemClick(int position, BaseItemView itemView, EshopDetailItemBean item);
  }

  public OnItemClickListener listener;

  public static class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(@NonNull @NotNull BaseItemView itemView) {
      super(itemView);
    }
  }

  private void notifyItemClick(int position, BaseItemView itemView, View v) {
    if (this.listener == null) return;
    // getItem may return null when the list has changed since binding.
    this.listener.onItemClick(position, itemView, getItem(position));
  }

  @NonNull
  @NotNull
  @Override
  public ItemViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
    BaseItemView itemView;
    // Any view type other than TYPE_IMAGE gets a video view.
    if (viewType == ItemType.TYPE_IMAGE){
      itemView = new ImageItemView(parent.getContext());
    } else {
      itemView = new VideoItemView(parent.getContext());
    }
    return new ItemViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(@NonNull @NotNull ItemViewHolder holder, int position) {
    BaseItemView itemView = (BaseItemView) holder.itemView;
    try {
      itemView.setData(getItem(position));
      // The lambda captures the position at bind time. setItems rebinds every row through
      // notifyDataSetChanged.
      itemView.setOnClickListener(v -> notifyItemClick(position, itemView, v));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  public void setItems(List<EshopDetailItemBean> items) {
    if (this.items == null) {
      this.items = new ArrayList<>();
    }
    this.items.clear();
    // The list is copied, so later changes to the caller's list do not reach the adapter. The
    // clear above only empties the old copy.
    this.items = new ArrayList<>(items);
    notifyDataSetChanged();
  }

  public final EshopDetailItemBean getItem(int index) {
    if (items == null) {
      return null;
    }
    // A null list or an index past the end yields null. A negative index still reaches get and
    // throws.
    if (index >= items.size()) {
      return null;
    }
    return items.get(index);
  }

  @Override
  public int getItemCount() {
    if (items == null) {
      return 0;
    }

    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    try {
      return items.get(position).getItemType();
    } catch (Exception e) {
      e.printStackTrace();
      // A null list or an invalid position falls back to the image type.
      return ItemType.TYPE_IMAGE;
    }
  }
}
