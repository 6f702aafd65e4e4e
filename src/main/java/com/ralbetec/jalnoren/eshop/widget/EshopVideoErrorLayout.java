/*
 * Error overlay for the video player, with two tip lines and a retry button. showNetworkError and
 * showLoadError each set their own pair of tips and make the overlay visible, and hide removes it
 * from layout. The overridden setOnClickListener sends any listener to the retry button instead of
 * the layout itself.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.eshop.R;

public class EshopVideoErrorLayout extends RelativeLayout {
    public View retryButton;
    public TextView tipPrimary;
    public TextView tipSecondary;



    public EshopVideoErrorLayout(Context context) {
        super(context);
        initView();
    }

    public EshopVideoErrorLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EshopVideoErrorLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        inflate(getContext(), R.layout.eshop_layout_video_error, this);
        tipPrimary = findViewById(R.id.tv_tip1);
        tipSecondary = findViewById(R.id.tv_tip2);
        retryButton = findViewById(R.id.btn_error);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * 显示网络错误
     */
    public void showNetworkError() {
        tipPrimary.setText("网络不给力");
        tipSecondary.setText("请检查网络设置");
        setVisibility(VISIBLE);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        retryButton.setOnClickListener(l);
    }

    /**
     * 显示加载错误，与网络错误稍有区别
     */
    public void showLoadError() {
        tipPrimary.setText("加载失败");
        tipSecondary.setText("请稍后再试");
        setVisibility(VISIBLE);
    }
}
