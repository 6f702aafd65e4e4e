/*
 * Shows transaction records passed in the launching intent as a JSON map rather than fetched from
 * a server. onCreate runs initView first to set up the list and adapter, then loadRecords checks
 * the network, parses the "json" extra into one GoodsOrderBean per map key, and hands the result
 * to showRecords, which fills the adapter or shows the empty state. The loading indicator stays up
 * for at least 800 ms from the start of loadRecords. Any failure switches to the network error
 * view, whose retry runs loadRecords again.
 */
package com.ralbetec.jalnoren.eshop.page.record

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.baseservice.template.BaseActivity
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.databinding.ActivityTransactionRecordsBinding
import com.ralbetec.jalnoren.eshop.page.record.adapter.BaseAdapter
import com.ralbetec.jalnoren.eshop.page.record.adapter.BaseViewHolder
import com.ralbetec.jalnoren.eshop.page.record.bean.GoodsOrderBean
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundShadowView
import com.ralbetec.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.utils.ToastUtil
import com.superdo.magina.autolayout.util.AutoLayoutUtil
import com.superdo.magina.autolayout.widget.AutoLinearLayout
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * 交易记录
 */
class TransactionRecordsActivity : BaseActivity() {

    lateinit var binding: ActivityTransactionRecordsBinding
    lateinit var mAdapter: BaseAdapter<GoodsOrderBean>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTransactionRecordsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initView must run first because showRecords uses mAdapter, a lateinit property that is
        // assigned there.
        initView()
        loadRecords()
    }

    override fun onNotchUpdate(left: Int, top: Int, right: Int, bottom: Int) {
        super.onNotchUpdate(left, top, right, bottom)
        // Shifts the title background by the left inset so that it clears a notch on the left
        // edge.
        binding.titleBackground.translationX = left.toFloat()
    }

    fun loadRecords() {
        // Even though the records come from the intent, having no connection ends in the network
        // error view with loading hidden.
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort(R.string.eshop_retry_net)
            binding.layoutLoading.hideLoading()
            binding.layoutError.showNetworkError()
            return
        }
        // This start time is passed to showRecords to work out how much longer the loading
        // indicator must stay visible.
        val currentTimeMillis = System.currentTimeMillis()
        binding.layoutLoading.showLoading()
        binding.layoutError.setVisibility(View.GONE)
        try {
            val json = intent.getStringExtra("json")
            val isFromPc = intent.getBooleanExtra("isFromPc", false)
            val goodsOrders = mutableListOf<GoodsOrderBean>()
            if (!json.isNullOrBlank()) {
                // The extra must be an object that maps names to lists of strings. For example,
                // {"A":["1","2"]} becomes GoodsOrderBean("A", ["1","2"]).
                val mapType = object : TypeToken<Map<String, List<String>>>() {}.type
                val orderMap = Gson().fromJson<Map<String, List<String>>>(json, mapType)
                for ((key, value) in orderMap) {
                    goodsOrders.add(GoodsOrderBean(key, value))
                }
            }
            if (isFromPc) {
                applyPcStyle()
            }
            showRecords(goodsOrders, currentTimeMillis)
        } catch (e: Exception) {
            e.printStackTrace()
            binding.layoutLoading.hideLoading()
            binding.layoutError.showNetworkError()
        }
    }

    fun applyPcStyle() {
        try {
            binding.buttonClose.setBackgroundColor(Color.parseColor("#27B1F1"))
            binding.layoutError.applyPcStyle()
        } catch (ignore: Exception) {
        }
    }

    /**
     * If 300 ms have passed since loading began, the delay is 500 ms. If 800 ms or more have
     * passed, the delay is zero or negative and the indicator is hidden on the next pass of the
     * message queue.
     */
    fun showRecords(goodsOrders: MutableList<GoodsOrderBean>, currentTimeMillis: Long) {
        try {
            // An absent or blank extra leaves this list empty, so the empty state is shown instead
            // of rows.
            if (goodsOrders.isEmpty()) {
                binding.layoutError.showEmpty()
            } else {
                mAdapter.setData(goodsOrders)
            }
            // loading 动画最少保持 0.8 秒
            val outTime = 800L - (System.currentTimeMillis() - currentTimeMillis)
            // 隐藏加载提示
            binding.layoutLoading.postDelayed({
                // 隐藏加载提示
                binding.layoutLoading.hideLoading()
            }, outTime)
        } catch (e: Exception) {
            e.printStackTrace()
            binding.layoutLoading.hideLoading()
            binding.layoutError.showNetworkError()
        }
    }

    override fun registerOrientationEventListener(): Boolean {
        return true
    }

    override fun initView() {
        AutoLayoutUtil.setPadding(binding.goodsList, 0.0F, 40.0F, 0.0F, 40.0F)
        if (ShopManager.isInternationalApp()) {
            binding.buttonClose.setBackgroundResource(R.drawable.eshop_shape_title)
        }
        binding.goodsList.layoutManager = LinearLayoutManager(this)
        // Each row binds only the order name; goodsId is not displayed.
        mAdapter = object : BaseAdapter<GoodsOrderBean>(R.layout.layout_transaction_records) {
            override fun convert(holder: BaseViewHolder, item: GoodsOrderBean) {

                holder.itemView.findViewById<AutoTextView>(R.id.goods_name).text = item.name

                // 让阴影视图的高度与内容区域一致
                holder.itemView.findViewById<AutoLinearLayout>(R.id.content_box).post {
                    // This runs inside post, after layout, so content_box already has a measured
                    // height to copy onto the shadow view.
                    val shadowView = holder.itemView.findViewById<AutoRoundShadowView>(R.id.roundShadowView)
                    val shadowViewParams = shadowView.layoutParams
                    shadowViewParams.height = holder.itemView.findViewById<AutoLinearLayout>(R.id.content_box).height
                    shadowView.layoutParams = shadowViewParams
                }
            }
        }
        binding.goodsList.setAdapter(mAdapter)

        // Retry reads the same intent extra again, so it only changes the outcome when the earlier
        // failure came from the network check.
        binding.layoutError.setOnRetry {
            loadRecords()
        }
        // Tapping the title background closes the screen.
        binding.titleBackground.setOnClickListener {
            finish()
        }
    }
}
