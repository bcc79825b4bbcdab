/*
 * Runs a product search results screen around one SearchResultRequest that sort, filter, label,
 * keyword and paging handlers change before asking the presenter for page data. Results come back
 * through the contract's View callbacks, which fill the goods lists, shop panel, corrected-query
 * panel, labels and suggestion popup. initView builds view references, creates the request and,
 * when the arguments hold a keyword, starts the first search. Most handlers reset the page to "1"
 * before requesting, while scrolling either goods list to its last item increments the page and
 * sets loading, which updateSearchResultGoodsData reads to choose between append and replace. The
 * canRequest flag is cleared before each programmatic setText so that text change does not request
 * suggestions.
 */
package com.zendavex.mobile.xversion.feature.main.module.search.module.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.zendavex.ipoint.view.dialog.SimpleLoadingDialog;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.elnorix.framework.util.StatusBarUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.login.LoginActivity_v3;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zendavex.mobile.xversion.feature.main.module.search.module.associate.LabelResponse;
import com.zendavex.mobile.xversion.feature.main.module.search.module.associate.SearchPopupWindow;
import com.zendavex.mobile.xversion.feature.main.module.search.module.associate.Suggestion;
import com.zendavex.mobile.xversion.feature.main.module.search.module.filter.SearchFilterBean;
import com.zendavex.mobile.xversion.feature.main.module.search.module.filter.SearchFilterDialogFragment;
import com.zendavex.mobile.xversion.feature.main.module.search.module.result.adapter.SearchLabelsAdapter;
import com.zendavex.mobile.xversion.feature.main.module.search.module.result.adapter.SearchResultGoodsGridAdapter;
import com.zendavex.mobile.xversion.feature.main.module.search.module.result.adapter.SearchResultGoodsLinearAdapter;
import com.zendavex.mobile.xversion.feature.main.module.search.module.result.bean.RecoverError;
import com.zendavex.mobile.xversion.feature.main.module.search.module.result.bean.SearchResultRequest;
import com.zendavex.mobile.xversion.feature.main.module.search.module.result.bean.SearchResultShopBean;
import com.elnorix.framework.image.DensityUtils;
import com.zalteren.agile.feature.statusview.function.IStatusViewManager;
import com.zalteren.agile.ui.diaglogfragment.BaseDialogFragment;
import com.zalteren.agile.ui.fragment.BaseToolbarPresenterFragment;
import com.zalteren.agile.util.ToastUtils;
import com.zalteren.agile.util.ToolbarUtils;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class SearchResultFragment extends BaseToolbarPresenterFragment<SearchResultContract.View<SearchResultContract.Presenter<?, ?>>, SearchResultContract.Presenter<?, ?>> implements SearchResultContract.View<SearchResultContract.Presenter<?, ?>>, View.OnClickListener, BaseDialogFragment.Callback,CancelAdapt{
    /**
     * 搜索页面返回时，搜索页面数据存储的Key
     */
    public static final String BUNDLE_SEARCH_KEY_WORD = "BUNDLE_search_key_word";
    public static final String BUNDLE_START_SEARCH_RESULT_PAGE = "BUNDLE_start_search_result_page";
    /**
     * 输入框内容变化时是否请求联想词
     */
    boolean canRequest = false;
    /**
     * 页面请求输入
     */
    SearchResultRequest request;
    /**
     * 滑动到底部时，是否正在加载
     */
    private boolean loading = false;
    /**
     * 最近一次返回的商品为空，不再加载下一页
     */
    private boolean noMoreData = false;
    /**
     * 筛选条件
     */
    private SelectPopupWindow mFilterPopupWindow = null;
    /**
     * 筛选条件的数据源
     */
    private String[] filterStrings = new String[]{"综合排序", "新品优先", "评论数从高到低"};
    /**
     * 联想词数据源
     */
    private List<String> mSearchList = new ArrayList<>();
    /**
     * 联想词的pop
     */
    private SearchPopupWindow mSearchPop = null;
    /**
     * 搜索条件Dialog
     */
    private SearchFilterDialogFragment mSearchFilterDfg;
    /**
     * Handles a pick in the sort popup by mapping the chosen filterStrings entry to a sort key:
     * index 0 gives "", index 1 gives "is_new" and index 2 gives "comment_count". It highlights
     * the first sort tab's text and icon, resets the other tabs, and reloads from page 1.
     */
    private final SelectPopupWindow.SelectCategory selectCategory = position -> {
        this.tvZonghe.setTextColor(getResources().getColor(R.color.color_filter_selected));
        this.ivZonghe.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_zonghe_select, null));
        this.tvXiaoliang.setTextColor(getResources().getColor(R.color.filter_name_normal));
        this.tvJiage.setTextColor(getResources().getColor(R.color.filter_name_normal));
        this.ivJiage.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_jiage, null));
        this.tvShaixuan.setTextColor(getResources().getColor(R.color.filter_name_normal));
        this.ivShaixuan.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_shaixuan, null));
        // The branches compare display text, so rewording an entry in filterStrings without
        // changing the matching branch leaves the sort key unchanged.
        String str = filterStrings[position];
        if ("综合排序".equals(str)) {
            request.setSort("");
        } else if ("新品优先".equals(str)) {
            request.setSort("is_new");
        } else if ("评论数从高到低".equals(str)) {
            request.setSort("comment_count");
        }
        // Clearing sr makes the next tap on the price tab start at "desc" again, because that
        // handler treats an empty sr as its first state.
        request.setSr("");
        if (mPresenter != null) {
            request.setPage("1");
            mPresenter.requestSearchResultPageData(request, false);
        }
        // mFilterPopupWindow is set here, because this callback is only handed to the popup that
        // the llZonghe click handler creates.
        mFilterPopupWindow.dismiss();
    };
    /**
     * Handles a tap on a suggestion. It hides the keyboard and the popup, puts the suggestion into
     * both the input box and the request, and searches from page 1 with the flag true. canRequest
     * is set false first, so the setText that follows does not request suggestions for the text
     * just chosen.
     */
    private final SearchPopupWindow.SelectAssociate searchCategory = position -> {
        this.etSearch.clearFocus();
        // 收起键盘
        InputMethodManager imm = (InputMethodManager) GEApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.etSearch.getWindowToken(), 0 );
        mSearchPop.dismiss();
        canRequest = false;
        this.etSearch.setText(mSearchList.get(position));
        request.setGoods_name(mSearchList.get(position));
        if (mPresenter != null) {
            request.setPage("1");
            mPresenter.requestSearchResultPageData(request, true);
        }
    };
    /**
     * Creates the suggestion popup once over mSearchList. It must run before the text listener is
     * attached, because afterTextChanged, the editor action and showSearchAssociate call
     * mSearchPop without a null check, and initView calls it in that order.
     */
    private void initSearchPop() {
        if (mSearchPop == null) {
            mSearchPop = new SearchPopupWindow(mSearchList, getActivity(), searchCategory);
        }
    }

    ConsecutiveScrollerLayout csMain;
    /*店铺数据*/
    AppCompatImageView shopIcon;
    AppCompatTextView shopName;
    AppCompatTextView shopDesc;
    AppCompatTextView shopEnter;
    AppCompatImageView shopAdv;
    /*店铺数据结束*/

    /*店铺无数据*/
    AppCompatTextView errName;
    AppCompatTextView correctName;
    /*店铺无数据结束*/

    /*排序和筛选排序*/
    AppCompatTextView tvZonghe;
    AppCompatTextView tvJiage;
    AppCompatTextView tvXiaoliang;
    AppCompatTextView tvShaixuan;
    AppCompatImageView ivShaixuan;
    AppCompatImageView ivJiage;
    AppCompatImageView ivZonghe;
    ConstraintLayout clChaoshiAddressTip;
    AppCompatTextView tvChaoshiAddressTip;
    AppCompatTextView tvChaoshiOtherWay;
    /*排序和筛选排序结束*/

    /**
     * 网格商品列表
     */
    RecyclerView rvGoodsGrid;
    /**
     * 线性商品列表
     */
    RecyclerView rvGoodsLinear;
    /*店铺模块*/
    ConstraintLayout shopRoot;
    ConstraintLayout shopNone;
    ConstraintLayout shopModule;

    AppCompatImageView ivBack;
    AppCompatImageView ivTop;
    AppCompatImageView ivClear;
    AppCompatImageView ivChangeLayout;
    RecyclerView rcvLabel;
    AppCompatEditText etSearch;
    Guideline guideline;
    ConstraintLayout tabLayout;
    AppCompatTextView tvResultNone;
    LinearLayoutCompat llChaoshiNone;
    /**
     * Index of the selected label in the label adapter, with -1 meaning none. onItemClicked
     * compares against it to toggle a label off, and onHiddenChanged and the other-way handler
     * reset it.
     */
    private int mPosition = -1;
    private SearchLabelsAdapter adapter;
    /**
     * Set by updateSearchResultShopData and read at tap time by both shop click targets, so a tap
     * opens whatever URL the latest shop data held.
     */
    String shopUrl;
    /**
     * dialog
     */
    protected SimpleLoadingDialog pd;

    /**
     * 初始化排序和筛选View
     *
     * @param view               传入的根View
     */
    private void initShaixuan(@NonNull View view) {
        tvZonghe = view.findViewById(R.id.tv_zonghe);
        tvJiage = view.findViewById(R.id.tv_jiage);
        tvXiaoliang = view.findViewById(R.id.tv_xiaoliang);
        tvShaixuan = view.findViewById(R.id.tv_shaixuan);
        ivShaixuan = view.findViewById(R.id.iv_shaixuan);
        ivJiage = view.findViewById(R.id.iv_jiage);
        ivZonghe = view.findViewById(R.id.iv_zonghe);
        clChaoshiAddressTip = view.findViewById(R.id.cl_chaoshi_address_tip);
        tvChaoshiAddressTip = view.findViewById(R.id.tv_chaoshi_address_tip);
        tvChaoshiOtherWay = view.findViewById(R.id.tv_go_other_way_search);
        LinearLayoutCompat llZonghe = view.findViewById(R.id.ll_search_result_zonghe);
        LinearLayoutCompat llXiaoliang = view.findViewById(R.id.ll_search_result_xiaoliang);
        LinearLayoutCompat llJiage = view.findViewById(R.id.ll_search_result_jiage);
        LinearLayoutCompat llShaixuan = view.findViewById(R.id.ll_search_result_shaixuan);
        // Shows the stored delivery address when one exists and is non-empty, and the fill-in
        // prompt otherwise. onActivityResult repeats this check after the address page returns.
        if (GEApplication.getInstance().getUserAddress() != null && !StringUtils.isEmpty(GEApplication.getInstance().getUserAddress().getAddress())){
            tvChaoshiAddressTip.setText(String.format("送至:%s", GEApplication.getInstance().getUserAddress().getAddress()));
        }else {
            tvChaoshiAddressTip.setText("小金不知道您要送到哪里，请填写收货地址");
        }
        // Leads to the login page or the address page. A result from the address page comes back
        // to onActivityResult under request code 1000.
        clChaoshiAddressTip.setOnClickListener(v -> startAddressManagementPage());
        tvChaoshiOtherWay.setOnClickListener(v -> {
            if (mPresenter == null) {
                return;
            }
            clChaoshiAddressTip.setVisibility(View.GONE);
            // Drops the delivery label filter and company number so the search runs across all
            // goods. No label stays selected.
            mPosition = -1;
            adapter.setSelected(mPosition);
            request.setIs_gemart("");
            request.setPage("1");
            request.setGemart_company_no("");
            mPresenter.requestSearchResultPageData(request, false);
        });
        // The first sort tab starts highlighted, which matches the empty sort the request is built
        // with.
        tvZonghe.setTextColor(getResources().getColor(R.color.color_filter_selected));
        ivZonghe.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_zonghe_select, null));
        // The popup is built on the first tap and reused after that. It is shown below the tab
        // with a 5 px shift to the left.
        llZonghe.setOnClickListener(v -> {
            if (mFilterPopupWindow == null) {
                mFilterPopupWindow = new SelectPopupWindow(filterStrings, getActivity(), selectCategory);
            }
            mFilterPopupWindow.showAsDropDown(llZonghe, -5, 0);
        });
        // Sorts by "qty_sell" and clears sr, so the price direction restarts at "desc" the next
        // time price is chosen.
        llXiaoliang.setOnClickListener(v -> {
            request.setSort("qty_sell");
            request.setSr("");
            tvXiaoliang.setTextColor(getResources().getColor(R.color.color_filter_selected));
            tvZonghe.setTextColor(getResources().getColor(R.color.filter_name_normal));
            ivZonghe.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_zonghe, null));
            tvJiage.setTextColor(getResources().getColor(R.color.filter_name_normal));
            ivJiage.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_jiage, null));
            tvShaixuan.setTextColor(getResources().getColor(R.color.filter_name_normal));
            ivShaixuan.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_shaixuan, null));

            if (mPresenter != null) {
                request.setPage("1");
                mPresenter.requestSearchResultPageData(request, false);
            }
        });
        // Sorts by price and cycles the direction on each tap: an empty sr becomes "desc", "desc"
        // becomes "asc", and "asc" becomes "desc". So the first tap shows descending, the second
        // ascending and the third descending again. Any other sr value is left as it is, together
        // with its icon.
        llJiage.setOnClickListener(v -> {
            request.setSort("price");
            if (StringUtils.isEmpty(request.getSr())) {
                request.setSr("desc");
                ivJiage.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_jiage_desc, null));
            } else if ("desc".equals(request.getSr())) {
                request.setSr("asc");
                ivJiage.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_jiage_asc, null));
            } else if ("asc".equals(request.getSr())) {
                request.setSr("desc");
                ivJiage.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_jiage_desc, null));
            }
            tvJiage.setTextColor(getResources().getColor(R.color.color_filter_selected));
            tvZonghe.setTextColor(getResources().getColor(R.color.filter_name_normal));
            ivZonghe.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_zonghe, null));
            tvXiaoliang.setTextColor(getResources().getColor(R.color.filter_name_normal));
            tvShaixuan.setTextColor(getResources().getColor(R.color.filter_name_normal));
            ivShaixuan.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_shaixuan, null));

            if (mPresenter != null) {
                request.setPage("1");
                mPresenter.requestSearchResultPageData(request, false);
            }
        });
        // The filter tab opens a new filter dialog on every tap.
        llShaixuan.setOnClickListener(v -> showSearchFilterPage());
    }

    /**
     * 初始化店铺View
     *
     * @param view               传入的根View
     */
    private void initShop(@NonNull View view){
        shopIcon = view.findViewById(R.id.iv_search_result_shop_icon);
        shopName = view.findViewById(R.id.tv_search_result_shop_name);
        shopDesc = view.findViewById(R.id.tv_search_result_shop_desc);
        shopEnter = view.findViewById(R.id.tv_search_result_shop_enter);
        shopAdv = view.findViewById(R.id.iv_search_result_shop_adv);
        shopRoot = view.findViewById(R.id.cl_search_result_shop_root);
        shopModule = view.findViewById(R.id.cl_search_result_shop_module);
        // Both the banner and the enter text open the shop page in WebViewActivity, using shopUrl
        // as it stands at the moment of the tap.
        shopAdv.setOnClickListener(v -> WebViewActivity.JumpToWeb(getCurrentContext(), shopUrl));
        shopEnter.setOnClickListener(v -> WebViewActivity.JumpToWeb(getCurrentContext(), shopUrl));

        shopNone = view.findViewById(R.id.cl_search_result_shop_none);
        errName = view.findViewById(R.id.tv_search_result_shop_tip3);
        correctName = view.findViewById(R.id.tv_search_result_shop_tip1);
        // errName holds the original query from a corrected search. Tapping it searches that exact
        // text with disable set to "1". hideShopModule sets disable back to "0" when it is called
        // with needUpdateShop true.
        errName.setOnClickListener(v -> {
            request.setGoods_name(errName.getText().toString().trim());
            request.setDisable("1");
            if (mPresenter != null) {
                request.setPage("1");
                mPresenter.requestSearchResultPageData(request, true);
            }
        });
    }

    /**
     * A null token counts as logged out. The login page is started from the application context,
     * which Android only allows with FLAG_ACTIVITY_NEW_TASK. A logged-in user gets the address
     * page, started for result with code 1000.
     */
    private void startAddressManagementPage(){
        //未登录时跳转登录页
        if (GEApplication.getInstance().getToken() == null) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(GEApplication.getInstance().getApplicationContext(), LoginActivity_v3.class);
            GEApplication.getInstance().getApplicationContext().startActivity(intent);
        } else {
            Intent intent = new Intent(getCurrentContext(), WebViewActivity.class);
            intent.putExtra("url", "https://shop.example/user/my_address_gemart");
            startActivityForResult(intent,1000);
        }
    }

    @Override
    public void dismissStatusView() {
        super.dismissStatusView();
    }

    @Nullable
    @Override
    public Context getCurrentContext() {
        return super.getContext();
    }

    @NonNull
    @Override
    public IStatusViewManager getStatusViewManager() {
        return super.getStatusViewManager();
    }

    /**
     * Dismisses the loading dialog only while it is showing, so repeated calls have no effect. It
     * pairs with the showLoading calls in the scroll listeners.
     */
    protected void hideLoading() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    /**
     * With needUpdateShop false nothing changes. With true, both shop panels are hidden and
     * disable goes back to "0", which undoes the "1" set by a tap on the original query.
     */
    @Override
    public void hideShopModule(@NonNull String keyword, boolean needUpdateShop) {
        if (needUpdateShop) {
            shopModule.setVisibility(View.GONE);
            shopNone.setVisibility(View.GONE);
            request.setDisable("0");
        }
    }

    /**
     * Wires every view. initShop and initShaixuan run before the request exists, which works
     * because their listeners read request only when tapped. initSearchPop runs before the text
     * listener that relies on it.
     */
    @Override
    protected void initView(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        rvGoodsGrid = rootView.findViewById(R.id.rv_search_result_goods_grid);
        rvGoodsLinear = rootView.findViewById(R.id.rv_search_result_goods_linear);
        ivBack = rootView.findViewById(R.id.iv_search_result_back);
        ivChangeLayout = rootView.findViewById(R.id.iv_change_layout);
        rcvLabel = rootView.findViewById(R.id.rcv_label);
        etSearch = rootView.findViewById(R.id.et_search_content);
        ivTop = rootView.findViewById(R.id.iv_top);
        ivClear = rootView.findViewById(R.id.iv_clear_search_content);
        ivBack.setOnClickListener(this);
        ivTop.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        ivChangeLayout.setOnClickListener(this);
        tabLayout = rootView.findViewById(R.id.tab_layout);
        guideline = rootView.findViewById(R.id.guideline);
        tvResultNone = rootView.findViewById(R.id.tv_search_result_none);
        llChaoshiNone = rootView.findViewById(R.id.ll_chaoshidaojia_none);
        csMain = rootView.findViewById(R.id.cs_main);
        // Pushes the header down by the status bar height so it sits below the status bar.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tabLayout.getLayoutParams();
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(getContext());
        tabLayout.setLayoutParams(layoutParams);
        canRequest = false;
        adapter = new SearchLabelsAdapter(getContext());
        initShop(rootView);
        initShaixuan(rootView);
        initSearchPop();
        pd = new SimpleLoadingDialog(getCurrentContext());
        pd.setMessage(getString(R.string.gmall_base_loading));
        request = new SearchResultRequest("", "", "", "1", "", "", "", "", "", "", "", "");
        Bundle bundle = getArguments();
        // If the presenter or the arguments are missing, the lists are not set up, no search
        // starts and no labels are requested. In that case updateSearchResultGoodsData would later
        // find no matching adapters and return early.
        if (mPresenter != null && bundle != null) {
            String keyword = bundle.getString(BUNDLE_SEARCH_KEY_WORD);
            request.setGoods_name(keyword);
            mPresenter.initModuleList(rvGoodsGrid, rvGoodsLinear);
            // canRequest is cleared before setText so that filling in the keyword does not request
            // suggestions.
            if (keyword != null) {
                canRequest = false;
                etSearch.setText(keyword);
                request.setPage("1");
                mPresenter.requestSearchResultPageData(request, true);
            }
            mPresenter.requestSearchLabel();
        }
        // Loads the next page when the last item becomes visible. With 20 items, a last visible
        // position of 18 gives 20 < 20, which is false, and 19 gives 20 < 21, which is true.
        // loading and noMoreData prevent a repeat request until a reply arrives or while the last
        // page was empty. The page string must hold an integer for parseInt, and it is incremented
        // even when the presenter is null.
        rvGoodsGrid.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (!loading && !noMoreData && (totalItemCount < lastVisibleItem + 2)) {
                    int page = Integer.parseInt(request.getPage()) + 1;
                    request.setPage(String.valueOf(page));
                    showLoading();
                    if (mPresenter != null) {
                        mPresenter.requestSearchResultPageData(request, false);
                    }
                    loading = true;
                }
            }
        });
        // Same paging rule for the linear list. Both lists share loading, noMoreData and the
        // request's page, so either one can advance the page.
        rvGoodsLinear.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (!loading && !noMoreData && (totalItemCount < lastVisibleItem + 2)) {
                    int page = Integer.parseInt(request.getPage()) + 1;
                    request.setPage(String.valueOf(page));
                    showLoading();
                    if (mPresenter != null) {
                        mPresenter.requestSearchResultPageData(request, false);
                    }
                    loading = true;
                }
            }
        });
        // On the keyboard's done action with non-empty text, it searches the trimmed text from
        // page 1. Returning false leaves the default handling of the action in place.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (etSearch.getText() != null && !StringUtils.isEmpty(etSearch.getText().toString())) {
                    mSearchPop.dismiss();
                    request.setGoods_name(etSearch.getText().toString().trim());
                    request.setPage("1");
                    mPresenter.requestSearchResultPageData(request, true);
                }

            }
            return false;
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank text hides the clear icon and the suggestion popup. Other text shows the
                // icon and asks for suggestions only while canRequest is true.
                if (s.toString().trim().isEmpty()) {
                    ivClear.setVisibility(View.INVISIBLE);
                    mSearchPop.dismiss();
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                    if (mPresenter != null && canRequest) {
                        mPresenter.requestSearchAssociate(s.toString().trim());
                    }
                }
                // Set true after every change, so a false value only skips the single change that
                // follows it.
                canRequest = true;
            }
        });
    }
    /**
     * Handles the return from the address page under code 1000. It refreshes the address tip, then
     * copies the address's company_no into the request, or clears it when there is none. It
     * reloads page 1 with every other filter kept.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000){
            if (GEApplication.getInstance().getUserAddress() != null && !StringUtils.isEmpty(GEApplication.getInstance().getUserAddress().getAddress())){
                tvChaoshiAddressTip.setText(String.format("送至:%s", GEApplication.getInstance().getUserAddress().getAddress()));
            }else {
                tvChaoshiAddressTip.setText("小金不知道您要送到哪里，请填写收货地址");
            }
            if (mPresenter == null) {
                return;
            }
            request.setPage("1");
            if (GEApplication.getInstance().getUserAddress() != null && !StringUtils.isEmpty(GEApplication.getInstance().getUserAddress().getCompany_no())) {
                request.setGemart_company_no(GEApplication.getInstance().getUserAddress().getCompany_no());
            } else {
                request.setGemart_company_no("");
            }
            mPresenter.requestSearchResultPageData(request, false);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the clear, back-to-top, layout switch and back buttons, which initView registers
        // with this listener.
        switch (v.getId()){
            case R.id.iv_clear_search_content:
                etSearch.setText("");
                break;
            case R.id.iv_top:
                csMain.setScrollY(-20000);
                break;
            // Switches between the grid and linear lists. updateSearchResultGoodsData fills both
            // with every reply, so the content stays the same after a switch.
            case R.id.iv_change_layout:
                if (rvGoodsGrid.getVisibility() == View.VISIBLE) {
                    rvGoodsLinear.setVisibility(View.VISIBLE);
                    rvGoodsGrid.setVisibility(View.GONE);
                    ivChangeLayout.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_search_linear_layout, null));
                }else {
                    rvGoodsGrid.setVisibility(View.VISIBLE);
                    rvGoodsLinear.setVisibility(View.GONE);
                    ivChangeLayout.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_search_grid_layout, null));
                }
                break;
            // Hands the activity a bundle with the current input text, or "" when it is empty, and
            // the start-page flag set to true.
            case R.id.iv_search_result_back:
                callActivity(() -> {
                    Bundle bundle = new Bundle();
                    bundle.putString(BUNDLE_SEARCH_KEY_WORD, StringUtils.isEmpty(etSearch.getText().toString()) ? "" : etSearch.getText().toString());
                    bundle.putBoolean("BUNDLE_start_search_start_page", true);
                    return bundle;
                });
                break;
        }
    }

    /**
     * When the fragment is shown again, it reads the keyword from the arguments and replaces the
     * whole request. That drops page, sort, direction, price, point, label and company filters.
     * Unlike initView, it leaves every sort tab unhighlighted. It also hides the address tip,
     * clears the label selection, and searches only when the keyword is non-null.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Bundle bundle = getArguments();
            if (mPresenter != null && bundle != null) {
                String keyword = bundle.getString(BUNDLE_SEARCH_KEY_WORD);
                canRequest = false;
                etSearch.setText(keyword);
                tvZonghe.setTextColor(getResources().getColor(R.color.filter_name_normal));
                ivZonghe.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_zonghe, null));
                tvXiaoliang.setTextColor(getResources().getColor(R.color.filter_name_normal));
                tvJiage.setTextColor(getResources().getColor(R.color.filter_name_normal));
                ivJiage.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_jiage, null));
                tvShaixuan.setTextColor(getResources().getColor(R.color.filter_name_normal));
                ivShaixuan.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_shaixuan, null));
                request = new SearchResultRequest("", "", "", "1", "", "", "", "", "", "", "", "");
                request.setGoods_name(keyword);
                clChaoshiAddressTip.setVisibility(View.GONE);
                mPosition = -1;
                adapter.setSelected(mPosition);
                if (keyword != null) {
                    request.setPage("1");
                    mPresenter.requestSearchResultPageData(request, true);
                }
            }
        }
    }

    /**
     * dismissAllowingStateLoss lets the dialog close even after the fragment state has been saved,
     * where a plain dismiss would throw.
     */
    @Override
    protected void releaseOnDestroy() {
        if (mSearchFilterDfg != null) {
            mSearchFilterDfg.dismissAllowingStateLoss();
            mSearchFilterDfg = null;
        }
    }

    @Override
    protected void releaseOnDestroyView() {

    }

    /**
     * Shows the loading dialog only when it is not already showing. The scroll listeners call it
     * before each next-page request.
     */
    protected void showLoading() {
        if (pd != null && !pd.isShowing()) {
            pd.show();
        }
    }

    /**
     * Rebuilds mSearchList from the suggestions in order, updates the popup and shows it below the
     * header. An empty result still shows the popup.
     */
    @Override
    public void showSearchAssociate(@NonNull List<Suggestion> dataList) {
        mSearchList.clear();
        for (Suggestion bean :
                dataList) {
            mSearchList.add(bean.getSuggestion());
        }
        mSearchPop.updateData(mSearchList);
        mSearchPop.showAsDropDown(tabLayout, 0,0);
    }

    /**
     * Each call builds a new dialog from an empty SearchFilterBean, so earlier price and point
     * values are not filled in again. Cancel does nothing.
     */
    @Override
    public void showSearchFilterPage() {
        SearchFilterBean filterInfo = new SearchFilterBean("", "", "", "");
        mSearchFilterDfg = SearchFilterDialogFragment.newInstance(filterInfo, new SearchFilterDialogFragment.OnSearchFilterListener() {
            @Override
            public void onClickCancel() {
            }

            @Override
            public void onClickConfirm(@NonNull SearchFilterBean info) {
                tvShaixuan.setTextColor(getResources().getColor(R.color.color_filter_selected));
                tvZonghe.setTextColor(getResources().getColor(R.color.filter_name_normal));
                ivZonghe.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_zonghe, null));
                tvXiaoliang.setTextColor(getResources().getColor(R.color.filter_name_normal));
                tvJiage.setTextColor(getResources().getColor(R.color.filter_name_normal));
                ivJiage.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_jiage, null));
                ivShaixuan.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_filter_shaixuan_selected, null));
                request.setLow_price(info.getMinPrice());
                request.setHigh_price(info.getMaxPrice());
                request.setLow_point(info.getMinPoint());
                request.setHigh_point(info.getMaxPoint());
                request.setSort("");
                request.setSr("");
                if (mPresenter != null) {
                    request.setPage("1");
                    mPresenter.requestSearchResultPageData(request, false);
                }
            }
        });
        mSearchFilterDfg.setCancelable(true);
        mSearchFilterDfg.show(getParentFragmentManager(), "SearchFilterDialogFragment");
    }

    /**
     * Installs the label list and its click handler. The handler reads list by position, so
     * positions must match the data given to the adapter here.
     */
    @Override
    public void showSearchLabel(List<LabelResponse.LabelItem> list) {
        adapter.setData(list);
        rcvLabel.setAdapter(adapter);
        rcvLabel.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter.setOnItemClickListener(new SearchLabelsAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                // A tap on the already selected label clears the is_gemart filter and resets
                // mPosition, so a later tap on that same label applies it again.
                if (position == mPosition) {
                    request.setIs_gemart("");
                    mPosition = -1;
                } else {
                    mPosition = position;
                    request.setIs_gemart(list.get(position).getId());
                    shopModule.setVisibility(View.GONE);
                    shopNone.setVisibility(View.GONE);
                }

                if (mPresenter != null) {
                    request.setPage("1");

                    // A label whose id is "1" gets the address tip under it, while any other label
                    // or a deselect hides the tip and clears the company number.
                    if ("1".equals(request.getIs_gemart())) {
                        SearchLabelsAdapter.SearchLabelViewHolder viewHolder =
                                (SearchLabelsAdapter.SearchLabelViewHolder)rcvLabel.findViewHolderForAdapterPosition(position);
                        int[] location = new int[2];
                        viewHolder.itemView.getLocationOnScreen(location);
                        // 提示框箭头对准所点标签的中心位置
                        float gridWidthPos =  ((float) location[0] + viewHolder.itemView.getMeasuredWidth()/2 + DensityUtils.dp2px(getCurrentContext(),6.0F))/ DensityUtils.getScreenWidth(getCurrentContext());
                        guideline.setGuidelinePercent(gridWidthPos);
                        // The company number is only copied when the address has one. Otherwise
                        // the request keeps whatever value it held before.
                        if (GEApplication.getInstance().getUserAddress() != null && !StringUtils.isEmpty(GEApplication.getInstance().getUserAddress().getCompany_no())) {
                            request.setGemart_company_no(GEApplication.getInstance().getUserAddress().getCompany_no());
                        }
                        if (clChaoshiAddressTip.getVisibility() == View.GONE) {
                            clChaoshiAddressTip.setVisibility(View.VISIBLE);
                        } else {
                            clChaoshiAddressTip.setVisibility(View.GONE);
                        }

                    }else {
                        clChaoshiAddressTip.setVisibility(View.GONE);
                        request.setGemart_company_no("");
                    }
                    mPresenter.requestSearchResultPageData(request, false);
                }
            }
        });
    }

    @Override
    public void showToast(@NonNull ToastUtils.ToastConfig toastConfig) {
        super.showToast(toastConfig);
    }

    /**
     * Returns early, leaving the loading dialog up, when either list lacks its expected adapter.
     * While a next page is loading the rows are appended and loading is cleared. Otherwise both
     * lists are replaced.
     */
    @Override
    public void updateSearchResultGoodsData(List<SearchResultGoodsGridAdapter.AdapterItem> gridGoodsData, List<SearchResultGoodsLinearAdapter.AdapterItem> linearGoodsData) {
        SearchResultGoodsGridAdapter gridAdapter;
        SearchResultGoodsLinearAdapter linearAdapter;
        RecyclerView.Adapter gridRvAdapter = rvGoodsGrid.getAdapter();
        if (gridRvAdapter instanceof SearchResultGoodsGridAdapter) {
            gridAdapter = (SearchResultGoodsGridAdapter) gridRvAdapter;
        } else {
            return;
        }
        RecyclerView.Adapter linearRvAdapter = rvGoodsLinear.getAdapter();
        if (linearRvAdapter instanceof SearchResultGoodsLinearAdapter) {
            linearAdapter = (SearchResultGoodsLinearAdapter) linearRvAdapter;
        } else {
            return;
        }
        if (loading) {
            gridAdapter.addData(gridGoodsData);
            linearAdapter.addData(linearGoodsData);
            loading = false;
        }else {
            gridAdapter.setNewData(gridGoodsData);
            linearAdapter.setNewData(linearGoodsData);
        }
        // An empty batch stops further paging. Any non-empty reply, such as page 1 after a sort
        // change, turns paging back on.
        noMoreData = gridGoodsData.size() < 1;
        // The empty views appear only when this batch is empty and the grid holds no rows. With
        // is_gemart "1" the dedicated empty layout is shown, and otherwise the plain no-result
        // text.
        if (gridGoodsData.size() < 1 && gridAdapter.getData().size() < 1) {
            if ("1".equals(request.getIs_gemart())) {
                llChaoshiNone.setVisibility(View.VISIBLE);
                tvResultNone.setVisibility(View.GONE);
            } else {
                llChaoshiNone.setVisibility(View.GONE);
                tvResultNone.setVisibility(View.VISIBLE);
            }
        } else {
            tvResultNone.setVisibility(View.GONE);
            llChaoshiNone.setVisibility(View.GONE);
        }
        hideLoading();
    }

    /**
     * Shows the corrected-query panel in place of the shop panel. correctName holds the corrected
     * query, and errName holds the original query that a tap searches again.
     */
    @Override
    public void updateSearchResultRecoverErrorData(@NonNull RecoverError errBean) {
        correctName.setText(String.format("以下是“%s”的搜索结果", errBean.getCorrected_query()));
        errName.setText(errBean.getOriginal_query());
        shopNone.setVisibility(View.VISIBLE);
        shopModule.setVisibility(View.GONE);
    }

    @Override
    public void updateSearchResultShopData(@NonNull SearchResultShopBean shopBean) {
        // A type of "0" shows both counts. %d requires getZg_n to return an integer type, while
        // the goods count is formatted with %s.
        if ("0".equals(shopBean.getType())) {
            shopDesc.setText(String.format("%d个专柜|%s件商品", shopBean.getZg_n(), shopBean.getGood_n()));
        } else {
            shopDesc.setText(String.format("%s件商品", shopBean.getGood_n()));
        }
        // Glide.with(this) ties the image loads to this fragment's lifecycle.
        Glide.with(this).load(shopBean.getImg()).into(shopIcon);
        Glide.with(this).load(shopBean.getBimg()).into(shopAdv);
        shopName.setText(shopBean.getText1());
        // Stores the shop URL that the banner and enter taps open, then shows the shop panel.
        shopUrl = shopBean.getUrl();
        shopModule.setVisibility(View.VISIBLE);
    }

    @Nullable
    @Override
    public SearchResultContract.Presenter<?, ?> initPresenter() {
        return new SearchResultPresenter();
    }

    @Override
    public void setPresenter(@NonNull SearchResultContract.Presenter<?, ?> presenter) {
        mPresenter = presenter;
    }

    @Override
    protected int getInflateLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    protected int getInflateToolbarResId() {
        return 0;
    }

    @Nullable
    @Override
    protected ToolbarUtils.ToolbarConfigure initToolbarConfigure() {
        return null;
    }

    @Override
    public void onCall(@NonNull DialogFragment dialog, @Nullable Bundle callbackData) {

    }
}
