/*
 * Drives the shop's product detail page: it opens the page, loads goods data through
 * GoodsDataManager, turns the pay data into a pay state, and hands that state to the side bar and
 * main content managers for rendering. The constructor first sets up the close delay and the
 * home-refresh bus subscription, then builds the side bar, then binds listeners; bindListeners
 * must run after initDetailPanel because it registers clicks on detailPanel. After a load
 * succeeds, refreshState recomputes productState from payData, and the click handlers branch on
 * that stored state to show a toast, pay, unlock through the shop callback or start a free trial.
 * payData, productDetail, goodsId and moduleId are shared by the bus callback, the load callback
 * and the click handlers, and release unsubscribes and clears the Activity reference.
 */
package com.ralbetec.jalnoren.eshop.detail.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager;
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager;
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse;
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.EshopUnlockBean;
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;
import com.ralbetec.jalnoren.eshop.bean.SharjahEvent;
import com.ralbetec.jalnoren.eshop.data.factory.PayDataCreatorFactory;
import com.ralbetec.jalnoren.eshop.databinding.EshopActivityDetailBinding;
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager;
import com.ralbetec.jalnoren.eshop.freetry.interfaces.FreeTryService;
import com.ralbetec.jalnoren.eshop.interfaces.IEshopLoading;
import com.ralbetec.jalnoren.eshop.manager.EshopLoadingAttacher;
import com.ralbetec.jalnoren.eshop.manager.EshopPayManager;
import com.ralbetec.jalnoren.eshop.manager.GoodsDataManager;
import com.ralbetec.jalnoren.eshop.manager.ShopSoundPlayer;
import com.ralbetec.jalnoren.eshop.page.shop.bean.Action;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.RxBus;
import com.ralbetec.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.utils.ClickUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Logic layer of the Eshop detail page. Coordinates the main content manager and the side bar manager,
 * loads the product data and handles the button clicks of the page.
 */
public class EshopDetailUiManager {

    /**
     * Log tag used by the load callbacks when a product lookup succeeds or fails.
     */
    public static final String TAG = "EshopDetailUiManager";

    // --- Dependencies ---
    public final EshopActivityDetailBinding binding;
    /**
     * Held weakly so this manager does not keep the Activity alive; release clears it, and after
     * that get() returns null.
     */
    public final WeakReference<Activity> activityRef;
    /**
     * Created in the constructor from the same binding; initDetailPanel and initContentView call
     * into it, so it must exist before they run.
     */
    public final EshopMainUiManager contentView;

    /**
     * true = the page lives in its own Activity, closing it finishes the Activity;
     * false = the detail page is an overlay that is hidden on close.
     */
    public final boolean isInGame;

    /**
     * Attached only when isInGame is true and null otherwise, which is why every use is
     * null-checked.
     */
    public IEshopLoading loadingView;

    // --- UI managers (owned) ---
    public EshopSideBarUiManager detailPanel;

    // --- State ---
    public EshopPayDataBean payData;
    /**
     * Null until a load succeeds; most click handlers and the analytics methods return early while
     * it is null.
     */
    public ProductDetailBean productDetail;
    public int productState;              // Pay type: 1=limited free, 2=VIP, 3=in-app purchase, 4=purchase, 5=version not supported, 6=free trial, 0=other
    /**
     * Replaced after a successful load by the product's own id as a string, so retries and bus
     * filtering use that form.
     */
    public String goodsId;
    /**
     * May be empty when the page is opened by goodsId alone; ensureModuleId then fills it from the
     * product's module list.
     */
    public String moduleId;
    /**
     * Set to true by both open methods and to false by performHide; resume and release act only
     * while it is true.
     */
    public boolean isShowing;
    /**
     * Holds the last value received on the reward bus.
     */
    public boolean rewardGranted;
    /**
     * Non-null while registered, which makes a second subscribeHomeRefresh call a no-op; release
     * unsubscribes it and sets it back to null.
     */
    public Subscription homeRefreshSubscription;
    public Subscription rewardSubscription;
    /**
     * Set only by openDetailSimple; when true, release also clears the ShopManager data.
     */
    public boolean clearDataOnExit;

    /**
     * False until the task posted by enableCloseDelayed runs; onCloseClick and handleBack ignore a
     * close request while it is false.
     */
    public boolean canClose = false;

    /**
     * Set when the Activity is finishing after a successful jump.
     */
    public boolean isFinishing = false;

    /** Detail page stay start time */
    public long stayStartTime = 0;

    /**
     * Stored by openDetailSimple.
     */
    public boolean forceRefresh;

    // ===================== Construction & Initialization =====================

    /**
     * @param binding  View Binding
     * @param activity Attached Activity
     * @param isInGame true = closing the page finishes the Activity; false = the page is hidden as an overlay
     */
    public EshopDetailUiManager(EshopActivityDetailBinding binding, Activity activity,
                                boolean isInGame) {
        this.binding = binding;
        this.activityRef = new WeakReference<>(activity);
        // The content manager is built before the init steps below, which call applyLayout,
        // refreshConfig and bindClickListeners on it.
        this.contentView = new EshopMainUiManager(binding, activity);
        this.isInGame = isInGame;

        if (isInGame) {
            // The loading overlay exists only in Activity mode; in overlay mode loadProductDetail
            // shows no spinner.
            loadingView = EshopLoadingAttacher.attachLoadingView(binding.getRootLayout());
        }

        // The close button is enabled one second later
        enableCloseDelayed();

        // Initialize subscriptions
        initSubscriptions();

        // Initialize UI sub managers
        initDetailPanel();
        // Runs after initDetailPanel so that applyLayout has already been applied when the content
        // config is refreshed.
        initContentView();

        // Bind buttons
        bindListeners();
    }

    /**
     * Refreshes the pay state when a refresh action for the current goods (or all goods) arrives.
     */
    public final void subscribeHomeRefresh() {
        // Guard so the bus listener is never registered twice for one manager.
        if (homeRefreshSubscription != null) {
            return;
        }
        // Events are observed on an io thread, so payData is rebuilt off the main thread and the
        // view refresh is posted to the UI thread.
        homeRefreshSubscription = RxBus.get().register("HOME_REFRESH_ACTION", Action.class)
                .onBackpressureBuffer().observeOn(Schedulers.io()).subscribe(new Observer<Action>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Action action) {
                        try {
                            // Reacts only when payData exists and the key is the refresh-item key.
                            // For example, a goodsId of "TAG_REFRESH_ALL_ITEM" refreshes any open
                            // page, while another product's id is ignored.
                            if (payData != null && "KEY_REFRESH_ITEM".equals(action.getKey())) {
                                if (TextUtils.equals(action.getGoodsId(), "TAG_REFRESH_ALL_ITEM")
                                    || TextUtils.equals(action.getGoodsId(), payData.getRxGoodsId())) {
                                    EshopLogUtil.e("支付回调", "goodsId =" + action.getGoodsId());
                                    EshopLogUtil.e("支付回调", "当前界面goodsId =" + goodsId);
                                    // Rebuilds payData for the page's goodsId, and falls back to
                                    // the old payData's rx goods id when goodsId is empty.
                                    payData = PayDataCreatorFactory.getInstance().create().getPayDataByGoodsId(TextUtils.isEmpty(goodsId) ? payData.getRxGoodsId() : goodsId);
                                    HandlerUtil.runOnUiThread(() -> refreshOnMain());
                                }
                            }
                        } catch (Exception e) {
                            // Catching here keeps an exception in onNext from reaching onError,
                            // which in RxJava 1 would end the subscription.
                            e.printStackTrace();
                        }
                    }

                    private void refreshOnMain() {
                        refreshState();
                    }
                });
    }

    public final void subscribeRewardResult() {
        // Same guard as the home-refresh subscription: registering twice is a no-op.
        if (rewardSubscription != null) {
            return;
        }
        rewardSubscription = RxBus.get().register("TAG_KEY_REWARD_RESULT", Boolean.class)
                .onBackpressureBuffer().observeOn(Schedulers.io()).subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Boolean result) {
                        // Reward result callback: on success close the detail Activity
                        rewardGranted = result;
                        // A granted reward finishes the Activity only in Activity mode; in overlay
                        // mode only the flag changes.
                        if (rewardGranted) {
                            try {
                                if (isInGame) {
                                    activityRef.get().finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    // ===================== Interaction Event Handling =====================

    public final void bindListeners() {
        // Intercept root, prevent clicks from passing through
        binding.root.setOnClickListener(v -> {
        });

        // The bottom VIP button only resumes the content video.
        binding.bottomView.setOnBottomVipClick(this::onBottomVipClick);

        binding.layoutError.setOnRetry(this::onRetryClick);

        // Business sub-managers self-bind widgets
        contentView.bindClickListeners();

        // Close requests from the content area go through onCloseClick, which enforces the
        // debounce and the one-second close lock.
        contentView.setOnCloseListener(this::onCloseClick);

        // Side bar button clicks
        detailPanel.setOnPayClick(this::onPayClick);
        // The reward-area button handles the limited-free, VIP, in-app, version and free-trial
        // states; the pay button handles purchase and free trial.
        detailPanel.setOnRewardClick(this::onRewardClick);
    }

    private void onPayClick(View v) {
        // Debounce, so a fast double tap cannot start two payments.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        ShopSoundPlayer.INSTANCE.playClickSound(v.getContext());
        // Limited-free goods are not bought, so the pay button only shows the limited-free hint.
        if (productState == 1) {
            ToastUtil.showToastShort(R.string.eshop_limited_time_free_hint);
            return;
        }
        // Only purchase (4) and free trial (6) go on to payment. State 5 shows the version toast,
        // and any other state returns silently; for example, state 2 (VIP) does nothing here and
        // is handled by the reward button.
        if (productState != 4 && productState != 6) {
            if (productState == 5) {
                ToastUtil.showToastShort(R.string.eshop_version_error);
                return;
            }
            return;
        }

        // Calls setVideoPaused(false), which resumes the content video before the pay flow starts.
        setContentLoading(false);
        // Payment needs the loaded product for the analytics object, so the click is ignored until
        // a load has succeeded.
        if (productDetail != null) {
            // Button Click Analytics: Purchase Button
            EshopAnalyse analyse = new EshopAnalyse(false, SharjahEvent.CREATE.pay(String.valueOf(productDetail.getGoodsID()),
                productDetail.getGoodsName(), "商城详情页", "商城详情页"),
                SharjahEvent.CREATE.clickFeedback(String.valueOf(productDetail.getGoodsID()),
                    productDetail.getGoodsName(), ""),
                "商品详情页_" + productDetail.getGoodsName() + "/" + productDetail.getGoodsID());
            // Marks the analytics as coming from the detail-page purchase button.
            analyse.setFromView("详情页购买");
            //Detail page purchase interface
            EshopPayManager.getInstance().toPay(activityRef.get(), payData, analyse, true);
        }
    }

    /**
     * Bottom VIP button click
     */
    private void onBottomVipClick(View view) {
        setContentLoading(false);
    }

    /**
     * Error page retry button click
     */
    private void onRetryClick(View view) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // Reloads with the stored ids; after a successful load, goodsId already holds the
        // product's own id.
        loadProductDetail(this.moduleId, this.goodsId);
    }

    /**
     * Reward area button click:
     *   state=1: limited free -> unlock
     *   state=2: VIP -> unlock
     *   state=3: in-app purchase -> unlock
     *   state=5: version not supported (no jump)
     *   state=6: free trial -> check free trial through the strategy
     */
    private void onRewardClick(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // Nothing can be unlocked before the product has loaded.
        if (productDetail == null) {
            return;
        }
        ShopSoundPlayer.INSTANCE.playClickSound(v.getContext());

        // Limited-free unlock: while payData exists, the offer must still be limited-free and the
        // user must be eligible, and both failures show the same ended toast. With null payData
        // both checks are skipped.
        if (productState == 1) {
            // Limited time free
            recordButtonClick("限时免费", "");
            if (payData != null) {
                if (!payData.isLimitFree()) {
                    ToastUtil.showToastShort(R.string.eshop_end_limit_free);
                    return;
                }
                if (!payData.isRightUser()) {
                    ToastUtil.showToastShort(R.string.eshop_end_limit_free);
                    return;
                }
            }
            // Limited free uses unlock type 2. The page finishes only when performUnlock finds a
            // shop callback; without one nothing happens.
            if (performUnlock(2)) {
                isFinishing = true;
                activityRef.get().finish();
            }
            return;
        } else if (productState == 5) {
            ToastUtil.showToastShort(R.string.eshop_version_error);
            return;
        }

        boolean needJump;
        // Free trial asks a per-goods strategy for its state and whether the trial can start,
        // instead of unlocking directly.
        if (productState == 6) {
            // Free trial: get current state via FreeTryService.getState()
            FreeTryService freeTryService = FreeTryManager.getInstance().createStrategy(String.valueOf(productDetail.getGoodsID()));
            int freeTryState = freeTryService.getState();
            // Strategy states 1, 2 and 3 each record their own button label; any other state
            // records no click.
            switch (freeTryState) {
                case 1:
                    recordButtonClick("立即前往", "直接试玩");
                    break;
                case 2:
                    recordButtonClick("激励广告", "");
                    break;
                case 3:
                    recordButtonClick("道具试玩", "");
                    break;
            }

            // Check if free trial can be entered
            if (freeTryService.canFreeTry(String.valueOf(productDetail.getGoodsID()))) {
                ensureModuleId();
                freeTryService.checkFreeTry(String.valueOf(productDetail.getGoodsID()), this.moduleId,
                    success -> onJumpResult(success));
            }
        } else {
            // 2=VIP unlock, 3=in-app purchase unlock, others no jump
            switch (productState) {
                case 2:
                    needJump = true;
                    recordButtonClick("立即前往", "VIP购买");
                    break;
                case 3:
                    needJump = true;
                    recordButtonClick("立即前往", "内购购买");
                    break;
                default:
                    needJump = false;
                    break;
            }
            if (needJump) {
                // Maps the state to an unlock type: VIP (2) uses type 0 and in-app purchase (3)
                // uses type 1.
                if (performUnlock(productState == 2 ? 0 : 1)) {
                    isFinishing = true;
                    activityRef.get().finish();
                }
            }
        }
    }

    /**
     * Close button click: finishes the Activity when isInGame, otherwise hides the overlay.
     */
    private void onCloseClick(View view) {
        // A close is ignored during the debounce window and during the first second after the page
        // opens.
        if (ClickUtils.isFastDoubleClick() || !canClose) {
            return;
        }
        ShopSoundPlayer.INSTANCE.playClickSound(view.getContext());
        if (productDetail != null) {
            // Button Click Analytics: Close
            SharjahEventManager.get().recordDetailClickFeedback(SharjahEvent.CREATE.detailClickFeedback(String.valueOf(productDetail.getGoodsID()),
                productDetail.getGoodsName(), "关闭页面"));
            EshopAioManager.recordBtnClick(productDetail.getGoodsID() + "/" + productDetail.getGoodsName(), "关闭页面");
        }
        // Activity mode finishes the Activity; overlay mode hides the view and records the stay
        // time through performHide.
        if (isInGame) {
            activityRef.get().finish();
        } else {
            performHide();
        }
    }

    /**
     * Detail page internal rendering
     */
    public final void initContentView() {
        contentView.refreshConfig();
    }

    /**
     * Detail page right side
     */
    public final void initDetailPanel() {
        // The side bar manager wraps the sidebar sub-binding; applyLayout is then run on the
        // content manager.
        detailPanel = new EshopSideBarUiManager(binding.sidebar);
        contentView.applyLayout();
    }

    /**
     * Registers the event bus subscriptions
     */
    public final void initSubscriptions() {
        // Only the home-refresh bus is registered here; the reward bus is registered only through
        // subscribeRewardResult.
        subscribeHomeRefresh();
    }


    /**
     * Show detail page (full screen).
     *
     * @param goodsId  commodity goodsId
     * @param moduleId product module id
     * @param anchor   trigger view used for transition animation (can be null)
     */
    public void openDetail(String goodsId, String moduleId, View anchor) {
        // No network environment, toast prompt and return directly
        if (!NetUtil.isNetActive()) {
            // When offline the page returns before any state changes, so a page that is already
            // showing keeps its content.
            ToastUtil.showToastShort(R.string.eshop_retry_net);
            return;
        }
        // The close button is enabled one second later
        enableCloseDelayed();

        // Resets the flags of the previous opening so that the finishing state and the showing
        // state describe the new page.
        isShowing = true;
        isFinishing = false;

        // Empties and hides the full-screen container so that nothing from the earlier page shows
        // over the new one.
        binding.rlFullScreenView.removeAllViews();
        binding.rlFullScreenView.setVisibility(View.GONE);

        this.moduleId = moduleId;
        this.goodsId = goodsId;

        // Show detail page container
        binding.root.setVisibility(View.VISIBLE);
        // Makes the container visible again after performHide set it to GONE; the entry animation
        // then drives alpha from 0 to 1.
        binding.root.setAlpha(1f);
        SharjahEventManager.get().updateSource("7"); // Source: Detail Page

        // Load data -> bind main views
        loadProductDetail(this.moduleId, goodsId);

        // Start entry animation
        playEnterAnimation(anchor);
    }

    /**
     * Show detail page without transition animation
     *
     * @param goodsId         Product Goods ID
     * @param moduleId        Product Module ID
     * @param clearDataOnExit clear the shop data on release
     * @param forceRefresh    force refresh flag
     */
    public void openDetailSimple(String goodsId, String moduleId, boolean clearDataOnExit, boolean forceRefresh,
                                 String btnName) {
        // Unlike openDetail, this skips the close delay, the container reset, the source update
        // and the entry animation. It relies on loadProductDetail's own network check.
        this.moduleId = moduleId;
        this.goodsId = goodsId;
        this.clearDataOnExit = clearDataOnExit;
        this.forceRefresh = forceRefresh;
        this.isShowing = true;
        loadProductDetail(this.moduleId, this.goodsId);
    }

    /**
     * Alpha is set to 0 at once so the row stays hidden during the start delay; the animator then
     * fades it from 0 to 1 over the given duration.
     */
    public ObjectAnimator createThirdInfoRowFadeIn(long startDelay, long duration) {
        binding.sidebar.rewardTipsLayout.setAlpha(0f);
        ObjectAnimator anim = ObjectAnimator.ofFloat(binding.sidebar.rewardTipsLayout, "alpha",
            new float[] {0f, 1f});
        anim.setDuration(duration);
        anim.setStartDelay(startDelay);
        return anim;
    }

    /**
     * Fades in the goods tips row; the caller passes the delay from its running total, so rows
     * appear one after another.
     */
    public ObjectAnimator createSecondInfoRowFadeIn(long startDelay, long duration) {
        binding.sidebar.goodsTipsText.setAlpha(0f);
        ObjectAnimator anim = ObjectAnimator.ofFloat(binding.sidebar.goodsTipsText, "alpha",
            new float[] {0f, 1f});
        anim.setDuration(duration);
        anim.setStartDelay(startDelay);
        return anim;
    }

    /**
     * The productState parameter, not the field, is what the side bar receives. A null product
     * closes the page, by finishing the Activity in Activity mode or by hiding the root in overlay
     * mode.
     */
    public final void bindProductDetail(int productState, ProductDetailBean product, EshopPayDataBean payData) {
        if (product == null) {
            if (isInGame) {
                activityRef.get().finish();
            } else {
                binding.root.setVisibility(View.GONE);
            }
            return;
        }
        // Detail page show event
        EshopAioManager.recordDetailShow(product.getGoodsName() + "/" + product.getGoodsID());
        this.productDetail = product;
        contentView.bindProduct(product);
        detailPanel.bindSideBar(productState, product, payData);
        // The bottom view's source label is set before updateView so the refreshed view uses it.
        binding.bottomView.setFrom("详情");
        binding.bottomView.updateView();
    }

    /**
     * Resumes the content and refreshes the purchase state
     */
    public void resume() {
        // Resumes the content first, then asks ShopManager to refresh this goods' data while the
        // page is showing and payData exists.
        contentView.resume();
        // Refresh purchase state on resume
        if (payData != null && isShowingState()) {
            ShopManager.INSTANCE.refreshData(payData.getRxGoodsId());
        }
    }

    /**
     * Release resources and subscriptions.
     */
    public void release() {
        // The whole release runs in one try block, so an exception in any step is printed and the
        // remaining steps are skipped.
        try {
            // Detail page stay duration analytics
            if (activityRef != null && activityRef.get() != null && productDetail != null && isShowingState()) {
                SharjahEventManager.get()
                    .recordStayTime(stayStartTime, "商城详情页", String.valueOf(productDetail.getGoodsID()), productDetail.getGoodsName());
                SharjahEventManager.get().updateSource(""); // Reset Source
            }
            // Resetting the start time marks that no stay is being timed.
            stayStartTime = 0;
            contentView.release();
            if (this.clearDataOnExit) {
                ShopManager.INSTANCE.clearData();
            }
            if (this.activityRef != null) {
                // After clear, activityRef.get() returns null.
                this.activityRef.clear();
            }
            // Unsubscribes both bus listeners and sets them to null, so a later subscribe call
            // would register them again.
            if (this.homeRefreshSubscription != null) {
                this.homeRefreshSubscription.unsubscribe();
                this.homeRefreshSubscription = null;
            }
            if (this.rewardSubscription != null) {
                this.rewardSubscription.unsubscribe();
                this.rewardSubscription = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean handleBack() {
        // Back is handled only while the detail root is visible. Returning false leaves the back
        // press to the caller, both when the page is hidden and during the one-second close lock.
        if (binding.root.getVisibility() == View.VISIBLE) {
            if (!canClose) {
                return false;
            }
            if (productDetail != null) {
                // Button Click Analytics: Close
                SharjahEventManager.get().recordDetailClickFeedback(SharjahEvent.CREATE.detailClickFeedback(String.valueOf(productDetail.getGoodsID()),
                    productDetail.getGoodsName(), "关闭页面"));
                EshopAioManager.recordBtnClick(productDetail.getGoodsID() + "/" + productDetail.getGoodsName(), "关闭页面");
            }
            // Unlike onCloseClick, back always hides the overlay, even in Activity mode.
            performHide();
            return true;
        }
        return false;
    }

    /**
     * Pauses or resumes the content video
     */
    public void setContentLoading(boolean loading) {
        // true pauses the content video and false resumes it.
        contentView.setVideoPaused(loading);
    }

    // ===================== Private Utility Methods =====================

    /**
     * Set corner radius
     */
    public void setContentBounds(int videoLeft, int videoTop, int videoRight, int videoBottom) {
        // Passes the four edges through to the content manager's applyCornerRadius.
        contentView.applyCornerRadius(videoLeft, videoTop, videoRight, videoBottom);
    }

    /**
     * Loads the product data and renders the page; shows the error view on failure
     */
    public void loadProductDetail(String moduleId, String goodsId) {
        //Network detection
        if (!NetUtil.isNetActive()) {
            // Offline: shows a toast, hides any spinner and shows the error view with its retry
            // button, and starts no load.
            ToastUtil.showToastShort(R.string.eshop_retry_net);
            if (loadingView != null) {
                loadingView.hideLoading();
            }
            binding.layoutError.showNetworkError();
            return;
        }

        // Spinner only in Activity mode, the only mode where loadingView is attached.
        if (isInGame) {
            if (loadingView != null) {
                loadingView.showLoading();

            }
        }
        // Hides any earlier error view before the new request starts.
        binding.layoutError.setVisibility(View.GONE);


        // The stay timer starts when the load is requested, so the recorded stay includes the
        // loading time.
        stayStartTime = System.currentTimeMillis();
        GoodsDataManager.LoadCallback callback = new GoodsDataManager.LoadCallback() {
            @Override
            public void onSuccess() {
                // Both callbacks post their handling to the UI thread because they change views.
                HandlerUtil.runOnUiThread(() -> handleSuccess(moduleId, goodsId));
            }

            @Override
            public void onFail() {
                HandlerUtil.runOnUiThread(() -> handleFail(moduleId, goodsId));
            }

            private void handleSuccess(String moduleId, String goodsId) {
                // Looks up the product by module and goods id in the data the shared
                // GoodsDataManager has just loaded.
                ProductDetailBean product = GoodsDataManager.sharedInstance.findProduct(moduleId, goodsId);
                if (loadingView != null) {
                    loadingView.hideLoading();
                }
                // A product that is missing from a successful load shows the same error view as a
                // network failure, so retry is still offered.
                if (product == null) {
                    EshopLogUtil.e(TAG, "矩阵商城详情页数据加载失败 moduleId: " + moduleId
                        + " goodsId: " + goodsId
                    );
                    // Product not found for this module, show error UI
                    binding.layoutError.showNetworkError();
                    return;
                }
                EshopLogUtil.e(TAG, "矩阵商城详情页数据加载成功 moduleId: " + moduleId
                    + " goodsId: " + goodsId
                );
                // Assemble data -> bind views
                EshopDetailUiManager.this.productDetail = product;
                // goodsId takes the product's own id, which the bus filter, retries and payData
                // lookups use from now on.
                EshopDetailUiManager.this.goodsId = String.valueOf(product.getGoodsID());

                // payData is rebuilt for this product before refreshState, which computes
                // productState from it and binds the views; trackDetailShow runs after, so it sees
                // the current state.
                EshopDetailUiManager.this.payData = PayDataCreatorFactory.getInstance().create().getPayDataByGoodsId(String.valueOf(product.getGoodsID()));
                refreshState();
                // Record business detail show
                trackDetailShow();
            }

            private void handleFail(String moduleId, String goodsId) {
                EshopLogUtil.e(TAG, "矩阵商城详情页数据加载失败 moduleId: " + moduleId
                    + " goodsId: " + goodsId
                );

                if (loadingView != null) {
                    loadingView.hideLoading();
                }
                binding.layoutError.showNetworkError();
            }
        };
        // International builds load from the cached product data; other builds call
        // loadProductData.
        if (ShopManager.INSTANCE.isInternationalApp()) {
            GoodsDataManager.sharedInstance.loadProductDataCached(callback);
        } else {
            GoodsDataManager.sharedInstance.loadProductData(callback);
        }
    }

    /**
     * Records the detail show and detail enter events.
     */
    public final void trackDetailShow() {
        // No analytics before a product has loaded.
        if (productDetail == null) {
            return;
        }

        // Get Button Status
        String btn1 = null;
        String btn2 = null;
        // btn1 is the reward-area label and btn2 the pay-button label. For example, state 6 with
        // strategy state 2 gives btn1 "免费解锁" and btn2 "购买按钮", and states 0 and 5 leave both null.
        switch (productState) {
            case 1: // Limited free
                btn1 = "限时免费";
                break;
            case 2: // VIP
                btn1 = "立即前往";
                break;
            case 3: // In-app purchase
                btn1 = "立即前往";
                break;
            case 4: // Purchase
                btn2 = "购买按钮";
                break;
            case 6: // Free trial
                btn2 = "购买按钮";
                int freeTryState = FreeTryManager.getInstance().createStrategy(String.valueOf(productDetail.getGoodsID())).getState();
                if (freeTryState == 1 || freeTryState == 2) {
                    btn1 = "免费解锁";
                } else if (freeTryState == 3) {
                    btn1 = "道具试玩";
                }
                break;
        }

        //Page Name
        String pageName = (isInGame && !TextUtils.isEmpty(moduleId)) ? "游戏入口" : "商城首页";

        //Record enter page
        SharjahEvent detailShow = SharjahEvent.CREATE.detailShow(String.valueOf(productDetail.getGoodsID()),
            productDetail.getGoodsName(), btn1, btn2);
        SharjahEventManager.get().recordDetailShow(pageName, detailShow);

        //Record enter detail
        SharjahEvent detailEnter = SharjahEvent.CREATE.detailShow(String.valueOf(productDetail.getGoodsID()),
            productDetail.getGoodsName(), null, null);
        SharjahEventManager.get().recordDetailEnter(detailEnter);
    }

    /**
     * Record detail page button click with productId, productName, goodState.
     *
     * @param btnName   Button name
     * @param goodState Goods state (optional, pass empty string to omit)
     */
    public final void recordButtonClick(String btnName, String goodState) {
        if (productDetail == null) {
            return;
        }
        // Records the click to the AIO analytics with a "name/id" key, then to the Sharjah
        // analytics with a parameter map.
        EshopAioManager.recordBtnClick(productDetail.getGoodsName() + "/" + productDetail.getGoodsID(), btnName);
        // goodState is left out of the map when it is empty or null, as the reward handler's empty
        // second argument shows.
        HashMap<String, String> map = new HashMap<>(3);
        map.put("productId", String.valueOf(productDetail.getGoodsID()));
        map.put("productName", productDetail.getGoodsName());
        if (!TextUtils.isEmpty(goodState)) {
            map.put("goodState", goodState);
        }
        SharjahEventManager.get().recordDetailClick(new String[] {btnName}, map);
    }

    /**
     * Create fourth info row fade in animation
     */
    public ObjectAnimator createFourthInfoRowFadeIn(long startDelay, long duration) {
        // Fades in the reward row; alpha is zeroed now so the row is hidden until its delay has
        // passed.
        binding.sidebar.rewardLayout.setAlpha(0f);
        ObjectAnimator anim = ObjectAnimator.ofFloat(binding.sidebar.rewardLayout, "alpha",
            new float[] {0f, 1f});
        anim.setDuration(duration);
        anim.setStartDelay(startDelay);
        return anim;
    }


    /**
     * Fades in the content text row, the first row in the stagger.
     */
    public ObjectAnimator createFirstInfoRowFadeIn(long startDelay, long duration) {
        binding.sidebar.contentText.setAlpha(0f);
        ObjectAnimator anim = ObjectAnimator.ofFloat(binding.sidebar.contentText, "alpha",
            new float[] {0f, 1f});
        anim.setDuration(duration);
        anim.setStartDelay(startDelay);
        return anim;
    }

    // ===================== Entry/Exit Animations =====================

    public ObjectAnimator createPanelScaleAnimator(long startDelay) {
        // Hides the bottom view first; an animator is returned only if bottomView.isVisible() then
        // reports true. The caller skips a null.
        binding.bottomView.setVisibility(View.GONE);
        if (!binding.bottomView.isVisible()) {
            return null;
        }
        // The pivot is 204 times the value returned by getScale().
        binding.bottomView.setPivotY(204 * com.superdo.magina.autolayout.AutoLayout.getScale());
        ObjectAnimator anim = ObjectAnimator.ofFloat(binding.bottomView, "scaleY",
            new float[] {0f, 1f});
        // The overshoot makes the scale pass 1 before it settles, over 500ms.
        anim.setInterpolator(new OvershootInterpolator());
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The view becomes visible only when the delayed scale starts, so it does not show
                // at full size during the delay.
                binding.bottomView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        anim.setStartDelay(startDelay);
        anim.setDuration(500);
        return anim;
    }

    public final void playEnterAnimation(View anchor) {
        int startLeft = 0;
        int startTop = 0;
        // With no anchor both offsets stay 0, so the page grows in place without sliding.
        if (anchor != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // Example: getScreenWidth() returns 1920, anchor x is 1500, width 200 → startLeft 220, so the
            // root starts at translationX -220 and moves to 0.
            startLeft = com.superdo.magina.autolayout.AutoLayout.getScreenWidth() - (location[0] + anchor.getWidth());
            // The root starts shifted down by the anchor's screen y and slides up to 0.
            startTop = location[1];
        }


        // Duration shared by the container's grow, fade and slide, which all run at once.
        long duration = 300;

        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(binding.root, "alpha", new float[] {0f, 1f});
        alphaIn.setDuration(duration);

        // Translation is set at once so the first frame is already at the start position before
        // the animators run.
        binding.root.setTranslationX(-startLeft);
        binding.root.setTranslationY(startTop);
        ObjectAnimator translationCY = ObjectAnimator.ofFloat(binding.root, "translationY", startTop, 0);
        translationCY.setDuration(duration);
        ObjectAnimator translationCX = ObjectAnimator.ofFloat(binding.root, "translationX", -startLeft, 0);
        translationCX.setDuration(duration);

        // Size grows linearly from startSize to getScreenHeight() by getScreenWidth(). Example: startSize 300,
        // screenH 1080 → height 690 at progress 0.5.
        final int startSize = (int) (300 * com.superdo.magina.autolayout.AutoLayout.getScale());
        // Grow width/height from startSize to the screen size
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.root.getLayoutParams();
        // The root starts as a startSize square and grows to the full screen size.
        lp.width = startSize;
        lp.height = startSize;
        binding.root.requestLayout();

        final int screenH = com.superdo.magina.autolayout.AutoLayout.getScreenHeight();
        final int screenW = com.superdo.magina.autolayout.AutoLayout.getScreenWidth();

        ValueAnimator scaleUp = ValueAnimator.ofFloat(0f, 1f);
        scaleUp.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.root.getLayoutParams();
                // Each frame interpolates both sides from startSize to the screen size and
                // reapplies the layout params.
                lp.height = (int) (startSize + (screenH - startSize) * progress);
                lp.width = (int) (startSize + (screenW - startSize) * progress);
                binding.root.setLayoutParams(lp);
                binding.root.requestLayout();
            }
        });
        scaleUp.setDuration(duration);


        ArrayList<Animator> animatorList = new ArrayList<>();
        AnimatorSet animatorSet = new AnimatorSet();
        animatorList.add(scaleUp);
        animatorList.add(alphaIn);
        animatorList.add(translationCY);
        animatorList.add(translationCX);

        // The title and price fade in after a 300ms delay, once the 300ms container animation has
        // finished.
        binding.sidebar.titleText.setAlpha(0f);
        ObjectAnimator titleFadeIn = ObjectAnimator.ofFloat(binding.sidebar.titleText, "alpha",
            new float[] {0f, 1f});
        titleFadeIn.setDuration(200);
        titleFadeIn.setStartDelay(300);

        binding.sidebar.payLayout.setAlpha(0f);
        ObjectAnimator priceFadeIn = ObjectAnimator.ofFloat(binding.sidebar.payLayout, "alpha",
            new float[] {0f, 1f});
        priceFadeIn.setStartDelay(300);
        priceFadeIn.setDuration(300);

        animatorList.add(titleFadeIn);
        animatorList.add(priceFadeIn);

        // Each visible info row adds 300ms. For example, with only the content and reward rows
        // visible, the content row starts at 600, the reward row at 900 and the bottom panel at
        // 1200.
        long accumulatedDelay = 300;
        if (binding.sidebar.contentText.getVisibility() == View.VISIBLE) {
            accumulatedDelay += 300;
            ObjectAnimator firstFadeIn = createFirstInfoRowFadeIn(accumulatedDelay, 300);
            animatorList.add(firstFadeIn);
        }
        
        if (binding.sidebar.goodsTipsText.getVisibility() == View.VISIBLE) {
            accumulatedDelay += 300;
            ObjectAnimator secondFadeIn = createSecondInfoRowFadeIn(accumulatedDelay, 300);
            animatorList.add(secondFadeIn);
        }
        if (binding.sidebar.rewardTipsLayout.getVisibility() == View.VISIBLE) {
            accumulatedDelay += 300;
            ObjectAnimator thirdFadeIn = createThirdInfoRowFadeIn(accumulatedDelay, 300);
            animatorList.add(thirdFadeIn);
        }
        if (binding.sidebar.rewardLayout.getVisibility() == View.VISIBLE) {
            accumulatedDelay += 300;
            ObjectAnimator fourthFadeIn = createFourthInfoRowFadeIn(accumulatedDelay, 300);
            animatorList.add(fourthFadeIn);
        }
        accumulatedDelay += 300;
        ObjectAnimator panelScaleAnimator = createPanelScaleAnimator(accumulatedDelay);
        if (panelScaleAnimator != null) {
            animatorList.add(panelScaleAnimator);
        }

        // All animators start together and are staggered only by their own start delays.
        animatorSet.playTogether(animatorList);
        animatorSet.start();
    }

    /**
     * Hides the detail overlay, releases the content and records the stay time.
     */
    public final void performHide() {
        // Business state update
        isShowing = false;
        // Resumes the video before releasing the content, so no paused state is carried into the
        // next opening.
        contentView.setVideoPaused(false);
        contentView.release();
        // Clears the list's child views so the next product does not show the old rows.
        binding.recyclerView.removeAllViews();
        binding.root.setVisibility(View.GONE);
        try {
            // With no product loaded the stay time is still recorded, with empty id and name.
            if (productDetail != null) { // Detail page stay duration analytics
                SharjahEventManager.get()
                    .recordStayTime(stayStartTime, "商城详情页", String.valueOf(productDetail.getGoodsID()), productDetail.getGoodsName());
            } else {
                SharjahEventManager.get().recordStayTime(stayStartTime, "商城详情页", "", "");
            }
        } catch (Exception e) {
            EshopLogUtil.e("performHide", "recordStayTime error");
            e.printStackTrace();
        }
        // Reset so a later release does not use a stale start time.
        stayStartTime = 0;
        SharjahEventManager.get().updateSource(""); // Reset Source
    }

    /**
     * Disables the close button and enables it again after 1000ms.
     */
    public final void enableCloseDelayed() {
        // Each call locks closing and posts a new task. Earlier tasks are not cancelled, so calls
        // 500ms apart unlock closing 1000ms after the first call.
        canClose = false;
        HandlerUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                canClose = true;
            }
        }, 1000);
    }

    /**
     * Passes the unlock request to the shop callback.
     *
     * @param unlockType type
     * @return true if a callback was present
     */
    public final boolean performUnlock(int unlockType) {
        // Without a shop callback this returns false and records nothing; the callers finish the
        // page only on true.
        ShopCallback callback = ShopManager.INSTANCE.getCallback();
        if (callback == null) {
            return false;
        }

        // Fills in moduleId before the shop callback is called.
        ensureModuleId();

        // Uses productDetail without a null check, so callers must only call this after a product
        // has loaded.
        callback.gameCallback(EshopUnlockBean.createByGoodsId(unlockType, String.valueOf(productDetail.getGoodsID())));

        // Button Click Analytics: Detail page unlock
        SharjahEventManager.get().recordDetailClickFeedback(SharjahEvent.CREATE.detailClickFeedback(String.valueOf(productDetail.getGoodsID()),
            productDetail.getGoodsName(), "跳转成功"));
        return true;
    }

    /**
     * Fills moduleId only when it is empty, using the first id in the product's module list. For
     * example, with an empty moduleId and the list ["a", "b"], moduleId becomes "a".
     */
    public final void ensureModuleId() {
        // User may only enter detail page via goodsId. Complete moduleId info before calling back business side.
        if (TextUtils.isEmpty(moduleId) && productDetail != null && productDetail.getModuleIDList() != null && !productDetail.getModuleIDList().isEmpty()) {
            moduleId = productDetail.getModuleIDList().get(0);
        }
    }

    /**
     * Free trial jump callback: on success records the event and finishes the Activity.
     */
    private Void onJumpResult(Boolean result) {
        // A false result leaves the page open. The method returns Void, as the callback passed to
        // checkFreeTry expects.
        if (result) {
            isFinishing = true;
            SharjahEvent detailClickFeedback = SharjahEvent.CREATE.detailClickFeedback(String.valueOf(productDetail.getGoodsID()), productDetail.getGoodsName(), "跳转成功");
            SharjahEventManager.get().recordDetailClickFeedback(detailClickFeedback);
            activityRef.get().finish();
        }
        return null;
    }


    /**
     * Wrapper: Update purchase button state and bind product data.
     */
    public final void refreshState() {
        // The finally block runs even when getPayType throws, so the views are still bound, with
        // state 0.
        try {
            // Without callback or module list the pay type stays 0
            if (ShopManager.INSTANCE.getCallback() != null && productDetail != null && productDetail.getModuleIDList() != null) {
                // The pay type is computed only when a shop callback and the product's module list
                // are present, because unlocks need both.
                productState = EshopPayManager.getInstance().getPayType(payData);
            } else {
                productState = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            productState = 0;
        } finally {
            if (productDetail != null) {
                // Button state and full product binding both use the same freshly computed state.
                detailPanel.updateButtonState(productState, productDetail);
                bindProductDetail(productState, productDetail, payData);
            }
        }
    }

    /**
     * Whether a reward result was granted.
     */
    public boolean isRewardGrantedState() {
        return rewardGranted;
    }

    public boolean isShowingState() {
        return isShowing;
    }

    public boolean isPaid() {
        // Without pay data the goods count as not paid; only pay state 3 returns true.
        if (payData == null) {
            return false;
        }
        return payData.getPayState() == 3;
    }

    /**
     * True after a successful unlock or jump has started finishing the Activity; openDetail resets
     * it to false.
     */
    public boolean isFinishingState() {
        return isFinishing;
    }
}
