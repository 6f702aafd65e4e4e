/*
 * Drives the product detail screen: it sizes and sets up the vertical list, fills it from a
 * product bean with an optional video item followed by picture items, and moves the playing video
 * between its list cell and a full-screen container. setupRecyclerView, reached through
 * applyLayout, creates the adapter and scroll listener, so it must run before bindProduct fills
 * the list. The paused flag and videoItemView are shared by bindProduct's delayed task,
 * setVideoPaused, resume and release; the task reads paused after one second to decide whether to
 * pause what it found playing.
 */
package com.ralbetec.jalnoren.eshop.detail.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager;
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager;
import com.ralbetec.jalnoren.eshop.bean.EshopVipConfigBean;
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;
import com.ralbetec.jalnoren.eshop.databinding.EshopActivityDetailBinding;
import com.ralbetec.jalnoren.eshop.detail.bean.EshopDetailItemBean;
import com.ralbetec.jalnoren.eshop.detail.manger.ItemSizeManager;
import com.ralbetec.jalnoren.eshop.detail.manger.MyScrollListener;
import com.ralbetec.jalnoren.eshop.manager.EshopConfigManager;
import com.ralbetec.jalnoren.eshop.utils.UIUtils;
import com.ralbetec.jalnoren.eshop.widget.BaseItemView;
import com.ralbetec.jalnoren.eshop.widget.VideoItemView;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.ClickUtils;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.util.LayoutUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class EshopMainUiManager {
    public static final String logTag="EshopMainUiManager";
    public EshopActivityDetailBinding binding;
    public EshopItemAdapter adapter;
    public MyScrollListener scrollListener;
    /**
     * The video view currently tracked; set by playVideo and by bindProduct's delayed task, and
     * cleared by release.
     */
    public VideoItemView videoItemView;

    public Context context;
    /**
     * Set false by bindProduct and resume, true by setVideoPaused and release; read only by the
     * delayed task in bindProduct.
     */
    public boolean paused;

    public EshopMainUiManager(EshopActivityDetailBinding binding, Context context) {
        this.binding = binding;

    }

    public String goodsKey;
    public String goodsId;
    /**
     * 当前商品名称
     */
    public String goodsName;

    /**
     * 显示一件商品的图片及视频
     */
    public void bindProduct(ProductDetailBean bean) {
        if (bean == null) {
            return;
        }
        paused = false;
        goodsId = String.valueOf(bean.getGoodsID());
        goodsName = String.valueOf(bean.getGoodsName());
        // Used as the key for click records, e.g. name "Shoe" and id 42 give "Shoe/42".
        goodsKey = goodsName + "/" + goodsId;
        ArrayList<EshopDetailItemBean> beanList = new ArrayList<>(1);

        // 视频
        if (!TextUtils.isEmpty(bean.getIntroduceUrl())) {
            // The video, when present, is always the first item; pictures follow.
            beanList.add(new EshopDetailItemBean(bean.getIntroduceCoverUrl(), bean.getIntroduceUrl(), EshopDetailItemBean.ItemType.TYPE_VIDEO, String.valueOf(bean.getGoodsID())));
        }

        // 图片
        if (!TextUtils.isEmpty(bean.getIntroducePicList())) {
            // Pictures are separated by '$' (escaped because split takes a regex), so
            // "a.jpg$b.jpg" yields two image items after any video item.
            String[] pics = bean.getIntroducePicList().split("\\$");
            for (String pic : pics) {
                beanList.add(new EshopDetailItemBean(pic, "", EshopDetailItemBean.ItemType.TYPE_IMAGE, String.valueOf(bean.getGoodsID())));
            }
        }

        adapter.setItems(beanList);
        // Runs one second after the items are set; the task then asks the scroll listener for the
        // playing view.
        HandlerUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                try {
                    if (scrollListener != null) {
                        scrollListener.refreshPlayback(binding.recyclerView);
                        videoItemView = scrollListener.getPlayingView();
                    }

                    // If setVideoPaused or release was called during that second, the view just
                    // picked up is paused straight away; any exception is only printed.
                    if (paused) {
                        videoItemView.pauseAndRecord(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 1000L);

    }


    /**
     * Wired in setupRecyclerView; clicks on image items do nothing.
     */
    private void onItemClick(int p, BaseItemView v, EshopDetailItemBean d) {

        if (v instanceof VideoItemView) {
            playVideo((VideoItemView) v);
        }
    }

    public final void playVideo(VideoItemView v) {
        try {
            // Records the click both by goods key and through the event manager with product id
            // and name before the view is moved.
            EshopAioManager.recordBtnClick(goodsKey, "视频");

            // log analytics
            String params[]={"视频"};
            HashMap<String, String> cgs = new HashMap<>(2);
            cgs.put("productId", goodsId);
            cgs.put("productName", goodsName);
            SharjahEventManager.get().recordDetailClick(params,cgs);
            // Kept so restorePlayView and setVideoPaused act on this same view later.
            videoItemView = v;
            v.toFullScreen(binding.rlFullScreenView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * force is passed through to pauseAndRecord unchanged; paused is set even when no view is
     * tracked, so a pending delayed task will still pause.
     */
    public void setVideoPaused(boolean force) {
        paused = true;
        if (videoItemView != null) {
            videoItemView.pauseAndRecord(force);
        }
    }


    /**
     * 绑定点击事件
     */
    public void bindClickListeners() {
        // 视频点击
        binding.rlFullScreenView.setOnClickListener(this::onVideoClick);

        // 关闭按钮点击
        binding.closeButton.setOnClickListener(this::onCloseClick);
    }

    /**
     * 按传入的右侧值调整关闭按钮的布局
     */
    public void applyCornerRadius(int left, int top, int right, int bottom) {
        try {
            LayoutUtil.setViewParams(binding.closeButton, 0.0F, 0.0F, 0.0F, 0.0F, right, 0.0F);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新配置
     */
    public void refreshConfig() {
        // 切换配置，刷新背景图
        UIUtils.INSTANCE.setImageBackground(EshopConfigManager.get().getBgPath(),
                binding.background);
        // 刷新会员配置
        vipConfig = EshopConfigManager.get().getDetailVipConfig();
        // Keeps the config in the field and hands it to the bottom view; setupRecyclerView reads
        // the config separately for its padding.
        binding.bottomView.setData(vipConfig);
    }

    public EshopVipConfigBean.VipConfigBean vipConfig;

    /**
     * 应用布局
     */
    public void applyLayout() {
        // Only a wide layout shrinks the left area to the side width; the list width is always
        // recomputed below.
        if (ItemSizeManager.getInstance().isWide()) {
            // 调整左侧区域宽度
            LayoutUtil.setViewSize(binding.rlLeft, ItemSizeManager.getInstance().getSideWidth(), 0.0F);
        }
        setupRecyclerView();
    }

    /**
     * 清空数据
     */
    public void clearAdapter() {
        if (adapter != null) {
            // Sets an empty list rather than null; does nothing before the adapter exists.
            adapter.setItems(new ArrayList<>());
        }
    }

    /**
     * 关闭按钮点击
     */
    private void onCloseClick(View btn) {
        closeListener.onClick(btn);
    }

    public View.OnClickListener closeListener;

    /**
     * 设置关闭按钮点击事件
     */
    public void setOnCloseListener(View.OnClickListener onCloseListener) {
        this.closeListener = onCloseListener;
    }

    /**
     * 视频点击
     */
    private void onVideoClick(View view) {
        // Taps arriving too quickly after the last one are ignored.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }

        EshopAioManager.recordBtnClick(goodsKey, "视频");
        // A tap on the full-screen container returns the video to its list cell.
        restorePlayView();

    }

    /**
     * 恢复播放视频到小屏
     */
    public final void restorePlayView() {
        Log.d(logTag, "restorePlayView() called");
        if (this.videoItemView != null){
            Log.d(logTag, "restorePlayView() videoItemView!=null");
            this.videoItemView.toSmallScreen(binding.rlFullScreenView);
        }
    }

    /**
     * 释放视频相关资源
     */
    public void release() {
        // Setting paused first means a delayed task from bindProduct that still runs will pause
        // whatever view it picks up.
        paused = true;
        if (videoItemView != null) {
            videoItemView.release();
            videoItemView = null;
        }
        if (scrollListener != null) {
            this.scrollListener.resetPlayingView();
        }
    }

    /**
     * 初始化列表
     */
    public final void setupRecyclerView() {
        // 调整列表宽度
        float screenWidth = AutoLayout.getScreenWidth();
        float sideWidth = ItemSizeManager.getInstance().getSideWidth();
        // The list fills the screen minus the scaled side width, e.g. screen 1920, scale 1.5, side
        // 400 gives 1920 - 600 = 1320.
        int listWidth = (int)(screenWidth-AutoLayout.getScale()*sideWidth);
        LinearLayout.LayoutParams rvParams = (LinearLayout.LayoutParams) binding.recyclerView.getLayoutParams();
        rvParams.width = listWidth;
        binding.recyclerView.requestLayout();
        // Top padding of 40 scaled units, e.g. 60 px at scale 1.5; left and right are zero.
        int padding = (int) (40f * AutoLayout.getScale());
        binding.recyclerView.setPadding(0, padding, 0, 0);



        // Each call creates a new adapter and adds a new scroll listener, replacing the references
        // held in the fields.
        adapter = new EshopItemAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);

        EshopVipConfigBean.VipConfigBean configBean = EshopConfigManager.get().getDetailVipConfig();
        // The config counts only when present and its isShow is nonzero.
        boolean isVipConfigOk = (configBean != null && configBean.getIsShow() != 0);
        binding.recyclerView.addOnScrollListener(scrollListener = new MyScrollListener());

        // Keeps the left, top and right padding set above and changes only the bottom: 189 scaled
        // units with a shown VIP config (283 px at scale 1.5), otherwise 40.
        binding.recyclerView.setPadding(binding.recyclerView.getPaddingLeft(),
                binding.recyclerView.getPaddingTop(),
                binding.recyclerView.getPaddingRight(),
                isVipConfigOk ? (int) (189f * AutoLayout.getScale()) : (int) (40f * AutoLayout.getScale()));

    }

    public void resume() {
        paused = false;
    }
}
