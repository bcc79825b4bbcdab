/*
 * Declares a single entry point that takes the request parameters, plus a default request-type
 * value.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.dao.query;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * <pre>
 *   desc  : 查询已扫商品Dao的功能接口。
 * </pre>
 */
public interface IQueryScannedGoodsDao {

    int DEFAULT_TYPE = 0;

    void fillParams(@NonNull Map<String, String> paramMap);
}
