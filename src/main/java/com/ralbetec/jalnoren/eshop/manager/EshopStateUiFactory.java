/*
 * Turns a goods state code into an EshopStateUiBean describing the home-list and detail-page
 * buttons: texts, remote image URLs, bundled fallback drawables and stroke colours. Each call
 * reads the current home and detail config from EshopConfigManager. Config colours are used when
 * non-empty; otherwise a green or orange constant applies. createUiForState is the dispatcher.
 * createFreeUi and createRewardUi build beans from scratch. The pay, purchase, enter and
 * reward-with-text variants start from one of those two beans and overwrite selected fields with
 * setters.
 */
package com.ralbetec.jalnoren.eshop.manager;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.bean.EshopHomeConfigBean;
import com.ralbetec.jalnoren.eshop.bean.EshopStateUiBean;

/**
 * * 商品状态UI工厂
 * <p>
 * 该类负责根据不同的商品状态创建对应的UI构建数据对象。
 * 它提供了一系列静态方法，用于生成免费、付费、进入、购买、奖励等不同类型的商品UI样式。
 * 每种UI样式都包含了按钮文本、图片、颜色等视觉元素的配置。
 */
public class EshopStateUiFactory {

    /** 默认边框颜色 - 绿色 */
    public static final String DEFAULT_STROKE_COLOR = "#55BB22";
    /** 免费商品边框颜色 - 绿色 */
    public static final String FREE_STROKE_COLOR = "#55BB22";
    /** 进入商品边框颜色 - 绿色 */
    public static final String ENTER_STROKE_COLOR = "#55BB22";
    /** 付费商品边框颜色 - 橙色 */
    public static final String PAY_STROKE_COLOR = "#E67E0E";
    /** 奖励商品边框颜色 - 橙色 */
    public static final String ORANGE_COLOR = "#E67E0E";

    /**
     * * 创建免费商品UI
     * <p>
     * 根据配置信息创建免费商品的UI样式，包括首页按钮样式和详情页按钮样式。
     * 免费商品通常使用绿色主题。
     *
     * @return 免费商品的UI构建数据
     */
    public static EshopStateUiBean createFreeUi() {
        // Both config beans are dereferenced without checks, so EshopConfigManager must already
        // hold home and detail config before any factory method runs.
        EshopHomeConfigBean homeConfigBean = EshopConfigManager.get().getHomeConfigBean();
        EshopHomeConfigBean.DetailBean detailConfigBean = EshopConfigManager.get().getDetailConfig();
        
        // 首页按钮文本：免费
        String btnText = " " + BaseHelper.getContext().getString(R.string.eshop_limit_free) + " ";
        
        // 首页按钮图片
        String homeBtnUrl = homeConfigBean.getFreeBtnPic();
        // The long image comes from a separate config field, so the home list can show a different
        // picture for the wide button layout.
        String homeBtnLongUrl = homeConfigBean.getFreeBtnBigPic();
        
        // 首页按钮边框颜色，默认绿色
        String homeBtnStroke = TextUtils.isEmpty(homeConfigBean.getFreeBtnStrokeColor()) ? FREE_STROKE_COLOR : homeConfigBean.getFreeBtnStrokeColor();
        
        // 详情页按钮文本：免费
        String btnDetailText = " " + BaseHelper.getContext().getString(R.string.eshop_limit_free) + " ";
        
        // 详情页按钮边框颜色，默认绿色
        String detailBtnStroke = !TextUtils.isEmpty(detailConfigBean.getFreeBtnStrokeColor()) ? detailConfigBean.getFreeBtnStrokeColor() : FREE_STROKE_COLOR;
        
        // Besides the free-state detail button, this bean also carries the pay-button image and
        // colour. It takes the image from the detail config's enter-button picture and the colour
        // from the pay font colour, with orange as the fallback.
        return new EshopStateUiBean.Builder()
                .setBtnText(btnText)
                .setBtnDetailText(btnDetailText)
                .setHomeBtnImg(homeBtnUrl)
                .setHomeLongImg(homeBtnLongUrl)
                .setHomeTextStroke(homeBtnStroke)
                .setDefaultHomeBtn(R.drawable.eshop_reward_item_button_short)
                .setDefaultHomeLongBtn(R.drawable.eshop_reward_item_button_long)
                .setDefaultDetailBtn(R.drawable.eshop_detail_bg_limited)
                .setDetailBtnUrl(detailConfigBean.getFreeBtnPic())
                .setDetailBtnStroke(detailBtnStroke)
                .setDetailTxtMarginLeft(0)
                .setDetailPayBtn(detailConfigBean.getEnterBtnPic())
                .setDetailPayStroke(TextUtils.isEmpty(detailConfigBean.getPayFontColor()) ? ORANGE_COLOR : detailConfigBean.getPayFontColor())
                .setDefaultDetailPayRes(R.drawable.eshop_detail_bg_pay)
                .build();
    }

    /**
     * * 创建付费商品UI
     * <p>
     * 根据配置信息创建付费商品的UI样式，包括首页按钮样式和详情页按钮样式。
     * 付费商品通常使用橙色主题，并且按钮文本为空。
     *
     * @return 付费商品的UI构建数据
     */
    public static EshopStateUiBean createPayUi() {
        EshopHomeConfigBean homeConfigBean = EshopConfigManager.get().getHomeConfigBean();
        EshopHomeConfigBean.DetailBean detailConfigBean = EshopConfigManager.get().getDetailConfig();
        // Starting from the reward bean keeps its detail button URL, its stroke and its text
        // margin of 116; the setters below then replace the home images, the detail pay fields,
        // the default detail drawable and the text.
        EshopStateUiBean uiBean = createRewardUi();
        
        // 首页按钮
        String homeBtnUrl = homeConfigBean.getPayBtnPic();
        String homeBtnLongUrl = homeConfigBean.getPayBtnBigPic();
        String homeBtnStroke = TextUtils.isEmpty(homeConfigBean.getPayStrokeColor()) ? ORANGE_COLOR : homeConfigBean.getPayStrokeColor();
        
        uiBean.setHomeBtnImg(homeBtnUrl);
        uiBean.setHomeLongImg(homeBtnLongUrl);
        uiBean.setHomeTextStroke(homeBtnStroke);
        uiBean.setDefaultHomeBtn(R.drawable.eshop_goods_item_button_short);
        uiBean.setDefaultHomeLongBtn(R.drawable.eshop_goods_item_button_long);

        // 详情页按钮
        String detailBtnUrl = detailConfigBean.getPayBtnPic();
        String detailBtnStroke = TextUtils.isEmpty(detailConfigBean.getPayFontColor()) ? ORANGE_COLOR : detailConfigBean.getPayFontColor();
        
        uiBean.setDetailPayBtn(detailBtnUrl);
        uiBean.setDetailPayStroke(detailBtnStroke);
        uiBean.setDefaultDetailBtn(R.drawable.eshop_detail_bg_pay);
        // Cleared explicitly so the pay button shows only its image, whatever text the reward
        // builder left.
        uiBean.setBtnText("");// 付费无字
        
        return uiBean;
    }

    /**
     * * 根据状态创建对应的UI
     * <p>
     * 根据商品的状态码创建对应的UI构建数据。
     * 不同的状态码对应不同的UI样式。
     *
     * @param state 商品状态码
     * @return 对应状态的UI构建数据
     */
    public static EshopStateUiBean createUiForState(int state) {
        // For example, state 4 returns the pay UI, while states -1, 0 and 5 all share the plain
        // reward UI.
        switch (state) {
            case 1: // 免费
                return createFreeUi();
            case 2: // 购买
                return createPurchaseUi();
            case 3: // 进入
                return createEnterUi();
            case 4: // 付费
                return createPayUi();
            case -1:
            case 0:
            case 5: // 奖励
                return createRewardUi();
            // Any code not listed, such as 6 or 99, falls back to the reward UI with the localized
            // reward text.
            default:
                return createRewardTextUi();
        }
    }

    /**
     * * 创建购买商品UI
     * <p>
     * 基于免费商品的UI样式创建购买商品的UI，
     * 主要修改了图标和按钮文本。
     *
     * @return 购买商品的UI构建数据
     */
    public static EshopStateUiBean createPurchaseUi() {
        // 基于免费UI，修改了图标和按钮文本
        EshopStateUiBean freeUi = createFreeUi();
        // The home config is fetched a second time here, so the overrides use the same current
        // config that createFreeUi just read.
        EshopHomeConfigBean configBean = EshopConfigManager.get().getHomeConfigBean();
        freeUi.setHomeBtnImg(configBean.getPurchaseBtnPic());
        // The long home image is taken from the pay button's big picture, not from a
        // purchase-specific field.
        freeUi.setHomeLongImg(configBean.getPayBtnBigPic());
        freeUi.setDefaultHomeBtn(R.drawable.eshop_ic_home_purchase_short);
        freeUi.setDefaultHomeLongBtn(R.drawable.eshop_ic_home_purchase_long);
        // Both the home and the detail text become the "enter" string; the space-padded free text
        // is discarded.
        freeUi.setBtnText(BaseHelper.getApplication().getString(R.string.eshop_enter));
        freeUi.setBtnDetailText(BaseHelper.getApplication().getString(R.string.eshop_enter));
        freeUi.setDefaultDetailBtn(R.drawable.eshop_detail_bg_enter);
        EshopHomeConfigBean.DetailBean detailBean = EshopConfigManager.get().getDetailConfig();
        // This sets the general text stroke and button URL from the detail config's enter-button
        // fields; the free-state detail stroke and URL built by createFreeUi stay in the bean as
        // well.
        freeUi.setTxtStroke(TextUtils.isEmpty(detailBean.getEnterBtnStrokeColor()) ? FREE_STROKE_COLOR : detailBean.getEnterBtnStrokeColor());
        freeUi.setBtnUrl(detailBean.getEnterBtnPic());
        return freeUi;
    }

    /**
     * * 创建进入商品UI
     * <p>
     * 基于免费商品的UI样式创建进入商品的UI，
     * 主要修改了图标和按钮文本。
     *
     * @return 进入商品的UI构建数据
     */
    public static EshopStateUiBean createEnterUi() {
        // 基于免费UI，修改了图标和按钮文本
        EshopStateUiBean freeUi = createFreeUi();
        // The steps below match createPurchaseUi field for field: the purchase picture, the pay
        // big picture, the purchase drawables, the enter text and the enter stroke with a green
        // fallback.
        EshopHomeConfigBean configBean = EshopConfigManager.get().getHomeConfigBean();
        freeUi.setHomeBtnImg(configBean.getPurchaseBtnPic());
        freeUi.setHomeLongImg(configBean.getPayBtnBigPic());
        freeUi.setDefaultHomeBtn(R.drawable.eshop_ic_home_purchase_short);
        freeUi.setDefaultHomeLongBtn(R.drawable.eshop_ic_home_purchase_long);
        freeUi.setBtnText(BaseHelper.getApplication().getString(R.string.eshop_enter));
        freeUi.setBtnDetailText(BaseHelper.getApplication().getString(R.string.eshop_enter));
        freeUi.setDefaultDetailBtn(R.drawable.eshop_detail_bg_enter);
        EshopHomeConfigBean.DetailBean detailBean = EshopConfigManager.get().getDetailConfig();
        freeUi.setTxtStroke(TextUtils.isEmpty(detailBean.getEnterBtnStrokeColor()) ? FREE_STROKE_COLOR : detailBean.getEnterBtnStrokeColor());
        freeUi.setBtnUrl(detailBean.getEnterBtnPic());
        return freeUi;
    }

    /**
     * * 创建奖励商品UI（按钮无文本）
     * <p>
     * 创建奖励商品的UI样式，包括首页按钮样式和详情页按钮样式。
     * 奖励商品通常使用橙色主题，并且按钮文本为空。
     *
     * @return 奖励商品的UI构建数据
     */
    public static EshopStateUiBean createRewardUi() {
        // Reward is the base style for the pay and reward-with-text variants. No button text is
        // set in the builder.
        EshopHomeConfigBean homeConfigBean = EshopConfigManager.get().getHomeConfigBean();
        EshopHomeConfigBean.DetailBean detailConfigBean = EshopConfigManager.get().getDetailConfig();
        
        // 首页按钮图片
        String homeBtnUrl = homeConfigBean.getPayBtnPic();
        String homeBtnLongUrl = homeConfigBean.getPayBtnBigPic();
        
        // 首页按钮边框颜色，默认橙色
        String homeBtnStroke = TextUtils.isEmpty(homeConfigBean.getPayStrokeColor()) ? ORANGE_COLOR : homeConfigBean.getPayStrokeColor();

        EshopStateUiBean uiBean = new EshopStateUiBean.Builder()
                .setHomeBtnImg(homeBtnUrl)
                .setHomeLongImg(homeBtnLongUrl)
                .setHomeTextStroke(homeBtnStroke)
                .setDefaultHomeBtn(R.drawable.eshop_goods_item_button_short)
                .setDefaultHomeLongBtn(R.drawable.eshop_goods_item_button_long)
                .setDefaultHomeBtn(R.drawable.eshop_goods_item_button_short)
                .setDetailBtnUrl(detailConfigBean.getAdBtnPic())
                .setDefaultDetailBtn(R.drawable.eshop_detail_bg_reward)
                .setDetailBtnStroke(detailConfigBean.getRewardStrokeColor())
                .setDetailTxtMarginLeft(116)
                .setDetailPayBtn(detailConfigBean.getPayBtnPic())
                .setDetailPayStroke(TextUtils.isEmpty(detailConfigBean.getPayFontColor()) ? ORANGE_COLOR : detailConfigBean.getPayFontColor())
                .setDefaultDetailPayRes(R.drawable.eshop_detail_bg_pay)
                .build();
        return uiBean;
    }

    /**
     * * 创建奖励商品UI（按钮有文本）
     * <p>
     * 基于奖励商品的UI样式创建带文本的奖励商品UI，
     * 主要添加了按钮文本。
     *
     * @return 带文本的奖励商品UI构建数据
     */
    public static EshopStateUiBean createRewardTextUi() {
        // 有文本的奖励按钮
        EshopStateUiBean uiBean = createRewardUi();
        // Only the home button text is added; every other field stays as createRewardUi built it.
        uiBean.setBtnText(BaseHelper.getApplication().getString(R.string.eshop_reward_txt));
        return uiBean;
    }
}
