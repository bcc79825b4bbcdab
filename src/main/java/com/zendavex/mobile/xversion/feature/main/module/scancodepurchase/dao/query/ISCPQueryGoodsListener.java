package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.dao.query;

import androidx.annotation.Nullable;

import com.zendavex.mobile.xversion.data.bean.QueryScannedGoodsDataBean;
import com.zalteren.agile.base.framework.IBaseListener;

/**
 * <pre>
 *   desc  : 扫码购物查询商品信息接口回调接口。
 * </pre>
 */
public interface ISCPQueryGoodsListener extends IBaseListener {

    /**
     * 查询商品信息结果回调
     *
     * @param queryScannedGoodsDataBean 查询结果
     */
    void onQueryGoodsResult(@Nullable QueryScannedGoodsDataBean queryScannedGoodsDataBean);
}
