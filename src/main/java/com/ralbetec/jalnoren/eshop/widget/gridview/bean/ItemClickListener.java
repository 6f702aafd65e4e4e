/*
 * Callback for taps and long presses on a grid cell, given the cell's index and its view.
 */
package com.ralbetec.jalnoren.eshop.widget.gridview.bean;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public interface ItemClickListener {

    // 每一个格子item被点击的时候执行

    void onItemClick(int index, @NotNull View item);

    // 每一个格子item被长按的时候执行

    boolean onItemLongClick(int index, @NotNull View item);

}
