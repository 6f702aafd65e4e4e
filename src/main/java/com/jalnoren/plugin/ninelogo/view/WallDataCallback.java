/*
 * Receives the loaded media list; the wildcard accepts a list of any WeMediaData subtype.
 */
package com.jalnoren.plugin.ninelogo.view;

import com.ralbetec.jalnoren.baseservice.bean.WeMediaData;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface WallDataCallback {
    void onDataLoaded(@NotNull List<? extends WeMediaData> list);
}
