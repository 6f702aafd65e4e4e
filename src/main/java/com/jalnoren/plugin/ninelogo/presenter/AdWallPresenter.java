/*
 * Wall views call this to start loading data and to report a tapped item with its zero-based slot
 * index on the page.
 */
package com.jalnoren.plugin.ninelogo.presenter;

import android.content.Context;

import com.ralbetec.jalnoren.baseservice.bean.WeMediaData;

import org.jetbrains.annotations.NotNull;

public interface AdWallPresenter {
    void initData();
    void onItemClicked(@NotNull Context context, @NotNull WeMediaData weMediaData, int pos);
}
