/*
 * Shows the shop's bottom VIP banner and turns its configured link into a price button and a click
 * action. setData stores the config bean, unless the app is the international build, where the
 * banner is hidden. updateView then shows or hides the banner, loads its images and text, and
 * finally calls dealWithLink. dealWithLink parses the link to set bannerName and, for package
 * links, reads the price through the ShopManager callback. The fields visible, bannerName, from
 * and bannerBean are shared with onBannerClick, reportClick and reportExposure, so clicks and
 * exposures are reported with whatever state the last setData left.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager;
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager;
import com.ralbetec.jalnoren.eshop.bean.EshopVipConfigBean;
import com.ralbetec.jalnoren.eshop.detail.manger.ItemSizeManager;
import com.ralbetec.jalnoren.eshop.manager.EshopImageLoader;
import com.ralbetec.jalnoren.eshop.manager.ShopSoundPlayer;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.ralbetec.jalnoren.eshop.utils.UIUtils;
import com.ralbetec.jalnoren.utils.ClickUtils;
import com.superdo.magina.autolayout.util.LayoutUtil;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 商城底部banner
 */
public class BottomView extends RelativeLayout {
    public static final String TAG = "BottomView";
    // 套餐
    public static final String VIP_PURCHASE = "vipPurchase";
    /**
     * Stripped once from the front of the link in dealWithLink, before the path is split from the
     * query.
     */
    public static final String SCHEME_PREFIX = "jalnoren://";
    public ImageView bannerBackground;

    public AutoRelativeLayout buyButton;
    public ImageView payButtonImage;
    public ImageView diamondImage;
    public AutoStrokeTextView buyText;
    public AutoStrokeTextView bottomText;
    public View rlHolder;
    public View buyLayout;
    public View bottom;

    public String packageId;
    public String linkType;
    public View.OnClickListener vipClickListener;
    /**
     * Set alongside every visibility change in setData, updateView and dealWithLink;
     * reportExposure checks this flag rather than the view's visibility.
     */
    public boolean visible = false;

    public final float designHeight = 2338;
    public final int designWidth = 666;
    public String from;
    /**
     * Set to "套餐" for package links and to "VIP中心" otherwise; it decides whether onBannerClick
     * calls vipClickListener, and it is sent as the analytics label.
     */
    public String bannerName = "套餐";
    /**
     * Exposure codes passed to onExposure: homeExposure when from equals "首页", otherExposure for
     * anything else.
     */
    public int homeExposure = 1;
    public int otherExposure = 2;
    public float ratio = 0.04F;

    public BottomView(Context context) {
        this(context, null);
    }

    public BottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        inflate(getContext(), R.layout.eshop_layout_bottom, this);
        bannerBackground = findViewById(R.id.ivBg);

        bottom = findViewById(R.id.bottomRoot);
        buyButton = findViewById(R.id.rlBtn);
        payButtonImage = findViewById(R.id.ivPay);
        diamondImage = findViewById(R.id.ivStone);
        buyText = findViewById(R.id.tvBuy);
        bottomText = findViewById(R.id.tvContent);
        rlHolder = findViewById(R.id.rlHolder);
        buyLayout = findViewById(R.id.llBuy);

        // An empty listener still makes the holder clickable, so taps on it are consumed here.
        View click = findViewById(R.id.clickHolder);
        click.setOnClickListener(v -> {
        });

        UIUtils.INSTANCE.setButtonAni(buyButton);
        // On wide layouts the holder's width is set to the side width from ItemSizeManager.
        if (ItemSizeManager.getInstance().isWide()) {
            LayoutUtil.setViewSize(rlHolder, ItemSizeManager.getInstance().getSideWidth(), 0);
        }
        // The variable named height actually holds the screen width. For example, with scale 0.5
        // and screen width 1080: width = 333 and btnBottomMargin = (1169.5 - 1080) / 2 = 44.75, so
        // margin = 288.25. The value passed to setViewParams is margin / scale = 576.5.
        float scaleRadio = com.superdo.magina.autolayout.AutoLayout.getScale();
        float height = com.superdo.magina.autolayout.AutoLayout.getScreenWidth();
        float width = com.superdo.magina.autolayout.AutoLayout.getScale() * 666;
        float btnBottomMargin = (com.superdo.magina.autolayout.AutoLayout.getScale() * 2339 - height) / 2;
        float margin = width - btnBottomMargin;

        LayoutUtil.setViewParams(bottomText, 0, 0, margin / scaleRadio, 0, 0, 0);


        // Posting defers the shader until after layout, so getWidth returns the text's laid-out
        // width, which the gradient spans.
        buyText.post(new Runnable() {
            @Override
            public void run() {
                Shader mShader = new LinearGradient(
                        0, 0,
                        getBuyText(BottomView.this).getWidth(), 0,
                        new int[]{0xfffff4d3, 0xffffdaa0},
                        null,
                        Shader.TileMode.REPEAT);
                //填充渐变色
                buyText.getPaint().setShader(mShader);
            }
        });

        buyButton.setOnClickListener(v -> onBannerClick(v));
    }

    /**
     * Static accessor that the anonymous Runnable in initViews uses to reach buyText.
     */
    public static AutoStrokeTextView getBuyText(BottomView BoardTopView) {
        return BoardTopView.buyText;
    }

    /**
     * Assigned only by setData; a null bean makes updateView hide the banner and makes the click
     * and link handlers return early.
     */
    public EshopVipConfigBean.VipConfigBean bannerBean;

    public final void updateView() {
        // A missing bean, or an isShow value of 0, hides the banner and clears visible before any
        // image or text work.
        if (bannerBean == null || bannerBean.getIsShow() == 0) {
            setVisibility(GONE);
            visible = false;
            return;
        }
        setVisibility(VISIBLE);
        visible = true;

        EshopImageLoader.loadWithPlaceholder(bannerBackground, bannerBean.getBgPic(), R.drawable.eshop_bottom_bg_default);
        // An empty button picture falls back to the built-in pay icon.
        if (TextUtils.isEmpty(bannerBean.getBtnPic())) {
            payButtonImage.setImageResource(R.drawable.eshop_ic_pay);
        } else {
            EshopImageLoader.loadWithPlaceholder(payButtonImage, bannerBean.getBtnPic(), R.drawable.eshop_ic_pay);
        }
        buyLayout.setVisibility(bannerBean.isShowBtnTxt() ? VISIBLE : GONE);

        if (!TextUtils.isEmpty(bannerBean.getFontColor())) {
            // Color.parseColor throws on an unparseable string; the exception is printed and the
            // previous text color stays.
            try {
                bottomText.setTextColor(Color.parseColor(bannerBean.getFontColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Clears the text first so that nothing from an earlier bean remains.
        bottomText.setStrokeText("");
        if (bannerBean.isShowDefaultText()) {
            bottomText.setTextUnitSize(46);
            bottomText.setVisibility(VISIBLE);
            bottomText.setStrokeText("超级VIP 解锁旗下200+款APP全部内容");
        } else {
            bottomText.setVisibility(VISIBLE);
            bottomText.setStrokeText(bannerBean.getText());
            bottomText.setTextUnitSize(46);
            bottomText.invalidate();
        }


        // Runs last because it can override buyLayout's visibility and can hide the whole banner
        // when no price is found.
        dealWithLink();
    }

    public boolean isVisible() {
        return visible;
    }

    @SuppressLint("SetTextI18n")
    public final void dealWithLink() {
        if (bannerBean == null) {
            return;
        }
        String link = bannerBean.getLink();
        if (TextUtils.isEmpty(link)) {
            return;
        }

        try {
            String newLink = link.replaceFirst(SCHEME_PREFIX, "");
            String[] data = newLink.split("[?]");
            if (data.length == 0) {
                bannerName = "VIP中心";
                return;
            }
            // An empty path leaves linkType at the value from an earlier call.
            if (!TextUtils.isEmpty(data[0])) {
                String[] suf = data[0].split("[/]");
                // The path must have exactly two segments, so a/b/c or a bare b sets "VIP中心" and
                // stops.
                if (suf.length != 2) {
                    EshopLogUtil.e(TAG, "dealWithLink,协议异常");
                    bannerName = "VIP中心";
                    return;
                }
                linkType = suf[1].trim();
            }
            if (!TextUtils.equals(linkType, VIP_PURCHASE)) {
                //全部VIP套餐
                bannerName = "VIP中心";
                return;
            }
            bannerName = "套餐";
            // A package link with no query keeps the name "套餐" but shows no price.
            if (data.length < 2) {
                return;
            }
            diamondImage.setVisibility(GONE);
            // The first match of the path text is removed from the query; a query of one character
            // or less is treated as absent.
            String param = data[1].replaceFirst(data[0], "");
            if (TextUtils.isEmpty(param) || param.length() <= 1) {
                return;
            }

            if (param.startsWith("?")) {
                param = param.substring(1);
            }
            // A query that is not raw JSON is URL-decoded first; for example
            // %7B%22packageID%22%3A%22p1%22%7D becomes {"packageID":"p1"}.
            if (!param.startsWith("{")) {
                param = URLDecoder.decode(param, "UTF-8");
            }

            JSONObject jsonObject = new JSONObject(param);
            // optString returns an empty string when packageID is missing.
            packageId = jsonObject.optString("packageID");
            diamondImage.setVisibility(GONE);
            // If the callback is null, the next line throws, and the catch at the end of this
            // method absorbs the exception.
            assert ShopManager.INSTANCE.getCallback() != null;
            String price = ShopManager.INSTANCE.getCallback().getPrice(packageId);
            EshopLogUtil.e(TAG, "获取到的价格数据：" + price);
            // With no price, the whole banner is hidden and visible is cleared, so reportExposure
            // stays silent.
            if (TextUtils.isEmpty(price)) {
                setVisibility(GONE);
                visible = false;
                return;
            }

            buyLayout.setVisibility(VISIBLE);

            // Asks the callback for the price again and pads the unit and the price with spaces.
            buyText.setStrokeText(" " + getContext().getString(R.string.eshop_price_unit) + " " + ShopManager.INSTANCE.getCallback().getPrice(packageId) + " ");

        } catch (Exception e) {
            // Malformed JSON or bad encoding is only printed; every field already set in this call
            // keeps its value.
            e.printStackTrace();
        }
    }

    /**
     * On the international build the bean is not stored, so bannerBean keeps any earlier value.
     * Exceptions from updateView are printed, not thrown.
     */
    public void setData(EshopVipConfigBean.VipConfigBean bean) {
        if (ShopManager.INSTANCE.isInternationalApp()) {
            EshopLogUtil.e(TAG, "海外版本，不展示底部Banner");
            setVisibility(GONE);
            visible = false;
            return;
        }
        bannerBean = bean;
        EshopLogUtil.e(TAG, "底部Banner的数据是：" + JsonUtil.toJson(bean));
        try {
            updateView();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the value "首页" selects the home codes in onBannerClick and reportExposure.
     */
    public void setFrom(String from) {
        this.from = from;
    }

    public void setOnBottomVipClick(OnClickListener vipClickListener) {
        this.vipClickListener = vipClickListener;
    }

    /**
     * Fast repeated taps are dropped before the click sound plays. The sound plays even when there
     * is no bean or link. Only package banners call vipClickListener. Then the click is reported
     * and the link is opened as a bottom protocol, with FROM_HOME or FROM_DETAIL chosen by from; a
     * null callback throws into the catch.
     */
    private void onBannerClick(View view) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        ShopSoundPlayer.INSTANCE.playClickSound(getContext());
        if (bannerBean == null) {
            return;
        }
        String link = bannerBean.getLink();
        if (TextUtils.isEmpty(link)) {
            return;
        }
        try {
            if (TextUtils.equals("套餐", bannerName)) {
                if (vipClickListener != null) {
                    vipClickListener.onClick(view);
                }
            }
            reportClick();
            ShopManager.INSTANCE.getCallback().openProtocol(bannerBean.getLink(), ShopCallback.PROTOCOL_TYPE_BOTTOM, TextUtils.equals(from, "首页") ? ShopCallback.FROM_HOME : ShopCallback.FROM_DETAIL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportExposure() {
        if (ShopManager.INSTANCE.isInternationalApp()) {
            return;
        }
        // Analytics are recorded whenever visible is set; the callback's onExposure is skipped if
        // the callback or the bean is null.
        if (visible) {
            EshopAioManager.recordBottomBannerShow(from, bannerName);
            SharjahEventManager.get().recordBottomShow(from, bannerName);
            if (ShopManager.INSTANCE.getCallback() == null || bannerBean == null) {
                return;
            }
            ShopManager.INSTANCE.getCallback().onExposure(TextUtils.equals(from, "首页") ? homeExposure : otherExposure, bannerBean.getLink());
        }
    }

    public void reportClick() {
        // The label comes from bannerName, which dealWithLink has set for the current bean.
        EshopAioManager.recordBottomBannerClick(from, bannerName);
        SharjahEventManager.get().recordBottomClick(from, bannerName);
    }
}
