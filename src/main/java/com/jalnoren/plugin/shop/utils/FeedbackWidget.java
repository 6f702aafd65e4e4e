/*
 * Debug widget that, when clicked, shows a new feedback dialog on the app's current activity.
 */
package com.jalnoren.plugin.shop.utils;

import com.jalnoren.app.App;
import com.jalnoren.plugin.shop.dialog.FeedbackDialog;
import com.ralbetec.jalnoren.ds.base.widget.WidgetGroupBase;

public final class FeedbackWidget extends WidgetGroupBase {
    FeedbackWidget() {
        super("意见反馈");
    }

    @Override
    public void onClick() {
        // Needs a current activity to host the dialog.
        FeedbackDialog feedbackDialog = new FeedbackDialog(App.getInstance().getCurrentActivity());
        feedbackDialog.show();
    }
}
