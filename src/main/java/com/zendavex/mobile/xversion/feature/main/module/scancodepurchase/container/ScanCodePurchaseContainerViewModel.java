/*
 * Holds four observable values for the scan-code purchase container screen: store building info,
 * the goods rows for the adapter, the locally scanned goods and a loading flag. Each getter
 * returns the same MutableLiveData instance every time, so callers both observe and write through
 * it.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.bean.LocalScannedGoodsInfo;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.bean.StoreBuildingInfo;

import java.util.List;

/**
 * <pre>
 *   desc  : 扫码购物容器界面的数据。
 * </pre>
 */
public class ScanCodePurchaseContainerViewModel extends ViewModel {

    private MutableLiveData<StoreBuildingInfo> storeBuildingInfo = new MutableLiveData<>();

    private MutableLiveData<List<ScanCodePurchaseGoodsAdapter.GoodsItem>> goodsList = new MutableLiveData<>();

    private MutableLiveData<List<LocalScannedGoodsInfo>> scannedGoods = new MutableLiveData<>();

    /**
     * Starts with no value, so observers get nothing until the first setValue or postValue.
     */
    private MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public MutableLiveData<List<ScanCodePurchaseGoodsAdapter.GoodsItem>> getGoodsList() {
        return goodsList;
    }

    public MutableLiveData<List<LocalScannedGoodsInfo>> getScannedGoods() {
        return scannedGoods;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public MutableLiveData<StoreBuildingInfo> getStoreBuildingInfo() {
        return storeBuildingInfo;
    }
}
