package com.jalnoren.plugin.ninelogo.presenter;

import android.content.Context;

import com.ralbetec.jalnoren.baseservice.bean.WeMediaData;

import org.jetbrains.annotations.l;

public interface AdWallPresenter {
    void initData();
    /**
     * pos is the zero-based slot index on the page.
     */
    void onItemClicked(@l Context context, @l WeMediaData weMediaData, int pos);
}
