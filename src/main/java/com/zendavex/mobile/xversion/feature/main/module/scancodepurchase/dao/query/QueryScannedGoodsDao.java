/*
 * Sends the scanned-goods query over Retrofit and turns its reply into listener callbacks.
 * fillParams adds a type parameter, enqueues the call and registers it as a remote operation with
 * the base DAO. Replies reach the listener through the DAO callback, which hands the result
 * handler a listener that is cast to ISCPQueryGoodsListener. A "SUCCESS" code yields the result
 * bean. Server messages, a -1 result code, an unsupported department, a cashier-only site, an
 * empty body and a network error each become an ErrorInfo failure. Unless an early return is
 * taken, a response also triggers a login reminder.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.dao.query;

import com.zendavex.mobile.core.data.remote.retrofit.manager.MallRetrofitManager;
import com.zendavex.mobile.xversion.data.bean.QueryScannedGoodsBean;
import com.zendavex.mobile.xversion.data.bean.QueryScannedGoodsDataBean;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container.ScanCodePurchaseContainerActivity;
import com.zendavex.mobile.common.account.config.AppConfigManager;
import com.zendavex.mobile.R;
import com.zalteren.agile.base.framework.IBaseListener;
import com.zalteren.agile.base.model.dao.framework.callback.DaoCallback;
import com.zalteren.agile.base.model.dao.framework.callback.remote.DaoRetrofitCallback;
import com.zalteren.agile.base.model.dao.framework.result.DaoResultHandler;
import com.zalteren.agile.base.model.dao.operation.remote.RetrofitCallDaoOperation;
import com.zalteren.agile.base.model.dao.remote.BaseAbstractRetrofitDao;
import com.zalteren.agile.data.bean.ErrorInfo;
import com.zalteren.agile.feature.logmanager.LogManagerProvider;
import com.zalteren.agile.util.ToastUtils;

import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.text.StringsKt;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <pre>
 *   desc  : 查询已扫商品Dao
 * </pre>
 */
public final class QueryScannedGoodsDao<C extends DaoRetrofitCallback<? extends ISCPQueryGoodsListener>>
        extends BaseAbstractRetrofitDao<C> implements IQueryScannedGoodsDao {

    /**
     * The callback is kept by the base DAO, and results are later delivered through mDaoCallback.
     */
    public QueryScannedGoodsDao(@NonNull C callback) {
        super(callback);
    }

    @Override
    public void fillParams(@NonNull Map<String, String> paramMap) {
        // Type "4" is sent when the container runs in market mode and "5" otherwise. The caller's
        // map is changed in place.
        paramMap.put("type", ScanCodePurchaseContainerActivity.Companion.isMarket() ? "4" : "5");
        // The returned call may be null, which is why both blocks below check it. It is stored so
        // that release can drop it.
        mCall = MallRetrofitManager.getApiService().queryScannedGoods(paramMap);
        if (mCall != null) {
            mCall.enqueue(new Callback<QueryScannedGoodsBean>() {
                @Override
                public void onResponse(@NonNull Call<QueryScannedGoodsBean> call,
                        @NonNull final Response<QueryScannedGoodsBean> response) {
                    // Copied to a local so the null check and the call use the same reference.
                    DaoCallback daoCallback = mDaoCallback;
                    if (daoCallback != null) {
                        daoCallback.onExecuteDaoResult(new DaoResultHandler() {
                            @Override
                            public void handleDaoResult(@Nullable IBaseListener baseListener) {
                                // The listener comes from the base callback and may be null, so
                                // each use below is guarded.
                                ISCPQueryGoodsListener scpQueryGoodsListener = (ISCPQueryGoodsListener) baseListener;
                                QueryScannedGoodsBean bean = response.body();
                                // A null body, as Retrofit gives for non-2xx responses, is
                                // reported as a query failure before the login check.
                                if (bean != null) {
                                    // Only an exact "SUCCESS" return_code counts as success. The
                                    // result bean, which may itself be null, goes straight to the
                                    // listener.
                                    if (TextUtils.equals("SUCCESS", response.body().getReturn_code())) {
                                        if (scpQueryGoodsListener != null) {
                                            scpQueryGoodsListener.onQueryGoodsResult(bean.getResult());
                                        }
                                    } else if (TextUtils.isEmpty(response.body().getReturn_msg())) {
                                        // With no return_msg, a result code of "-1" is reported
                                        // using the result's own resultMessage as the error text.
                                        if (response.body() != null && response.body().getResult() != null &&
                                                StringsKt.equals(response.body().getResult().getResultCode(), "-1", false)) {
                                            if (scpQueryGoodsListener != null) {
                                                scpQueryGoodsListener.onFailure(
                                                        new ErrorInfo.Builder(response.body().getResult().getResultMessage())
                                                                .setRequestType(DEFAULT_TYPE)
                                                                .build());
                                            }
                                        } else {
                                            // The result must carry dept_signer "CS". A missing
                                            // result or any other value is reported as a store
                                            // without scan-code purchase.
                                            QueryScannedGoodsDataBean resultBean = bean.getResult();
                                            if (resultBean == null || !TextUtils.equals(resultBean.getDept_signer(), "CS")) {
                                                if (scpQueryGoodsListener != null) {
                                                    scpQueryGoodsListener.onFailure(
                                                            new ErrorInfo(
                                                                    R.string.error_dont_support_scan_code_purchase));
                                                }
                                                // Returning here skips the login reminder at the end
                                                // of the handler.
                                                return;
                                            } else {
                                                // A non-empty sapSite that starts with S in either
                                                // case, for example "s01" or "S01", sends the user
                                                // to the cashier instead. The check is done with
                                                // startsWith and ignoreCase set to true.
                                                String sapSite = resultBean.getSapSite();
                                                if (!TextUtils.isEmpty(sapSite) && StringsKt.startsWith(sapSite, "S",
                                                        true)) {
                                                    if (scpQueryGoodsListener != null) {
                                                        scpQueryGoodsListener.onFailure(
                                                                new ErrorInfo(
                                                                        R.string.error_check_out_goods_at_the_cashier));
                                                    }
                                                    // This return also skips the login reminder.
                                                    return;
                                                }

                                            }
                                        }
                                    } else {
                                        // When the code is not a success and return_msg is not
                                        // empty, the server's message is used as the error text
                                        // exactly as sent.
                                        if (scpQueryGoodsListener != null) {
                                            scpQueryGoodsListener.onFailure(
                                                    new ErrorInfo.Builder(response.body().getReturn_msg())
                                                            .setRequestType(DEFAULT_TYPE).build());
                                        }
                                    }
                                } else if (scpQueryGoodsListener != null) {
                                    // The generic query-failure string is used because there is no
                                    // server text to show.
                                    scpQueryGoodsListener.onFailure(
                                            new ErrorInfo.Builder(R.string.error_query_goods)
                                                    .setRequestType(DEFAULT_TYPE).build());
                                }
                                // 未登录时提示用户先去登录
                                if (!AppConfigManager.Companion.isLoggedIn()) {
                                    // Shown whatever the branch above reported, and even when the
                                    // listener is null, as long as no early return was taken.
                                    ToastUtils.showToast(new ToastUtils.ToastConfig.Builder()
                                            .setMsg("您可能没登录，请先去登录，在扫码")
                                            .setLongDuration(true)
                                            .setGravity(Gravity.CENTER)
                                            .build());
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailure(@NonNull Call<QueryScannedGoodsBean> call, @NonNull final Throwable t) {
                    // Transport failures, such as no network or a cancelled call, log the
                    // exception message and report the same generic error as an empty body. This
                    // path shows no login reminder.
                    LogManagerProvider.d("requestQueryScannedGoods", t.getMessage());
                    DaoCallback daoCallback = mDaoCallback;
                    if (daoCallback != null) {
                        daoCallback.onExecuteDaoResult(new DaoResultHandler() {
                            @Override
                            public void handleDaoResult(@Nullable IBaseListener baseListener) {
                                ISCPQueryGoodsListener scpQueryGoodsListener = (ISCPQueryGoodsListener) baseListener;
                                if (scpQueryGoodsListener != null) {
                                    scpQueryGoodsListener.onFailure(
                                            new ErrorInfo.Builder(R.string.error_query_goods)
                                                    .setRequestType(DEFAULT_TYPE).build());
                                }
                            }
                        });
                    }

                }
            });
        }

        // The call is registered only after enqueue, so it is already in flight when the base DAO
        // receives it.
        if (mCall != null) {
            addRemoteOperation(new RetrofitCallDaoOperation<>(mCall));
        }
    }

    @Override
    protected void release() {
        // Clears only this field. The registered operation keeps its own reference to the call.
        mCall = null;
    }

    /**
     * Holds the latest call, and each fillParams invocation replaces it.
     */
    private Call<QueryScannedGoodsBean> mCall;
}
