/*
 * Drives a fixed list of rows where a row's position equals its DataType value, and that value is
 * also its view type. Callers supply row contents through the CompanyData entries returned by
 * getData(). onBindViewHolder hides a row whose data is null and otherwise casts the data to the
 * type that row expects. Channel, golden-entrance and discount rows keep a nested adapter created
 * once per view holder and refreshed on bind, while the brand row gets a new nested adapter on
 * every bind. The selected brand tab is held in selectedBrand across rebinds.
 */
package com.zendavex.gmall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jude.rollviewpager.RollPagerView;
import com.zendavex.gmall.http.bean.CompanyData;
import com.zendavex.mobile.R;
import com.zendavex.mobile.service.response.CompanyInfoResponse;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.service.response.entity.MenuEntity;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zendavex.mobile.xversion.data.bean.store.StoreTagDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The mall tab list. It always holds one row per DataType, in that order; each row shows the data
 * its CompanyData holds, or nothing while that is still null.
 */
public class CompanyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each value is both the row position and the view type, so the values must stay 0 to 5 in
     * order; the constructor creates one CompanyData per constant.
     */
    public enum DataType {
        TypeHead(0), TypeBanner(1), TypeChannel(2), TypeGoldenEntrence(3), TypeDiscount(4), TypeBrand(5);

        private final int value;

        DataType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Taps the host handles: the brand row title, the mall name, and a coupon, passing that
     * coupon's id and md5 as given.
     */
    public interface ItemClickListener {
        void clickAllBrands();

        void clickChooseMallSite();

        void couponClick(String coupon_id, String md5);
    }

    /**
     * The head row: the current mall, its news flash, its coupons and its tags.
     */
    public class HeadData {
        /**
         * bindHead shows only the first entry of this list.
         */
        private List<CompanyInfoResponse.BoBao> boBaos;
        private List<CompanyInfoResponse.Coupon> coupons;
        private MallEntity mallInfo;
        private List<StoreTagDataBean> tags;

        public void setBoBaos(List<CompanyInfoResponse.BoBao> boBaos) {
            this.boBaos = boBaos;
        }

        public void setCoupons(List<CompanyInfoResponse.Coupon> coupons) {
            this.coupons = coupons;
        }

        public void setMallInfo(MallEntity mallInfo) {
            this.mallInfo = mallInfo;
        }

        public void setTags(List<StoreTagDataBean> tags) {
            this.tags = tags;
        }
    }

    private final Context context;
    /**
     * One entry per DataType, created in the constructor; this class never adds or removes
     * entries, so the row count is the DataType count unless a caller changes the list from
     * getData().
     */
    private final List<CompanyData> data = new ArrayList<>();
    private ItemClickListener itemClickListener;
    /**
     * Index of the highlighted brand tab; bindBrands resets it to 0 when it falls outside the
     * current brand list.
     */
    private int selectedBrand;

    public CompanyAdapter(Context context) {
        this.context = context;
        for (int i = 0; i < DataType.values().length; i++) {
            data.add(new CompanyData());
        }
    }

    /**
     * Returns the live list, not a copy; after changing an entry the caller must notify the
     * adapter for the row to update.
     */
    public List<CompanyData> getData() {
        return data;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives every row its own type, so a view holder is
        // never recycled into a different row.
        return position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The head and banner rows have their own layouts; every other row shares a layout with a
        // title and a nested list, set up by type below.
        if (viewType == DataType.TypeHead.getValue()) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_company_head, parent, false)) {
            };
        } else if (viewType == DataType.TypeBanner.getValue()) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_company_banner, parent, false)) {
            };
        }
        View view = inflater.inflate(R.layout.item_company_list, parent, false);
        RecyclerView list = view.findViewById(R.id.rcv_company_list);
        if (viewType == DataType.TypeChannel.getValue()) {
            // Channel rows use a 5-column grid, golden entrance a 3-column grid and discount a
            // horizontal strip, each with its nested adapter made here once.
            list.setLayoutManager(new GridLayoutManager(context, 5));
            list.setAdapter(new CompanyChannelAdapter(context));
        } else if (viewType == DataType.TypeGoldenEntrence.getValue()) {
            list.setLayoutManager(new GridLayoutManager(context, 3));
            list.setAdapter(new CompanyEntrenceAdapter(context));
        } else if (viewType == DataType.TypeDiscount.getValue()) {
            list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            list.setAdapter(new CompanyDiscountAdapter(context));
        } else {
            // The brand row gets only its 3-column grid here; bindBrands sets a new adapter on
            // each bind.
            list.setLayoutManager(new GridLayoutManager(context, 3));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The runtime type depends on the row: HeadData for the head, a MenuEntity list for
        // banner, channel and golden entrance, TeHuiData for discount and a Brand list for the
        // brand row; any other type fails with ClassCastException.
        Object value = data.get(position).getData();
        View view = holder.itemView;
        // Visibility is set on every bind, so a row whose data goes back to null is hidden again
        // and takes no space.
        view.setVisibility(value == null ? View.GONE : View.VISIBLE);
        if (value == null) {
            return;
        }
        if (position == DataType.TypeHead.getValue()) {
            bindHead(view, (HeadData) value);
        } else if (position == DataType.TypeBanner.getValue()) {
            RollPagerView pager = view.findViewById(R.id.rpv_company_banner);
            // A new banner adapter is built on each bind from the current menu list.
            JingXuanLoopPageAdapter bannerAdapter = new JingXuanLoopPageAdapter(context, pager, (List<MenuEntity>) value);
            pager.setAdapter(bannerAdapter);
        } else {
            TextView title = view.findViewById(R.id.tv_company_list_title);
            RecyclerView list = view.findViewById(R.id.rcv_company_list);
            if (position == DataType.TypeChannel.getValue()) {
                // The channel and golden-entrance rows have no title.
                title.setVisibility(View.GONE);
                ((CompanyChannelAdapter) list.getAdapter()).setData((List<MenuEntity>) value);
            } else if (position == DataType.TypeGoldenEntrence.getValue()) {
                title.setVisibility(View.GONE);
                ((CompanyEntrenceAdapter) list.getAdapter()).setData((List<MenuEntity>) value);
            } else if (position == DataType.TypeDiscount.getValue()) {
                CompanyInfoResponse.TeHuiData tehui = (CompanyInfoResponse.TeHuiData) value;
                title.setText("今日特惠");
                // The listener captures this bind's tehui, so a later bind with new data replaces
                // the link.
                title.setOnClickListener(v -> WebViewActivity.JumpToWeb(context, tehui.getMore_url()));
                ((CompanyDiscountAdapter) list.getAdapter()).setData(tehui.getGoods());
            } else {
                bindBrands(view, title, list, (List<CompanyInfoResponse.Brand>) value);
            }
            // Runs after every branch of the shared layout, including the brand row whose adapter
            // bindBrands has just set, so the nested list redraws with the new data.
            list.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Mall name, tags and coupons are rebuilt on every bind, while the news-flash text and its
     * click are only updated when boBaos has entries.
     */
    private void bindHead(View view, HeadData head) {
        TextView mallName = view.findViewById(R.id.tv_company_mall_name);
        TextView boBao = view.findViewById(R.id.tv_company_bobao);
        TextView tags = view.findViewById(R.id.tv_company_tags);
        LinearLayout coupons = view.findViewById(R.id.ll_company_coupons);
        // A null mallInfo shows an empty name, but the name still opens mall site selection.
        mallName.setText(head.mallInfo == null ? "" : head.mallInfo.getCompany_name());
        mallName.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.clickChooseMallSite();
            }
        });
        if (head.boBaos != null && !head.boBaos.isEmpty()) {
            CompanyInfoResponse.BoBao first = head.boBaos.get(0);
            boBao.setText(first.getText());
            boBao.setOnClickListener(v -> WebViewActivity.JumpToWeb(context, first.getUrl()));
        }
        StringBuilder tagText = new StringBuilder();
        if (head.tags != null) {
            for (StoreTagDataBean tag : head.tags) {
                // Example: tags "A" and "B" build "A  B  ", which trim turns into "A  B".
                tagText.append(tag.getTitle()).append("  ");
            }
        }
        tags.setText(tagText.toString().trim());
        // Old coupon views are removed first, so rebinding the head does not duplicate them.
        coupons.removeAllViews();
        if (head.coupons != null) {
            for (CompanyInfoResponse.Coupon coupon : head.coupons) {
                TextView item = new TextView(context);
                item.setText(coupon.getName() + "  " + coupon.getMemo() + "  领取");
                item.setTextColor(Color.parseColor("#E60012"));
                // These padding values are raw pixels, not dp.
                item.setPadding(0, 8, 0, 8);
                item.setOnClickListener(v -> {
                    if (itemClickListener != null) {
                        // itemClickListener is read at tap time, so a listener set after binding
                        // still gets the click.
                        itemClickListener.couponClick(coupon.getId(), coupon.getMd5());
                    }
                });
                coupons.addView(item);
            }
        }
    }

    /**
     * One tab per brand category; the grid shows the selected category's brands.
     */
    private void bindBrands(View view, TextView title, RecyclerView list, List<CompanyInfoResponse.Brand> brands) {
        title.setText("品牌");
        title.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.clickAllBrands();
            }
        });
        LinearLayout tabs = view.findViewById(R.id.ll_company_tabs);
        // Tabs are rebuilt on every bind, and tapping a tab rebinds this row.
        tabs.removeAllViews();
        // With no brands, no tabs are added and the grid gets an empty adapter; selectedBrand is
        // left as it was.
        if (brands.isEmpty()) {
            list.setAdapter(new CompanyBrandInfoAdapter(context, new ArrayList<>()));
            return;
        }
        // Keeps the index valid when a new list is shorter: with 4 brands and selectedBrand 5, the
        // first brand is selected.
        if (selectedBrand >= brands.size()) {
            selectedBrand = 0;
        }
        for (int i = 0; i < brands.size(); i++) {
            // Each tab keeps its own index; a tap stores it in selectedBrand and calls
            // notifyItemChanged on the brand row, which runs this method again to recolour the
            // tabs and swap the grid.
            final int index = i;
            TextView tab = new TextView(context);
            tab.setText(brands.get(i).getBrand_name());
            tab.setPadding(16, 8, 16, 8);
            tab.setTextColor(Color.parseColor(i == selectedBrand ? "#E60012" : "#333333"));
            tab.setOnClickListener(v -> {
                selectedBrand = index;
                notifyItemChanged(DataType.TypeBrand.getValue());
            });
            tabs.addView(tab);
        }
        // A null datas list for the selected brand shows an empty grid.
        List<CompanyInfoResponse.BrandData> datas = brands.get(selectedBrand).getDatas();
        list.setAdapter(new CompanyBrandInfoAdapter(context, datas == null ? new ArrayList<>() : datas));
    }
}
