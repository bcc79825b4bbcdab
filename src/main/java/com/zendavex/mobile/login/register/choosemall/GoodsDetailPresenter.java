/*
 * Loads the data behind a goods detail screen: the item itself, top comments, cart count, address
 * list and selection, share data, share coupon and offline actions. Each show or get method checks
 * that a view is attached, obtains an Observable from the Model held in model, and hands it to a
 * BasePresenter request helper. The helper's listener forwards the outcome to getView().onSuccess
 * or onError under a fixed type string, so one view callback can tell the replies apart. Two
 * helpers need no network: measureHeight sizes a view and parseSpecs turns a nested spec map into
 * a two-level list.
 */
package com.zendavex.mobile.login.register.choosemall;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.zendavex.mobile.goodsdetail.GoodsDetailModelImpl;
import com.zendavex.mobile.goodsdetail.model.AddressBean;
import com.zendavex.mobile.goodsdetail.model.GoodsDetailBean;
import com.zendavex.mobile.goodsdetail.model.OfflineActionBean;
import com.zendavex.mobile.goodsdetail.model.SpecBean;
import com.zendavex.mobile.goodsdetail.model.SpecLevel1;
import com.zendavex.mobile.goodsdetail.model.SpecLevel2;
import com.zendavex.mobile.goodsdetail.model.TopCommentResult;
import com.elnorix.framework.base.BasePresenter;
import com.elnorix.framework.base.MvpView;
import com.elnorix.framework.net.HttpErrorBean;
import com.elnorix.framework.net.ResultListener;
import com.elnorix.framework.response.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class GoodsDetailPresenter extends BasePresenter<MvpView> implements GoodsDetailContract.View2{

    /**
     * Measures the view with both MeasureSpecs UNSPECIFIED and size 0, so the parent imposes no
     * limit and the result is the height the view asks for with its current content. The call also
     * overwrites the view's measured width and height, which a later layout pass recomputes.
     */
    public int measureHeight(View view) {
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        return view.getMeasuredHeight();
    }

    /**
     * Source of every Observable below; one instance is created per presenter and shared by all
     * requests.
     */
    private com.zendavex.mobile.goodsdetail.GoodsDetailContract.Model model = new GoodsDetailModelImpl();

    /**
     * Builds a two-level spec list from a map of group name to a map of option name to spec
     * object. Example: {"Color":{"Red":{..},"Blue":{..}}} gives one SpecLevel1 named Color holding
     * SpecLevel2 entries Red and Blue, each with its SpecBean decoded by Gson. newSpecs must not
     * be null, since size() is read outside the try.
     */
    public List<SpecLevel1> parseSpecs(LinkedTreeMap newSpecs) {
        List<SpecLevel1> specLevelList = new ArrayList<>();
        // An empty map short-circuits to an empty list without touching Gson.
        if (newSpecs.size()==0)
            return specLevelList;
        try {
            Gson gson = new Gson();
            // Round-trips through a JSON string so org.json can walk the keys of the untyped
            // LinkedTreeMap and each leaf can be decoded into SpecBean.
            String json = gson.toJson(newSpecs);
            JSONObject jsonObject = new JSONObject(json);
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                SpecLevel1 specLevel1 = new SpecLevel1();
                String key = (String) iterator.next();
                specLevel1.setName(key);
                // Every group value must be a JSON object; otherwise getJSONObject throws and the
                // catch ends parsing.
                JSONObject groupObject = jsonObject.getJSONObject(key);
                Iterator subIterator = groupObject.keys();
                while (subIterator.hasNext()) {
                    SpecLevel2 specLevel2 = new SpecLevel2();
                    String subKey = (String) subIterator.next();
                    specLevel2.setName(subKey);
                    JSONObject subObject = groupObject.getJSONObject(subKey);
                    SpecBean specBean = gson.fromJson(subObject.toString(), SpecBean.class);
                    specLevel2.setDetail(specBean);
                    specLevel1.addSpecLevel2(specLevel2);
                }
                // A group is appended only after all its options have parsed, so a failure
                // mid-group drops that group while keeping the groups already added.
                specLevelList.add(specLevel1);
            }
        } catch (Exception e) {
            // Any parse failure is logged and the partial list built so far is returned rather
            // than thrown.
            e.printStackTrace();
        }
        return specLevelList;
    }


    /**
     * Comments show no loading indicator, and the result object is passed whole to the view,
     * unlike the BaseResponse calls that unwrap getResult().
     */
    @Override
    public void showTopComments(String goodId, int i,String param) {
        // Without an attached view no request is made and nothing is reported; the same guard
        // opens every request method below.
        if (!isViewAttached()) {
            return;
        }
        Observable<TopCommentResult> arrivalSelect = model.getComment(goodId,i,param);
        request(arrivalSelect, new ResultListener<TopCommentResult>() {
            @Override
            public void onError(HttpErrorBean error) {
                getView().onError("TYPE_GOODS_DETAIL_COMMENT", error);
            }

            @Override
            public void onResult(TopCommentResult success) {
                getView().onSuccess("TYPE_GOODS_DETAIL_COMMENT", success);
            }
        });
    }

    /**
     * Shows loading, then hides it in both the error and the result path before reporting; the
     * same pairing holds in each method here that calls showLoading.
     */
    @Override
    public void showAddressSelected(String id) {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoading();
        Observable<Object> arrivalSelect = model.selectAddress(id);
        request(arrivalSelect, new ResultListener<Object>() {
            @Override
            public void onError(HttpErrorBean error) {
                getView().hideLoading();
                getView().onError("TYPE_GOODS_DETAIL_ADDRESS_SELECT", error);
            }

            @Override
            public void onResult(Object success) {
                getView().hideLoading();
                getView().onSuccess("TYPE_GOODS_DETAIL_ADDRESS_SELECT", success);
            }
        });
    }


    /**
     * The cart count arrives wrapped in BaseResponse<SpecBean>; only getResult() is forwarded, so
     * the view receives the SpecBean itself.
     */
    @Override
    public void showCartNum(String goodsId) {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoading();
        Observable<BaseResponse<SpecBean>> arrivalSelect = model.getCartNum(goodsId);
        request(arrivalSelect, new ResultListener<BaseResponse<SpecBean>>() {
            @Override
            public void onError(HttpErrorBean error) {
                getView().hideLoading();
                getView().onError("TYPE_GOODS_DETAIL_CART_NUM", error);
            }

            @Override
            public void onResult(BaseResponse<SpecBean> success) {
                getView().hideLoading();
                getView().onSuccess("TYPE_GOODS_DETAIL_CART_NUM", success.getResult());
            }
        });
    }

    /**
     * Uses requestResponse rather than request, as do showShareData, showOfflineAction and
     * showGoodsDetail, each of which forwards getResult() instead of the wrapper.
     */
    @Override
    public void showSuperShareCoupon(String goodsId) {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoading();
        Observable<BaseResponse<Object>> arrivalSelect = model.getShareCoupon(goodsId);
        requestResponse(arrivalSelect, new ResultListener<BaseResponse<Object>>() {
            @Override
            public void onError(HttpErrorBean error) {
                getView().hideLoading();
                getView().onError("TYPE_GOODS_DETAIL_SUPER_SHARE_COUPON", error);
            }

            @Override
            public void onResult(BaseResponse<Object> success) {
                getView().hideLoading();
                getView().onSuccess("TYPE_GOODS_DETAIL_SUPER_SHARE_COUPON", success.getResult());
            }
        });
    }

    /**
     * The only list call: it goes through requestList and hands the raw List<AddressBean> to the
     * view.
     */
    @Override
    public void getAddressList() {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoading();
        Observable<List<AddressBean>> selectedMaidian = model.getAddressList();
        requestList(selectedMaidian, new ResultListener<List<AddressBean>>() {
            @Override
            public void onError(HttpErrorBean error) {
                getView().hideLoading();
                getView().onError("TYPE_GOODS_DETAIL_ADDRESS_LIST", error);
            }

            @Override
            public void onResult(List<AddressBean> success) {
                getView().hideLoading();
                getView().onSuccess("TYPE_GOODS_DETAIL_ADDRESS_LIST", success);
            }
        });
    }

    @Override
    public void showShareData(String goodsId) {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoading();
        Observable<BaseResponse<Object>> arrivalSelect = model.getShareData(goodsId);
        requestResponse(arrivalSelect, new ResultListener<BaseResponse<Object>>() {
            @Override
            public void onError(HttpErrorBean error) {
                getView().hideLoading();
                getView().onError("TYPE_GOODS_DETAIL_SHAREDATA", error);
            }

            @Override
            public void onResult(BaseResponse<Object> success) {
                getView().hideLoading();
                getView().onSuccess("TYPE_GOODS_DETAIL_SHAREDATA", success.getResult());
            }
        });
    }

    /**
     * Like showTopComments, this calls neither showLoading nor hideLoading.
     */
    @Override
    public void showOfflineAction(String dpecsId) {
        if (!isViewAttached()) {
            return;
        }
        Observable<BaseResponse<List<OfflineActionBean>>> arrivalSelect = model.getOfflineAction(dpecsId);
        requestResponse(arrivalSelect, new ResultListener<BaseResponse<List<OfflineActionBean>>>() {
            @Override
            public void onError(HttpErrorBean error) {
                getView().onError("TYPE_GOODS_DETAIL_OFFLINE_ACTION", error);
            }

            @Override
            public void onResult(BaseResponse<List<OfflineActionBean>> success) {
                getView().onSuccess("TYPE_GOODS_DETAIL_OFFLINE_ACTION", success.getResult());
            }
        });
    }

    /**
     * Main detail load; the view receives the GoodsDetailBean from getResult() under
     * TYPE_GOODS_DETAIL.
     */
    @Override
    public void showGoodsDetail(String id) {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoading();
        Observable<BaseResponse<GoodsDetailBean>> arrivalSelect = model.getGoodsDetail(id);
        requestResponse(arrivalSelect, new ResultListener<BaseResponse<GoodsDetailBean>>() {
            @Override
            public void onError(HttpErrorBean error) {
                getView().hideLoading();
                getView().onError("TYPE_GOODS_DETAIL", error);
            }

            @Override
            public void onResult(BaseResponse<GoodsDetailBean> success) {
                getView().hideLoading();
                getView().onSuccess("TYPE_GOODS_DETAIL", success.getResult());
            }
        });
    }
}
