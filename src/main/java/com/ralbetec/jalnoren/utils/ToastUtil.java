package com.ralbetec.jalnoren.utils;

import android.widget.Toast;

import com.ralbetec.jalnoren.base.BaseHelper;

public class ToastUtil {
    public static void showToastLong(String text) {
        HandlerUtil.runOnUiThread(() -> Toast.makeText(BaseHelper.getContext(), text, Toast.LENGTH_LONG).show());
    }
}
