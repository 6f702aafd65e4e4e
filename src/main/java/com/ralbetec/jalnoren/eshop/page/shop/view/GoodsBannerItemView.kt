/*
 * Inflates one banner page for a goods item, picks the placeholder art by whether the app is
 * international, and loads the goods image from cache. The load listener hides the placeholder box
 * on success and shows it on error.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsData
import com.superdo.magina.autolayout.widget.AutoFrameLayout

/**
 * One banner page: the goods image, with the placeholder shown until it has loaded.
 */
class GoodsBannerItemView(context: Context, goods: GoodsData) : AutoFrameLayout(context, null, 0) {

    init {
        inflate(context, R.layout.layout_goods_banner_item, this)
        val placeholderBox: View = findViewById(R.id.goods_placeholder_box)
        findViewById<ImageView>(R.id.goods_placeholder).setImageResource(
            if (ShopManager.isInternationalApp()) R.drawable.eshop_overseas_placeholder else R.drawable.eshop_inland_placeholder
        )
        // Because onLoaded sets GONE and onError sets VISIBLE, the last result wins if the
        // listener is called more than once.
        findViewById<GoodsImageView>(R.id.goods_image).loadFromCache(context, goods.goodsImage, false, object : GoodsImageView.Listener {
            override fun onLoaded(bitmap: Bitmap?, fromCache: Boolean) {
                placeholderBox.visibility = View.GONE
            }

            override fun onError(message: String, fromCache: Boolean) {
                placeholderBox.visibility = View.VISIBLE
            }
        })
    }
}
