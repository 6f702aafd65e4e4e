/*
 * Debug widget that shows the purchase result dialog on the current activity with empty text, type
 * 0 and no confirm handler.
 */
package com.jalnoren.plugin.shop.utils;

import com.jalnoren.app.App;
import com.jalnoren.plugin.shop.dialog.PurchaseResultDialog;
import com.ralbetec.jalnoren.ds.base.widget.WidgetGroupBase;

public final class PurchaseSuccessWidget extends WidgetGroupBase {
    PurchaseSuccessWidget() {
        super("购买成功");
    }

    @Override
    public void onClick() {
        PurchaseResultDialog purchaseResultDialog = new PurchaseResultDialog(App.getInstance().getCurrentActivity(), "", 0);
        purchaseResultDialog.show();
    }
}
