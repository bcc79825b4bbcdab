/*
 * Drives the goods detail screen by turning each contract call into a model request. It reports
 * the outcome to the attached view under a TYPE_ tag. Every load method first checks that a view
 * is attached and returns quietly if not. Most also show a loading indicator and hide it again on
 * both the result and the error path. Two helpers serve the view layer: one measures a view's
 * natural height, the other flattens a two-level spec map into SpecLevel1 and SpecLevel2 objects.
 */
package com.zendavex.mobile.goodsdetail;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class GoodsDetailPresenterImpl extends BasePresenter<MvpView> implements GoodsDetailContract.Presenter {
	private GoodsDetailContract.Model model;

	public GoodsDetailPresenterImpl() {
		// Each presenter builds its own model, so every request goes through GoodsDetailModelImpl.
		model = new GoodsDetailModelImpl();
	}

	/**
	 * Measures with UNSPECIFIED in both directions, so the height returned is the view's natural
	 * height with no parent limit.
	 */
	public int measureHeight(View view) {
		int desiredWidth = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int desiredHeight = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);

		view.measure(desiredWidth, desiredHeight);
		return view.getMeasuredHeight();
	}


	/**
	 * Expects a map from level-one names to maps from level-two names to spec objects. For
	 * example, {"Red":{"S":{...}}} yields one SpecLevel1 named Red holding one SpecLevel2 named S,
	 * whose detail is the inner object parsed as a SpecBean.
	 */
	public List<SpecLevel1> parseSpecs(LinkedTreeMap newSpecs) {
		List<SpecLevel1> specLevel1s = new ArrayList<>();

		// An empty map returns an empty list without any JSON work.
		if (newSpecs.size() == 0) {
			return specLevel1s;
		}

		try {
			Gson gson = new Gson();
			// The Gson tree is re-serialized and read back as a JSONObject so its keys can be
			// walked by name.
			String json = gson.toJson(newSpecs);
			JSONObject obj = new JSONObject(json);
			for (Iterator<String> it1 = obj.keys(); it1.hasNext(); ) {
				SpecLevel1 specLevel1 = new SpecLevel1();
				String level1Name = it1.next();
				specLevel1.setName(level1Name);
				JSONObject level1Specs = obj.getJSONObject(level1Name);
				for (Iterator<String> it2 = level1Specs.keys(); it2.hasNext(); ) {
					SpecLevel2 specLevel2 = new SpecLevel2();
					String level2Name = it2.next();
					specLevel2.setName(level2Name);

					JSONObject specObject = level1Specs.getJSONObject(level2Name);
					String specJson = specObject.toString();
					SpecBean specBean = gson.fromJson(specJson, SpecBean.class);
					specLevel2.setDetail(specBean);

					specLevel1.addSpecLevel2(specLevel2);
				}
				specLevel1s.add(specLevel1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return specLevel1s;
	}

	@Override
	public void loadComments(String goods_id, int page, String action) {
		if (!isViewAttached()) {
			return;
		}
		// Comments load without a loading indicator, so paging does not block the screen.
		io.reactivex.rxjava3.core.Observable<TopCommentResult> observable = model.getComment(goods_id, page, action);
		request(observable, new ResultListener<TopCommentResult>() {


			@Override
			public void onError(HttpErrorBean bean) {
				getView().onError(GoodsDetailContract.TYPE_GOODS_DETAIL_COMMENT, bean);
			}

			@Override
			public void onResult(TopCommentResult t) {
				getView().onSuccess(GoodsDetailContract.TYPE_GOODS_DETAIL_COMMENT, t);

			}
		});
	}

	@Override
	public void loadCartNum(String goods_id) {

		if (!isViewAttached()) {
			return;
		}
		getView().showLoading();
		// Uses request rather than requestResponse. The unwrapped SpecBean is passed to the view.
		request(model.getCartNum(goods_id), new ResultListener<BaseResponse<SpecBean>>() {
			@Override
			public void onError(HttpErrorBean bean) {
				getView().hideLoading();
				getView().onError(GoodsDetailContract.TYPE_GOODS_DETAIL_CART_NUM, bean);
			}

			@Override
			public void onResult(BaseResponse<SpecBean> t) {
				getView().hideLoading();
				getView().onSuccess(GoodsDetailContract.TYPE_GOODS_DETAIL_CART_NUM, t.getResult());
			}
		});

	}

	@Override
	public void loadGoodsDetail(String goodsID) {
		if (!isViewAttached()) {
			return;
		}
		getView().showLoading();
		// On success the view receives the GoodsDetailBean taken from the response, not the
		// response wrapper.
		requestResponse(model.getGoodsDetail(goodsID), new ResultListener<BaseResponse<GoodsDetailBean>>() {
			@Override
			public void onError(HttpErrorBean bean) {
				getView().hideLoading();
				getView().onError(GoodsDetailContract.TYPE_GOODS_DETAIL, bean);
			}

			@Override
			public void onResult(BaseResponse<GoodsDetailBean> t) {
				getView().hideLoading();
				getView().onSuccess(GoodsDetailContract.TYPE_GOODS_DETAIL, t.getResult());
			}
		});
	}

	@Override
	public void loadShareCoupon(String goodsId) {
		if (!isViewAttached()) {
			return;
		}
		getView().showLoading();
		requestResponse(model.getShareCoupon(goodsId), new ResultListener<BaseResponse<Object>>() {
			@Override
			public void onError(HttpErrorBean bean) {
				getView().hideLoading();
				getView().onError(GoodsDetailContract.TYPE_GOODS_DETAIL_SUPER_SHARE_COUPON, bean);
			}

			@Override
			public void onResult(BaseResponse<Object> t) {
				getView().hideLoading();
				getView().onSuccess(GoodsDetailContract.TYPE_GOODS_DETAIL_SUPER_SHARE_COUPON, t.getResult());
			}
		});
	}

	@Override
	public void getAddressList() {
		if (!isViewAttached()) {
			return;
		}
		getView().showLoading();
		// Uses requestList because this endpoint returns a bare list, not a BaseResponse.
		requestList(model.getAddressList(), new ResultListener<List<AddressBean>>() {
			@Override
			public void onError(HttpErrorBean bean) {
				getView().hideLoading();
				getView().onError(GoodsDetailContract.TYPE_GOODS_DETAIL_ADDRESS_LIST, bean);
			}

			@Override
			public void onResult(List<AddressBean> t) {
				getView().hideLoading();
				getView().onSuccess(GoodsDetailContract.TYPE_GOODS_DETAIL_ADDRESS_LIST, t);
			}
		});
	}

	@Override
	public void loadShareData(String goods_id) {
		if (!isViewAttached()) {
			return;
		}
		getView().showLoading();
		requestResponse(model.getShareData(goods_id), new ResultListener<BaseResponse<Object>>() {
			@Override
			public void onError(HttpErrorBean bean) {
				getView().hideLoading();
				getView().onError(GoodsDetailContract.TYPE_GOODS_DETAIL_SHAREDATA, bean);
			}

			@Override
			public void onResult(BaseResponse<Object> t) {
				getView().hideLoading();
				getView().onSuccess(GoodsDetailContract.TYPE_GOODS_DETAIL_SHAREDATA, t.getResult());
			}
		});
	}

	@Override
	public void loadOfflineAction(String selectSpecId) {
		if (!isViewAttached()) {
			return;
		}
		// No loading indicator is shown here, so this request does not cover the screen.
		requestResponse(model.getOfflineAction(selectSpecId), new ResultListener<BaseResponse<List<OfflineActionBean>>>() {
			@Override
			public void onError(HttpErrorBean bean) {
				getView().onError(GoodsDetailContract.TYPE_GOODS_DETAIL_OFFLINE_ACTION, bean);
			}

			@Override
			public void onResult(BaseResponse<List<OfflineActionBean>> t) {
				getView().onSuccess(GoodsDetailContract.TYPE_GOODS_DETAIL_OFFLINE_ACTION, t.getResult());
			}
		});
	}

	@Override
	public void selectAddress(String id) {
		if (!isViewAttached()) {
			return;
		}
		getView().showLoading();
		// The raw Object result is passed to the view as is.
		request(model.selectAddress(id), new ResultListener<Object>() {
			@Override
			public void onResult(Object t) {
				getView().hideLoading();
				getView().onSuccess(GoodsDetailContract.TYPE_GOODS_DETAIL_ADDRESS_SELECT, t);
			}

			@Override
			public void onError(HttpErrorBean bean) {
				getView().hideLoading();
				getView().onError(GoodsDetailContract.TYPE_GOODS_DETAIL_ADDRESS_SELECT, bean);
			}
		});
	}
}
