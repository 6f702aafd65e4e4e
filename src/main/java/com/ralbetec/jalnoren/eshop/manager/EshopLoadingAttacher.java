/*
 * Supplies a loading view for the shop page inside a given parent. The host app's callback gets
 * the first chance to bind its own. The shop's own LoadingLayout is created and added only when
 * there is no callback or the callback binds nothing.
 */
package com.ralbetec.jalnoren.eshop.manager;

import android.view.ViewGroup;

import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.interfaces.IEshopLoading;
import com.ralbetec.jalnoren.eshop.page.shop.view.LoadingLayout;

public class EshopLoadingAttacher {

    /**
     * 附加加载视图
     * 只有在宿主没有绑定加载布局的情况下，才会去绑定商城提供的加载布局
     */
    public static IEshopLoading attachLoadingView(ViewGroup parentView) {
        IEshopLoading loadingLayout = null;
        try {
            ShopCallback callback = ShopManager.INSTANCE.getCallback();

            // 尝试让宿主绑定加载布局
            if (callback != null) {
                loadingLayout = callback.bindLoadingLayout(parentView);
            }

            // 只有在宿主没有绑定加载布局的情况下，才会去绑定商城提供的加载布局
            if (loadingLayout == null) {
                LoadingLayout layout = new LoadingLayout(parentView.getContext());
                // Sized MATCH_PARENT in both directions and appended as the parent's last child,
                // so the layout spans the whole parent.
                parentView.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return layout;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the callback or the view creation throws, the stack trace is printed and the value
        // bound so far is returned, which is null in those cases, so callers must cope with a null
        // loading view.
        return loadingLayout;
    }
}
