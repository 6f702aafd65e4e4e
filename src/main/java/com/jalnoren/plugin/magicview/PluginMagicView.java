/*
 * Lays a full-screen magic-view layout over the home page when it is created and wires its
 * entries. The portrait layout has the purchase entry and the parent center. The landscape layout
 * also has the custom icon, the subscribe entry and a rate button. The parent center opens only
 * after the parental verify succeeds, and it lists one menu unit, the shop's purchase records.
 * Each time the home page resumes, the controllers made at creation refresh their entries. This
 * means onHomePageCreate must run before onHomePageResume can do anything.
 */
package com.jalnoren.plugin.magicview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.managers.verify.VerifyDialog;
import com.jalnoren.plugin.magicview.customicon.GoogleCustomIconEnterManager;
import com.jalnoren.plugin.magicview.databinding.LayoutMagicViewForeignLandscapeBinding;
import com.jalnoren.plugin.magicview.databinding.LayoutMagicViewForeignVerticalBinding;
import com.jalnoren.plugin.magicview.purchases.PurchasesEnterController;
import com.jalnoren.plugin.magicview.subscribe.SubscribeEntryView;
import com.jalnoren.plugins.interfaces.ShopService;
import com.jalnoren.plugins.pao.GoodsOrderManager;
import com.jalnoren.plugins.pao.RatePao;
import com.ralbetec.jalnoren.pc.base.EnterInfo;
import com.ralbetec.jalnoren.pc.core.BaseMenuUnit;
import com.ralbetec.jalnoren.pc.main.ParentCenterImpl;

import java.util.Collections;

/**
 * The home page's entries module "MagicView": lays the magic view over the home page (the
 * landscape one with the remove-ads entry, the custom icon and the subscribe entry; the portrait
 * one with the remove-ads entry; both with the parent center behind the parental verify) and refreshes the entries each time the home page comes back.
 */
public class PluginMagicView extends AppModule<PluginMagicView> {
    private PurchasesEnterController purchases;
    /**
     * Only the landscape branch sets this and the subscribe entry below, so both stay null in
     * portrait.
     */
    private GoogleCustomIconEnterManager customIcon;
    private SubscribeEntryView subscribe;

    public PluginMagicView(Context context) {
        super(context);
    }

    @Override
    public void onHomePageCreate(Activity activity, Bundle savedInstanceState) {
        // addContentView puts the layout above the activity's existing content rather than
        // replacing it, sized to fill the window.
        ViewGroup.LayoutParams full = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View parentCenter;
        if (App.getApp().verticalLayout) {
            LayoutMagicViewForeignVerticalBinding binding = LayoutMagicViewForeignVerticalBinding.inflate(activity.getLayoutInflater());
            activity.addContentView(binding.getRoot(), full);
            purchases = new PurchasesEnterController(binding.ivPurchaseEnter);
            parentCenter = binding.ivParentCenter;
        } else {
            LayoutMagicViewForeignLandscapeBinding binding = LayoutMagicViewForeignLandscapeBinding.inflate(activity.getLayoutInflater());
            activity.addContentView(binding.getRoot(), full);
            purchases = new PurchasesEnterController(binding.ivPurchaseEnter);
            customIcon = new GoogleCustomIconEnterManager(binding.ivCustomIcon);
            subscribe = new SubscribeEntryView(binding.ivSubscribeEnter);
            parentCenter = binding.ivParentCenter;
            // The rate dialog exists only in the landscape layout and reports "home" as where it
            // was opened from.
            binding.magicViewRateLayout.setOnClickListener(v -> RatePao.showRateDialog("home"));
        }
        // The click first shows the verify dialog. Only its success listener opens the parent
        // center, and the isDefault flag it passes is not used.
        parentCenter.setOnClickListener(v -> VerifyDialog.builder()
                .setTitleKind(0)
                .addSuccessListener(isDefault -> openParentCenter(activity))
                .show(activity));
    }

    /**
     * The parent center with its one entry, the purchase records.
     */
    private static void openParentCenter(Activity activity) {
        // The unit's title comes from a string resource. Its click does nothing when
        // GoodsOrderManager has no shop service.
        BaseMenuUnit records = new BaseMenuUnit(activity.getString(R.string.eshop_record_title)) {
            @Override
            public void onClick(Activity from) {
                ShopService shop = GoodsOrderManager.Companion.getShopService();
                if (shop != null) {
                    shop.openShopRecordsActivity();
                }
            }
        };
        // EnterInfo("home") marks the home page as where the parent center was entered from.
        ParentCenterImpl.INSTANCE.showParentCenter(activity, new EnterInfo("home"), Collections.singletonList(records));
    }

    @Override
    public void onHomePageResume(Activity activity) {
        // Each check covers a resume before onHomePageCreate has set the field, and for two of
        // them, the portrait layout that never sets them.
        if (purchases != null) {
            purchases.onResume();
        }
        if (customIcon != null) {
            customIcon.markShown();
        }
        if (subscribe != null) {
            subscribe.show();
        }
    }

    @Override
    protected PluginMagicView getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "MagicView";
    }

    @Override
    public String desc() {
        return "首页入口组件";
    }
}
