/*
 * Runs the goods screen of scan-code purchase: it binds the goods list, recomputes totals when
 * counts change, submits the cart as an order, and loads shopping-bag goods into the shared
 * scanned-goods list. Results come back through the model listener built in initModel, which
 * routes query results (requestType 0) and order results (requestType 1). Clearing the goods sends
 * one query per configured bag code; each answer or query failure raises
 * requestedShoppingBagCount, and when it reaches shoppingBagCount the loading view is dismissed
 * and the input cleared. The two counters and shoppingBagTempList are shared by these calls and
 * are reset by clearGoods and release.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goods711

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zendavex.mobile.R
import com.zendavex.mobile.comm.core.GEApplication
import com.zendavex.mobile.common.account.config.AppConfigManager
import com.zendavex.mobile.feature.scan.goods.local.storage.cache.GoodsCacheManager
import com.zendavex.mobile.webview.WebViewActivity
import com.zendavex.mobile.xversion.data.bean.CreateScannedGoodsOrderBean
import com.zendavex.mobile.xversion.data.bean.QueryScannedGoodsDataBean
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.bean.LocalScannedGoodsInfo
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.bean.SCPGoodsNetworkParamsInfo
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.bean.ShoppingBagInfo
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container.ScanCodePurchaseContainerActivity
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container.ScanCodePurchaseContainerViewModel
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container.ScanCodePurchaseGoodsAdapter
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.dao.query.ScanCodeQueryParamsInfo
import com.zalteren.agile.data.bean.ErrorInfo
import com.zalteren.agile.feature.json.JsonManagerProvider
import com.zalteren.agile.util.SharedPreferencesUtils

/**
 * 功能：扫码购物商品Presenter
 */
class ScanCodePurchaseGoodsPresenter : ScanCodePurchaseGoodsContract.Presenter<ScanCodePurchaseGoodsContract.View<*>
        , ScanCodePurchaseGoodsContract.Model<*>>() {

    /**
     * Placeholder entries, one per requested bag code, waiting for their query result; null until
     * parseShoppingBag runs while an activity is available.
     */
    private var shoppingBagTempList: MutableList<LocalScannedGoodsInfo>? = null
    /**
     * Number of bag-code queries expected in the current round, summed over every matching bag
     * config.
     */
    private var shoppingBagCount = 0
    /**
     * Number of bag-code queries answered so far, counting both results and requestType 0
     * failures.
     */
    private var requestedShoppingBagCount = 0

    override fun initModel(): ScanCodePurchaseGoodsContract.Model<*> {
        return ScanCodePurchaseGoodsModel(object : ScanCodePurchaseGoodsContract.Listener {
            // The status view is dismissed in every case; a null bean does nothing more, and an
            // empty pay_url only shows a toast.
            override fun onOrderCreated(createScannedGoodsOrderBean: CreateScannedGoodsOrderBean?) {
                dismissStatusView()
                if (createScannedGoodsOrderBean != null) {
                    if (createScannedGoodsOrderBean.pay_url.isNullOrEmpty()) {
                        showToast(R.string.error_create_scanned_goods_order)
                    } else {
                        // No navigation happens if the view or its context is already gone.
                        mViewRef.get()?.currentContext?.let {
                            val intent = Intent().apply {
                                putExtra("url", createScannedGoodsOrderBean.pay_url)
                                putExtra(WebViewActivity.IS_FROM_SCAN_CODE_SHOPPING_KEY, true)
                                setClass(it, WebViewActivity::class.java)
                            }
                            it.startActivity(intent)
                        }
                    }
                }
            }

            override fun onQueryGoodsResult(bean: QueryScannedGoodsDataBean?) {
                handleShoppingBagGoods(bean)

                // The counter is raised after the result is merged, so the last bag is in the list
                // before loading ends; with codes "A;B" the count is 2, and the second answer
                // makes 2 >= 2.
                requestedShoppingBagCount++
                if (requestedShoppingBagCount >= shoppingBagCount) {
                    dismissStatusView()

                    mViewRef.get()?.clearInput()
                }
            }

            override fun onFailure(errorInfo: ErrorInfo) {
                when (errorInfo.requestType) {
                    // A failed bag query still counts as answered, so one bad code cannot keep the
                    // loading view up forever.
                    0 -> {
                        requestedShoppingBagCount++
                        if (requestedShoppingBagCount >= shoppingBagCount) {
                            dismissStatusView()

                            mViewRef.get()?.clearInput()
                        }
                    }
                    // Order-creation failure: show the error and end loading; the bag counters are
                    // untouched.
                    1 -> {
                        showToastAndDismissStatusView(errorInfo)
                    }

                }
            }

        })
    }

    /**
     * Puts a 14dp-square clear icon left of the title; setBounds is needed because
     * setCompoundDrawables draws with the drawable's existing bounds.
     */
    override fun bindTitleView(titleView: AppCompatTextView?) {
        mViewRef.get()?.currentContext?.resources?.let {
            val drawable = it.getDrawable(R.drawable.clear_icon, null)
            drawable.setBounds(0, 0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
                    , 14f, it.displayMetrics).toInt(), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f
                    , it.displayMetrics).toInt())
            titleView?.setCompoundDrawables(drawable, null, null, null)
        }
    }

    /**
     * Nothing is bound if the view's context is missing, but totals are still refreshed below.
     */
    override fun bindGoodsList(rvGoods: RecyclerView?, goodsList: MutableList<ScanCodePurchaseGoodsAdapter.GoodsItem>?) {
        rvGoods?.let {
            var currentContext: Context? = null
            val view = mViewRef.get()
            if (view != null) {
                currentContext = view.currentContext
            }
            currentContext?.let {
                rvGoods.layoutManager = LinearLayoutManager(it)
                GoodsCacheManager.INSTANCE.configRecyclerView(rvGoods)
                // The row layout depends on isMarket, so both screen variants share this adapter.
                val layoutId: Int =
                        if (ScanCodePurchaseContainerActivity.Companion.isMarket()) R.layout.item_scan_code_purchase_goods else R.layout.item_scan_code_711_goods
                // A null goods list becomes an empty list, so the adapter always has a list to
                // show.
                val adapter = ScanCodePurchaseGoodsAdapter(layoutId, goodsList
                        ?: arrayListOf(), 1, object : ScanCodePurchaseGoodsAdapter.ItemClickListener {
                    // Runs after an item's count changes: totals are recomputed from the whole
                    // list, and the item is passed to the view only when it reports needsNotify.
                    override fun onGoodsChanged(goodsItemList: MutableList<ScanCodePurchaseGoodsAdapter.GoodsItem>?, goodsItem: ScanCodePurchaseGoodsAdapter.GoodsItem?) {
                        updateGoodsItems(goodsItemList)
                        if (goodsItem != null && goodsItem.needsNotify()) {
                            val view1 = mViewRef.get()
                            if (view1 != null) {
                                view1.addGoodsItem(goodsItem)
                            }
                        }
                    }
                }).apply {
                    setEmptyView(R.layout.layout_scan_code_purchase_goods_empty, rvGoods)
                }
                // Only the increase and reduce buttons change counts; clicks on other child views
                // are ignored.
                adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                    override fun onItemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                        when (view.id) {
                            R.id.iv_scan_code_purchase_goods_increase -> {
                                adapter.increaseGoodsCount(position)
                            }
                            R.id.iv_scan_code_purchase_goods_reduce -> {
                                adapter.reduceGoodsCount(position)
                            }
                            else -> {

                            }
                        }
                    }
                })
                rvGoods.adapter = adapter
            }
            // Runs whenever rvGoods is non-null, even when no adapter could be set up.
            updateGoodsItems(goodsList)
        }
    }

    /**
     * Totals are built by GoodsCacheManager; each invalid item it reports is removed from the view
     * and sets haveInvalidGoods.
     */
    override fun updateGoodsItems(goodsList: MutableList<ScanCodePurchaseGoodsAdapter.GoodsItem>?) {
        var haveInvalidGoods = false
        val goodsItemList: MutableList<ScanCodePurchaseGoodsAdapter.GoodsItem>? = goodsList
        val view = mViewRef.get()
        if (view != null) {
            val goodsCacheManager = GoodsCacheManager.INSTANCE
            val currActivity: FragmentActivity? = mViewRef.get()?.currentActivity
            // Falls back to the same colour parsed from hex when no context is available.
            val color = mViewRef.get()?.currentContext?.resources?.getColor(R.color.orange_FE8300)
                    ?: Color.parseColor("#FE8300")
            val resultMap = goodsCacheManager.buildTotalInfo(currActivity, goodsItemList, color
            ) { inValidGoodsItem ->
                mViewRef.get()?.removeGoodsItem(inValidGoodsItem)
                haveInvalidGoods = true
            }
            view.showTotal(resultMap)
        }
        // The view's showLoading receives whether any invalid item was removed.
        mViewRef.get()?.showLoading(haveInvalidGoods)
    }

    /**
     * Builds an order request with requestType 1, so failures are routed to the order branch of
     * onFailure.
     */
    override fun setGoodsList(goodsList: MutableList<SCPGoodsNetworkParamsInfo.GoodsInfo>?) {
        showLoadingStatusView(R.id.cl_scan_code_purchase_goods_container)
        val goodsParamsInfoNetWork = GoodsOrderParams().apply { requestType = 1 }
        goodsParamsInfoNetWork.setGoodsInfo(SCPGoodsNetworkParamsInfo().apply {
            company_no = GEApplication.getInstance().scanCodeCurrentmallInfo?.company_no
            if (ScanCodePurchaseContainerActivity.Companion.isMarket()) {
                // In market mode a company number such as "CS1234" loses its first two characters
                // and becomes "1234".
                if (company_no.contains("CS") && company_no.length >= 6) {
                    company_no = company_no.substring(2, company_no.length)
                }
            }
            // The region number is taken from the code the user typed into the view.
            regionNo = mViewRef.get()?.getInputCode()
            cart_goods = goodsList
        })
        // The paid flag is set before the request; the paid-store info is written to preferences
        // only when an activity is present.
        GoodsCacheManager.INSTANCE.setPaidFlag(true)
        var currentActivity: FragmentActivity? = null
        val view = mViewRef.get()
        if (view != null) {
            currentActivity = view.currentActivity
        }
        currentActivity?.let {
            SharedPreferencesUtils.putString(GEApplication.getInstance()
                    , "scp_local_scanned_goods_info"
                    , "PREF_scp_key_paid_store"
                    , GoodsCacheManager.INSTANCE.getPaidStoreInfo(it))
        }
        requestWithParamsInfo(goodsParamsInfoNetWork)
    }

    /**
     * Clearing starts a new bag round: counters and placeholders are reset before the bag config
     * is read.
     */
    override fun clearGoods() {
        resetState()
        val shoppingBags: String = if (!ScanCodePurchaseContainerActivity.Companion.isMarket()) {
            GEApplication.getInstance().config?.scanShopping_711_bagType
        } else {
            GEApplication.getInstance().config?.scanShopping_super_bagType
        } ?: kotlin.run {
            showToast(R.string.no_shopping_bag_info)
            return
        }

        // A config that cannot be parsed as a ShoppingBagInfo list ends the same way as a missing
        // one.
        val shoppingBagInfoList = JsonManagerProvider.getInstance().getListFromJson(shoppingBags
                , ShoppingBagInfo::class.java) ?: kotlin.run {
            showToast(R.string.no_shopping_bag_info)
            return
        }

        if (shoppingBagInfoList.isNotEmpty()) {
            showLoadingStatusView(R.id.cl_scan_code_purchase_goods_container)
            var isHaveShoppingBagInfo = false
            // Every entry whose companyNo matches the current mall is parsed, so duplicate entries
            // add their codes to the same count.
            shoppingBagInfoList.forEach {
                if (it.companyNo == GEApplication.getInstance().scanCodeCurrentmallInfo?.company_no) {
                    parseShoppingBag(it)
                    isHaveShoppingBagInfo = true
                }
            }
            // No matching entry means no request was sent, so the loading view shown above must be
            // dismissed here.
            if (!isHaveShoppingBagInfo) {
                dismissStatusView()
            }
        } else {
            showToast(R.string.no_shopping_bag_info)
        }
    }

    override fun release() {
        resetState()
    }

    /**
     * Only hides the status view; the bag counters keep their values.
     */
    override fun disconnectNetwork() {
        dismissStatusView()
    }

    private fun parseShoppingBag(bag: ShoppingBagInfo) {
        // Each ';'-separated code becomes one request, and the number of codes is added to the
        // count of responses to wait for.
        val bagTypes = bag.bagType.split(";")
        shoppingBagCount += bagTypes.size
        // Placeholders and requests are only created when the view's activity is available.
        mViewRef.get()?.currentActivity?.let {
            if (shoppingBagTempList == null) {
                shoppingBagTempList = mutableListOf()
            }
            var temp: LocalScannedGoodsInfo
            bagTypes.forEachIndexed { index, bagCode ->
                temp = LocalScannedGoodsInfo()
                temp.id = bagCode
                // shoppingBagType is the code's position in the config string: for "A;B", A gets 0
                // and B gets 1.
                temp.shoppingBagType = index
                shoppingBagTempList?.add(temp)
                requestGoodsByCode(bagCode)
            }
        }
    }

    /**
     * Builds a goods query with requestType 0, so its failure is counted in the bag branch of
     * onFailure.
     */
    private fun requestGoodsByCode(code: String) {
        val goodsQueryParams = ScanCodeQueryParamsInfo().apply {
            requestType = 0
            commodityCode = code
            companyNumber = GEApplication.getInstance().scanCodeCurrentmallInfo?.company_no
            buildingNumber = mViewRef.get()?.getInputCode()
            mobilePhoneNumber = AppConfigManager.getInstance().getMobile()
        }
        requestWithParamsInfo(goodsQueryParams)
    }

    private fun handleShoppingBagGoods(bagGoodsBean: QueryScannedGoodsDataBean?) {
        if (bagGoodsBean == null) {
            return
        }
        val viewModel: ScanCodePurchaseContainerViewModel?

        viewModel = mViewRef.get()?.currentActivity?.let {
            // The ViewModel is scoped to the activity, so the scanned-goods list is the one the
            // container shares.
            ViewModelProvider(it).get(ScanCodePurchaseContainerViewModel::class.java)
        } ?: return

        val scannedGoods = viewModel.getScannedGoods()
        val isLoading = viewModel.getLoading()

        if (scannedGoods != null) {
            // An empty list is created first so a new bag can be appended below.
            if (scannedGoods.value == null) {
                scannedGoods.value = mutableListOf()
            }
        }

        var shoppingBag: LocalScannedGoodsInfo?

        shoppingBag = scannedGoods?.value?.firstOrNull {
            it.id == bagGoodsBean.commoNo
        }
        if (shoppingBag != null) {
            fillScannedGoodsInfo(shoppingBag, bagGoodsBean, false)
            isLoading?.value = true
        } else {
            // Otherwise the placeholder with that code is filled with count 0 and appended; a
            // result with no placeholder is dropped.
            shoppingBagTempList?.run {
                shoppingBag = this.firstOrNull { temp ->
                    temp.id == bagGoodsBean.commoNo
                }
                shoppingBag?.let { temp ->
                    fillScannedGoodsInfo(temp, bagGoodsBean, true)
                    scannedGoods?.value?.add(temp)
                    isLoading?.value = true
                }
            }
        }
    }

    private fun fillScannedGoodsInfo(shoppingBag: LocalScannedGoodsInfo, bagGoodsBean: QueryScannedGoodsDataBean, isCreate: Boolean) {
        // Uses the scan-code mall's company number, or the general mall's when that is null.
        shoppingBag.companyNumber = GEApplication.getInstance().scanCodeCurrentmallInfo?.company_no
                ?: GEApplication.getInstance().mallInfo.company_no
        shoppingBag.barCode = bagGoodsBean.barCode
        shoppingBag.id = bagGoodsBean.commoNo
        shoppingBag.name = bagGoodsBean.commoName
        shoppingBag.currPrice = bagGoodsBean.currPric
        // Only a new bag is reset to 0, so a bag already in the list keeps its count.
        if (isCreate) {
            shoppingBag.count = 0
        }
        shoppingBag.shoppingBag = true
    }

    /**
     * Dropping the placeholder list makes parseShoppingBag create a fresh one on the next round.
     */
    private fun resetState() {
        shoppingBagCount = 0
        requestedShoppingBagCount = 0
        shoppingBagTempList?.clear()
        shoppingBagTempList = null
    }
}
