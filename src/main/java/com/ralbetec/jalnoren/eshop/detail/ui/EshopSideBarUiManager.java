/*
 * Drives the product-detail sidebar: it fills price, title, description, icon and action-button
 * views in one shared view binding and turns an integer purchase state into which buttons show and
 * how they look. bindSideBar is the main entry. It clears old text, then either asks the shop
 * callback for fresh product data (loadComProductInfo) or binds the local pay data. It then loads
 * the icon and its shadow, styles the buttons for the state, and sizes the layout.
 * updateButtonState sets button visibility on its own. Its result feeds updateLayoutSizes, which
 * reads the current visibility of the pay and reward layouts. Several sizing steps are posted or
 * delayed so they read widths and heights after layout has measured the views.
 */
package com.ralbetec.jalnoren.eshop.detail.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.bean.EshopComInfoBean;
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.EshopStateUiBean;
import com.ralbetec.jalnoren.eshop.bean.EshopVipConfigBean;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;
import com.ralbetec.jalnoren.eshop.databinding.EshopDetailLayoutSidebarBinding;
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager;
import com.ralbetec.jalnoren.eshop.freetry.interfaces.FreeTryService;
import com.ralbetec.jalnoren.eshop.manager.EshopConfigManager;
import com.ralbetec.jalnoren.eshop.manager.EshopImageLoader;
import com.ralbetec.jalnoren.eshop.manager.EshopStateUiFactory;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.ralbetec.jalnoren.eshop.utils.UIUtils;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.util.LayoutUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

/**
 * 详情右侧区域ui的管理器
 */
public class EshopSideBarUiManager {
    public static final String TAG = "EshopSideBarUiManager";
    /**
     * Shared by every method here; all binding and sizing writes go straight into these views, so
     * the last caller wins.
     */
    public EshopDetailLayoutSidebarBinding binding;
    /**
     * Set by setOnPayClick; while null, taps on the pay layout do nothing.
     */
    public View.OnClickListener payClickListener;
    public View.OnClickListener rewardClickListener;

    /**
     * Calls setupViews straight away, so the binding must already be inflated; listeners can be
     * attached afterwards because clicks go through the dispatch methods.
     */
    public EshopSideBarUiManager(EshopDetailLayoutSidebarBinding binding) {
        this.binding = binding;
        setupViews();
    }

    /**
     * One-time wiring done from the constructor: press animations, root width pinned to the screen
     * width, the shared-element transition name on the icon, and click forwarding.
     */
    public final void setupViews() {
        //支付按钮动画
        UIUtils.INSTANCE.setButtonAni(binding.payLayout);
        //领取按钮动画
        UIUtils.INSTANCE.setButtonAni(binding.rewardLayout);

        LayoutUtil.setViewSize(binding.getRootLayout(), AutoLayout.getScreenWidth(), 0);

        // The receiving screen must use the same transition name for the icon to animate between
        // screens.
        ViewCompat.setTransitionName(binding.iconLayout, "shareIcon");
        // Forwarding through dispatchPayClick instead of installing the listener field directly
        // lets setOnPayClick replace or clear the handler at any time.
        binding.payLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchPayClick(v);
            }
        });
        binding.rewardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchRewardClick(v);
            }
        });
        // International builds show a different placeholder icon.
        binding.defaultImage.setImageResource(
                ShopManager.INSTANCE.isInternationalApp() ? R.drawable.eshop_ic_default_google : R.drawable.eshop_ic_default
        );
    }

    /**
     * Converts a micro-unit amount into a display price. It divides by the ratio rate/standard and
     * then by one million. Whole results print with no decimals, and all others print with two
     * decimals. Example: price 12,990,000 with rate "7" and standard "7" gives ratio 1 and 12.99,
     * printed "12.99". Price 6,000,000 with rate "2" and standard "1" gives 3.0, printed "3". If
     * either string fails to parse, the standard string itself is returned.
     */
    @SuppressLint("DefaultLocale")
    public static String formatPrice(long price, String rate, String standard) {
        try {
            double exchangeRate = Double.parseDouble(rate) / Double.parseDouble(standard);
            double displayPrice = price / exchangeRate / 1000000.0;
            // True only when the value has no fractional part, for example 3.0, so the integer
            // form is used.
            if (Math.round(displayPrice) - displayPrice == 0) {
                return String.valueOf((long) displayPrice);
            }
            // A fixed locale keeps the decimal separator from following the device locale.
            return String.format(Locale.CHINESE, "%.2f", displayPrice);
        } catch (Exception e) {
            e.printStackTrace();
            return standard;
        }
    }

    /**
     * Binds the prices and texts from the locally held pay data. The currency falls back to the
     * unit string resource when the data has none. The reward button's price shows the origin
     * price, not the current one.
     */
    @SuppressLint("SetTextI18n")
    public final void bindPrices(EshopPayDataBean data) {
        String currencyCode;
        if (TextUtils.isEmpty(data.getCurrencyCode())) {
            currencyCode = BaseHelper.getContext().getString(R.string.eshop_price_unit);
        } else {
            currencyCode = data.getCurrencyCode();
        }
        // Leading and trailing spaces pad the stroked text so the outline is not clipped at the
        // edges.
        binding.payText.setStrokeText(" " + currencyCode + " " + data.getPrice() + " ");
        binding.originPriceText.setStrokeText(" " + currencyCode + " " + data.getOriginPrice() + " ");
        binding.rewardPriceText.setStrokeText(" " + currencyCode + " " + data.getOriginPrice() + " ");
        binding.titleText.setStrokeText(data.getGoodsName());
        binding.contentText.setStrokeText(data.getDescription());
        // Compared as exact strings, so "12" and "12.0" count as different and the origin price
        // stays visible.
        if (TextUtils.equals(data.getPrice(), data.getOriginPrice())) {
            binding.originPriceLayout.setVisibility(View.GONE);
            binding.rewardPriceLayout.setVisibility(View.GONE);
        } else {
            binding.originPriceLayout.setVisibility(View.VISIBLE);
            binding.rewardPriceLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Styles the pay button from a state UI bean. A remote image, when given, loads over the
     * default resource. An empty URL uses only the resource.
     */
    public final void bindDetailPayButton(EshopStateUiBean ui) {
        String orderImage = ui.getDetailPayBtn();
        if (TextUtils.isEmpty(orderImage)) {
            binding.payImage.setImageResource(ui.getDefaultDetailPayRes());
        } else {
            EshopImageLoader.loadWithPlaceholder(binding.payImage, orderImage, ui.getDefaultDetailPayRes());
        }
        // Color.parseColor throws IllegalArgumentException on a malformed color string.
        binding.payText.setStrokeColor(Color.parseColor(ui.getDetailPayStroke()));
        binding.originPriceText.setStrokeColor(Color.parseColor(ui.getDetailPayStroke()));
        // Clears any greyscale filter left on the pay image by the fallback branch of
        // updateButtonState.
        binding.payImage.setColorFilter(null);
    }

    /**
     * Styles the reward button. isGoods decides whether the reward price block shows; bindSideBar
     * passes true only for state 1.
     */
    public final void bindDetailButton(EshopStateUiBean ui, boolean isGoods) {
        binding.rewardPriceLayout.setVisibility(isGoods ? View.VISIBLE : View.GONE);
        binding.rewardText.setStrokeColor(Color.parseColor(ui.getTxtStroke()));
        binding.rewardPriceText.setStrokeColor(Color.parseColor(ui.getTxtStroke()));
        binding.rewardText.setStrokeText(ui.getBtnDetailText());
        LayoutUtil.setViewParams(binding.rewardText, 0, 0, ui.getDetailTxtMarginLeft(), 0, 0, 0);
        EshopImageLoader.loadWithPlaceholder(binding.rewardImage, ui.getBtnUrl(), ui.getDefaultDetailBtn());
    }

    /**
     * Lays out the reward text and its price after a 100 ms delay, so their widths have been
     * measured. Any state other than 1 hides the price at once. If the text wraps or is wider than
     * its holder, the price is hidden. If text plus price plus spacing exceeds the holder, they
     * stack vertically. Otherwise they stay on one row.
     */
    public final void adjustRewardLayout(int state) {
        if (state != 1) {
            binding.rewardPriceLayout.setVisibility(View.GONE);
            return;
        }
        binding.rewardLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                int parentWidth = binding.rewardHolder.getWidth();

                //一行能不能显示下
                int displayWidth = binding.rewardText.getWidth();
                int lineCount = binding.rewardText.getLineCount();
                int lineWidth = binding.rewardText.getWidth() + binding.rewardPriceLayout.getWidth();
                // With getScale() returning 1.5, this is (1.5 + 0.5) * 13 = 26 pixels added to
                // the combined width of the text and the price.
                int maxSpace = (int) ((AutoLayout.getScale() + 0.5) * 13 + lineWidth);

                if (displayWidth > parentWidth || lineCount > 1) {//一行放不下
                    EshopLogUtil.e("resizeReward", "行数大于两行，不显示原价");
                    binding.rewardPriceLayout.setVisibility(View.GONE);
                } else {
                    // Example with scale 1: text 200 and price 80 give 280 + 19.5 = 299 after
                    // truncation. A holder of 300 keeps one row; a holder of 299 or less stacks
                    // them.
                    if (maxSpace > parentWidth) {//让两个文本换行显示
                        EshopLogUtil.e("resizeReward", "换行显示原价");
                        binding.rewardPriceLayout.setVisibility(View.VISIBLE);
                        binding.rewardSection.setOrientation(LinearLayout.VERTICAL);
                    } else {//一行显示
                        EshopLogUtil.e("resizeReward", "一行可以显示原价");
                        binding.rewardPriceLayout.setVisibility(View.VISIBLE);
                        binding.rewardSection.setOrientation(LinearLayout.HORIZONTAL);
                    }
                }
            }
        }, 100);
    }

    /**
     * Fetches store product info for the SKU and the in-app id and rebinds prices and texts when
     * the result arrives. A null pd returns without touching the views, so the loading indicator
     * stays as it was; data must be non-null.
     */
    public final void loadComProductInfo(final ProductDetailBean pd, final EshopPayDataBean data) {
        if (pd == null) {
            return;
        }
        //sku 与 inAppProductID 不同时两者都要查询
        final String inAppId = pd.getInAppProductID();
        // When both ids are equal only one is queried; otherwise the list holds both, SKU first.
        final String sku = data.getSku();
        final ArrayList<String> productIds = new ArrayList<>();
        productIds.add(sku);
        if (!TextUtils.equals(sku, inAppId)) {
            productIds.add(inAppId);
        }
        assert ShopManager.INSTANCE.getCallback() != null;
        EshopLogUtil.e(TAG, JsonUtil.toJson(data));
        ShopManager.INSTANCE.getCallback().getComProductInfo(productIds, new Consumer<Map<String, String>>() {
            @Override
            public void accept(Map<String, String> map) throws Exception {
                String productDetailStrById = map.get(sku);
                String productDetailStrByInAppId = map.get(inAppId);
                EshopLogUtil.e(TAG, productDetailStrById);
                // With no entry for the SKU, non-international builds fall back to the local pay
                // data. International builds change nothing here, so the loading indicator stays
                // visible.
                if (TextUtils.isEmpty(productDetailStrById)) {
                    //商品detail为空时使用已有的价格数据
                    if (!ShopManager.INSTANCE.isInternationalApp()) {
                        binding.loadingButton.setVisibility(View.GONE);
                        bindPrices(data);
                        adjustPriceOrientation();
                        updateLayoutSizes();
                    }
                } else {
                    binding.loadingButton.setVisibility(View.GONE);
                    final EshopComInfoBean productDetailById = JsonUtil.fromJson(productDetailStrById, EshopComInfoBean.class);
                    final EshopComInfoBean productDetailByInAppId;
                    if (!TextUtils.isEmpty(productDetailStrByInAppId)) {
                        productDetailByInAppId = JsonUtil.fromJson(productDetailStrByInAppId, EshopComInfoBean.class);
                    } else {
                        productDetailByInAppId = null;
                    }
                    // Name and description priority, lowest to highest: the SKU entry, then the
                    // in-app-id entry (only when the ids differ and it parsed), then non-blank
                    // values from pd.
                    String goodsName = productDetailById.getName();
                    String goodsDescription = productDetailById.getDes();
                    if (!TextUtils.equals(sku, inAppId)) {
                        if (productDetailByInAppId != null) {
                            goodsName = productDetailByInAppId.getName();
                            goodsDescription = productDetailByInAppId.getDes();
                        }
                    }
                    // A null description or name throws on trim and is caught. A null description
                    // is checked first, so it also skips the name check.
                    try {
                        if (!TextUtils.isEmpty(pd.getDescription().trim())) {
                            goodsDescription = pd.getDescription();
                        }
                        if (!TextUtils.isEmpty(pd.getGoodsName().trim())) {
                            goodsName = pd.getGoodsName();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Price tag priority: the SKU entry's tag, else an empty tag for international
                    // builds, else the unit string resource.
                    String priceTagEquals = BaseHelper.getContext().getString(R.string.eshop_price_unit);
                    if (!TextUtils.isEmpty(productDetailById.getPriceTag())) {
                        priceTagEquals = productDetailById.getPriceTag();
                    } else if (ShopManager.INSTANCE.isInternationalApp()) {
                        priceTagEquals = "";
                    }

                    binding.payText.setStrokeText(" " + priceTagEquals + " " + productDetailById.getPrice() + " ");
                    binding.titleText.setStrokeText(goodsName);
                    binding.contentText.setStrokeText(goodsDescription);

                    //检查是否要显示原价的开关
                    if (!pd.showOriginPrice()) {
                        binding.originPriceLayout.setVisibility(View.GONE);
                        binding.rewardPriceLayout.setVisibility(View.GONE);
                    } else {
                        binding.originPriceLayout.setVisibility(View.VISIBLE);
                        binding.rewardPriceLayout.setVisibility(View.VISIBLE);

                        if (ShopManager.INSTANCE.isInternationalApp()) {
                            //国际版按价格的微单位计算原价
                            String formatOriginPrice = pd.getFormatOriginPrice(productDetailById.getPriceAmountMicros());
                            binding.originPriceText.setStrokeText(" " + priceTagEquals + " " + formatOriginPrice + " ");
                            binding.rewardPriceText.setStrokeText(" " + priceTagEquals + " " + formatOriginPrice + " ");
                        } else {
                            binding.originPriceText.setStrokeText(" " + priceTagEquals + " " + productDetailById.getOriginPrice() + " ");
                            binding.rewardPriceText.setStrokeText(" " + priceTagEquals + " " + productDetailById.getOriginPrice() + " ");
                        }
                    }
                    // Forces a redraw because stroked text changed while visibility may not have.
                    binding.payText.invalidate();
                    binding.originPriceText.invalidate();
                    // Both layout passes run again because the new texts change the widths and
                    // heights they measure.
                    adjustPriceOrientation();
                    updateLayoutSizes();
                }
                // Runs in both branches: the reward price only ever shows for pay state 1,
                // whatever was set above.
                if (data.getPayState() != 1) {
                    binding.rewardPriceLayout.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * 更新ui上按钮显示的状态
     *
     * @param state 状态
     */
    public void updateButtonState(int state, final ProductDetailBean detail) {
        EshopLogUtil.e(TAG, state);
        // Resets the reward greyscale so a greyed free-trial button does not carry over into
        // another state.
        binding.rewardImage.setColorFilter(null);
        if (state == 3 || state == 2) {
            binding.payLayout.setVisibility(View.GONE);
            binding.purchasedImage.setVisibility(View.VISIBLE);
            binding.rewardLayout.setVisibility(View.VISIBLE);
            binding.rewardTipsLayout.setVisibility(View.GONE);
        } else if (state == 1) {
            binding.payLayout.setVisibility(View.GONE);
            binding.purchasedImage.setVisibility(View.GONE);
            binding.rewardLayout.setVisibility(View.VISIBLE);
            binding.rewardTipsLayout.setVisibility(View.GONE);
        } else if (state == 4) {
            binding.payLayout.setVisibility(View.VISIBLE);
            UIUtils.INSTANCE.setButtonAni(binding.payLayout);
            binding.purchasedImage.setVisibility(View.GONE);
            binding.rewardLayout.setVisibility(View.GONE);
            binding.rewardTipsLayout.setVisibility(View.GONE);
        } else if (state == 6) {
            // A strategy state of -1 hides the reward button; the unlock tips row shows only in
            // international builds.
            FreeTryService fts = FreeTryManager.getInstance().createStrategy(String.valueOf(detail.getGoodsID()));
            binding.payLayout.setVisibility(View.VISIBLE);
            UIUtils.INSTANCE.setButtonAni(binding.payLayout);
            if (fts.getState() == -1) {
                binding.rewardLayout.setVisibility(View.GONE);
            } else {
                binding.rewardLayout.setVisibility(View.VISIBLE);
            }
            binding.purchasedImage.setVisibility(View.GONE);
            binding.rewardTipsLayout.setVisibility(ShopManager.INSTANCE.isInternationalApp() ? View.VISIBLE : View.GONE);
            // An unavailable free trial keeps the reward button visible but greys its image and
            // outline.
            if (!fts.isAvailable()) {
                //置灰按钮
                ColorMatrix cm = new ColorMatrix();
                // Zero saturation maps every color to grey.
                cm.setSaturation(0);
                ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(cm);
                binding.rewardImage.setColorFilter(colorMatrixColorFilter);
                binding.rewardText.setStrokeColor(Color.parseColor("#818181"));
            }
        } else {
            // Unknown states grey the pay image and outlines and stop its animation;
            // bindDetailPayButton clears the image filter again later.
            binding.payLayout.setVisibility(View.VISIBLE);
            binding.purchasedImage.setVisibility(View.GONE);
            UIUtils.INSTANCE.setButtonAniClear(binding.payLayout);
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0); // 灰度值为0，变成黑白
            ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(cm);
            binding.payImage.setColorFilter(colorMatrixColorFilter);
            binding.payText.setStrokeColor(Color.parseColor("#818181"));
            binding.originPriceText.setStrokeColor(Color.parseColor("#818181"));
            binding.rewardLayout.setVisibility(View.GONE);
            binding.rewardTipsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses a row or a column for current and origin price after a 100 ms delay for measurement.
     * Example with scale 1: pay text 150 plus origin 100 gives 250 + 19.5 = 269. A holder of 270
     * keeps one row, and a holder of 269 stacks them, because the test is strictly less than.
     */
    public final void adjustPriceOrientation() {
        binding.payLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                int parentWidth = binding.payHolder.getWidth();
                int lineWidth = binding.payText.getWidth() + binding.originPriceLayout.getWidth();
                int maxSpace = (int) ((AutoLayout.getScale() + 0.5) * 13 + lineWidth);
                if (maxSpace < parentWidth) {
                    binding.priceLayout.setOrientation(LinearLayout.HORIZONTAL);
                } else {
                    binding.priceLayout.setOrientation(LinearLayout.VERTICAL);
                }
            }
        }, 100);
    }

    /**
     * Replaces any earlier pay listener; passing null disables pay taps.
     */
    public void setOnPayClick(View.OnClickListener listener) {
        this.payClickListener = listener;
    }

    /**
     * Replaces any earlier reward listener; passing null disables reward taps.
     */
    public void setOnRewardClick(View.OnClickListener listener) {
        this.rewardClickListener = listener;
    }

    /**
     * Null check lets taps arrive before a listener is set without failing.
     */
    private void dispatchPayClick(View v) {
        if (this.payClickListener != null) {
            this.payClickListener.onClick(v);
        }
    }

    private void dispatchRewardClick(View v) {
        if (this.rewardClickListener != null) {
            this.rewardClickListener.onClick(v);
        }
    }

    @SuppressLint("SetTextI18n")
    public void bindSideBar(int state, ProductDetailBean detail, EshopPayDataBean data) {
        // Texts are blanked first so the previous product's values do not show while a reload is
        // pending.
        binding.payText.setStrokeText("");
        binding.titleText.setStrokeText("");
        binding.originPriceText.setStrokeText("");
        binding.contentText.setStrokeText("");
        binding.rewardText.setStrokeText("");
        binding.tpsText.setStrokeText("");

        binding.contentText.postInvalidate();
        binding.payText.postInvalidate();
        binding.rewardText.postInvalidate();
        binding.tpsText.postInvalidate();
        binding.titleText.postInvalidate();
        binding.originPriceText.postInvalidate();

        binding.rewardTipsLayout.setVisibility(View.GONE);

        ShopCallback callback = ShopManager.INSTANCE.getCallback();
        // Without a callback, or when it declines a reload, the local pay data is shown at once
        // and no loading indicator appears.
        if (callback != null && callback.reloadPayInfo()) {
            //显示加载并重新查询商品信息
            binding.loadingButton.setVisibility(View.VISIBLE);
            loadComProductInfo(detail, data);
        } else {
            //直接显示已有的价格数据
            bindPrices(data);
            //尝试调整原价和现价的摆放
            adjustPriceOrientation();
        }

        // The tips text visibility set here adds reserved height in updateLayoutSizes.
        if (data.getOriginGoodsType() == 1) {
            binding.goodsTipsText.setVisibility(View.VISIBLE);
        } else {
            binding.goodsTipsText.setVisibility(View.GONE);
        }

        final String goodsIcon = detail.getGoodsIcon();

        // The old shadow is cleared before loading, so a previous product's shadow never sits
        // behind the new icon.
        binding.shadowImage.setVisibility(View.INVISIBLE);
        binding.shadowImage.setImageDrawable(null);
        if (TextUtils.isEmpty(goodsIcon)) {
            binding.iconImage.setVisibility(View.INVISIBLE);
            binding.shadowImage.setVisibility(View.INVISIBLE);
            binding.placeHolderImage.setVisibility(View.VISIBLE);
            binding.defaultImage.setVisibility(View.VISIBLE);
        } else {
            binding.iconImage.setVisibility(View.VISIBLE);
            binding.shadowImage.setVisibility(View.VISIBLE);
            binding.placeHolderImage.setVisibility(View.GONE);
            binding.defaultImage.setVisibility(View.GONE);
            //直接设置icon
            EshopImageLoader.loadImage(binding.iconImage, goodsIcon, null, new ImageLoaderListener() {
                @Override
                public void onSuccess() {
                    // Posted so the decoded drawable is in the view before it is read.
                    binding.iconImage.post(new Runnable() {
                        @Override
                        public void run() {
                            boolean isGif = false;
                            if (!TextUtils.isEmpty(goodsIcon)) {
                                assert goodsIcon != null;
                                // GIF icons, judged only by the URL ending, get no shadow.
                                isGif = goodsIcon.endsWith("gif");
                            }
                            if (!isGif) {
                                Drawable drawable = binding.iconImage.getDrawable();
                                if (drawable instanceof BitmapDrawable) {
                                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                                    Bitmap bitmap = bitmapDrawable.getBitmap();
                                    // extractAlpha keeps only the icon's alpha mask; drawing it
                                    // back with a black paint gives a silhouette used as the
                                    // shadow.
                                    Bitmap shadow = bitmap.extractAlpha();
                                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                    paint.setColor(Color.parseColor("#000000"));
                                    Canvas shadowCanvas = new Canvas(shadow);
                                    shadowCanvas.drawBitmap(shadow, 0, 0, paint);
                                    //用图标的透明通道生成阴影
                                    binding.shadowImage.setImageBitmap(shadow);
                                }
                            }
                        }
                    });
                }

                @Override
                public void onError() {

                }
            });
        }

        // States 2 and 3 style the reward button without a price. State 1 shows the price. State 4
        // styles only the pay button. Other unlisted states leave both buttons' styling unchanged.
        switch (state) {
            case 2:
            case 3:
                bindDetailButton(EshopStateUiFactory.createUiForState(state), false);
                break;
            case 1:
                bindDetailButton(EshopStateUiFactory.createUiForState(state), true);
                break;
            case 4:
                final EshopStateUiBean payUi = EshopStateUiFactory.createUiForState(state);
                bindDetailPayButton(payUi);
                break;
            case 6:
                // The free-trial strategy supplies the UI bean for the pay button and, unless its
                // state is -1, for the reward button as well.
                FreeTryService fts = FreeTryManager.getInstance().createStrategy(String.valueOf(detail.getGoodsID()));
                final EshopStateUiBean freeTryUi = fts.getData();
                //绑定支付按钮
                bindDetailPayButton(freeTryUi);
                if (fts.getState() != -1) {
                    GameFreeConfigBean findGameFreeTryConfig = FreeTryManager.getInstance().findConfig(String.valueOf(detail.getGoodsID()));
                    if (findGameFreeTryConfig.isShowUnlockTimeTips()) {
                        binding.rewardTipsLayout.setVisibility(View.VISIBLE);
                        binding.tpsText.setStrokeText(findGameFreeTryConfig.getUnlockTimeTips());
                    } else {
                        binding.rewardTipsLayout.setVisibility(View.GONE);
                    }
                    if (fts.getState() == 3) {
                        // In strategy state 3 the reward label shows the required prop count, for
                        // example "X5" when five are needed.
                        freeTryUi.setBtnDetailText("X" + findGameFreeTryConfig.getNeedPropsNum());
                    }
                    bindDetailButton(freeTryUi, false);
                } else {
                    binding.rewardTipsLayout.setVisibility(View.GONE);
                }
                break;
        }
        // Sizing runs last so it sees the text, tips and visibility set above; adjustRewardLayout
        // then hides the reward price for every state but 1.
        updateLayoutSizes();
        //调整奖励按钮的布局
        adjustRewardLayout(state);
    }

    /**
     * Compares two price strings: identical strings match, otherwise their numeric values decide.
     * "12.0" and "12" match. If either fails to parse, null included, the method also returns
     * true.
     */
    public final boolean isSamePrice(String price, String originPrice) {
        if (TextUtils.equals(price, originPrice)) {
            return true;
        }
        //按数值比较
        double priceValue;
        double originPriceValue;
        try {
            priceValue = Double.parseDouble(price);
            originPriceValue = Double.parseDouble(originPrice);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }

        return priceValue == originPriceValue;
    }

    /**
     * Caps the scrollable container's height. It takes the screen height and subtracts space for
     * the VIP bar, the visible pay and reward buttons, and the tips text, all scaled by
     * AutoLayout.getScale. It also sets the buttons' spacing, which differs when only one button
     * shows. The cap is computed now from current visibility, while the content is measured in a
     * posted step.
     */
    public final void updateLayoutSizes() {
        binding.titleText.postInvalidate();
        binding.contentText.postInvalidate();
        int rootHeight = AutoLayout.getScreenHeight();

        EshopVipConfigBean.VipConfigBean vipConfig = EshopConfigManager.get().getDetailVipConfig();
        boolean hasVip = vipConfig != null && vipConfig.getIsShow() == 1;
        final float switch_ = AutoLayout.getScale();
        boolean isPayVisible = binding.payLayout.getVisibility() == View.VISIBLE;
        boolean isRewardVisible = binding.rewardLayout.getVisibility() == View.VISIBLE;
        boolean isTps = binding.goodsTipsText.getVisibility() == View.VISIBLE;
        int vipHeightDiff = hasVip ? (int) (126 * switch_) : 0;
        int payDiffHeight;
        int rewardDiffHeight;
        int tpsDiffHeight = isTps ? (int) (147 * switch_) : 0;
        // A pay button alone reserves 163 scaled units and is given larger spacing; with the
        // reward button also visible it reserves 153.
        if (!isRewardVisible) {
            LayoutUtil.setViewParams(binding.payLayout, 0f, 0f, 0f, 13f, 0f, 23f);
            payDiffHeight = isPayVisible ? (int) (163 * switch_) : 0;
        } else {
            LayoutUtil.setViewParams(binding.payLayout, 0f, 0f, 0f, 13f, 0f, 16f);
            payDiffHeight = isPayVisible ? (int) (153 * switch_) : 0;
        }
        // A reward button alone reserves 163; below a visible pay button it reserves 147 with
        // different spacing.
        if (!isPayVisible) {
            LayoutUtil.setViewParams(binding.rewardLayout, 0f, 0f, 0f, 13f, 0f, 23f);
            rewardDiffHeight = isRewardVisible ? (int) (163 * switch_) : 0;
        } else {
            LayoutUtil.setViewParams(binding.rewardLayout, 0f, 0f, 0f, 0f, 0f, 23f);
            rewardDiffHeight = isRewardVisible ? (int) (147 * switch_) : 0;
        }
        // With getScale() returning 1, VIP shown, both buttons visible and no tips, 126 + 153 +
        // 147 = 426 is taken from getScreenHeight().
        final int maxHeight = rootHeight - vipHeightDiff - payDiffHeight - rewardDiffHeight - tpsDiffHeight;

        // Posted so the title, content and icon have measured heights. It adds 84 scaled units,
        // then uses the smaller of that total and the cap. Example with scale 1: 60 + 400 + 200 +
        // 84 = 744 against a cap of 600 gives 600.
        binding.nsContainer.post(new Runnable() {
            @Override
            public void run() {
                int titleHeight = binding.titleText.getMeasuredHeight();
                int contentHeight = binding.contentText.getMeasuredHeight();
                int iconHeight = binding.iconLayout.getMeasuredHeight();
                float diffHeight = 84 * AutoLayout.getScale();
                int totalHeight = (int) (titleHeight + contentHeight + iconHeight + diffHeight);
                RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) binding.nsContainer.getLayoutParams();
                if (totalHeight >= maxHeight) {
                    llp.height = maxHeight;
                    binding.nsContainer.requestLayout();
                } else {
                    llp.height = totalHeight;
                    binding.nsContainer.requestLayout();
                }

                binding.tpsText.post(new Runnable() {
                    @Override
                    public void run() {
                        // Widens the tips layout only when the tips text is wider than 225 scaled
                        // units, capping it at 480. Example with scale 1: a width of 600 sets 480,
                        // while 200 leaves the layout unchanged.
                        int width = binding.tpsText.getWidth();
                        int minWidth = (int) (225 * AutoLayout.getScale());
                        int maxWidth = (int) (480 * AutoLayout.getScale());
                        if (width > minWidth) {
                            int switchWidth = Math.min(width, maxWidth);
                            LayoutUtil.setViewSize(binding.tipsLayout, switchWidth, 0f);
                        }
                    }
                });
            }
        });
    }

}
