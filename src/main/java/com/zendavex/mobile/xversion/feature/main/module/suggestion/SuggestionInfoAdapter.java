/*
 * Binds the rows of a feedback form into one RecyclerView: phone, store choice, suggestion type,
 * text and picture. It gathers the user's input into a single SuggestionSubmitParamsBean that
 * getSubmitParams returns. convert dispatches on each row's item type to a bind method. The two
 * text rows attach watchers that write into the bean on every edit. The store and type rows host
 * nested horizontal lists whose click handlers record the choice. Picking a store sets group_type,
 * clears company_no and type_id, and asks for a row refresh so the type list is filtered again by
 * the new group. The bean is shared, mutable state written from binds and callbacks, so it always
 * reflects the latest bind or edit.
 */
package com.zendavex.mobile.xversion.feature.main.module.suggestion;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.common.account.config.AppConfigManager;
import com.zendavex.mobile.xversion.feature.main.module.suggestion.adapter.SuggestionStoreAdapter;
import com.zendavex.mobile.xversion.feature.main.module.suggestion.adapter.SuggestionTypeAdapter;
import com.zendavex.mobile.xversion.feature.main.module.suggestion.bean.SuggestionSubmitParamsBean;
import com.zendavex.mobile.xversion.feature.main.module.suggestion.bean.SuggestionTypeDataBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈提交信息列表适配器
 */
public class SuggestionInfoAdapter extends
        BaseMultiItemQuickAdapter<SuggestionInfoAdapter.BaseItem, BaseViewHolder> {

    /**
     * 电话项
     */
    private static final int ITEM_TEL = 0;

    /**
     * 选择商户项
     */
    private static final int ITEM_SELECT_MALL = 1;

    /**
     * 选择建议类型项
     */
    private static final int ITEM_TYPE = 2;

    /**
     * 填写建议项
     */
    private static final int ITEM_WORD = 3;

    /**
     * 图片项
     */
    private static final int ITEM_PIC = 4;

    /**
     * 提交参数值
     */
    private SuggestionSubmitParamsBean submitParams;

    /**
     * The bean is created once here and lives as long as the adapter, so every row's bind and
     * listener writes into this same instance.
     */
    public SuggestionInfoAdapter(List<BaseItem> data) {
        super(data);
        submitParams = new SuggestionSubmitParamsBean();
        addItemType(ITEM_TEL, R.layout.item_suggestion_tel);
        addItemType(ITEM_SELECT_MALL, R.layout.item_suggestion_select_mall);
        addItemType(ITEM_TYPE, R.layout.item_suggestion_type);
        addItemType(ITEM_WORD, R.layout.item_suggestion_word);
        addItemType(ITEM_PIC, R.layout.item_suggestion_pic);
    }

    private List<SuggestionTypeAdapter.SuggestionTypeItem> filterByGroup(
            List<SuggestionTypeAdapter.SuggestionTypeItem> src) {
        List<SuggestionTypeAdapter.SuggestionTypeItem> result = new ArrayList<>();
        if (StringUtils.isEmpty(src)) {
            return result;
        }
        for (SuggestionTypeAdapter.SuggestionTypeItem item : src) {
            if (item.getEntity().getGroup_type() == submitParams.getGroup_type()) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Shows the delete icon only when the item allows it, and registers both image views for child
     * clicks so the adapter's child-click listener handles adding and removing pictures.
     */
    private void bindPicItem(@NonNull BaseViewHolder helper, @NonNull BaseItem item) {
        if (!(item instanceof PicItem)) {
            return;
        }
        PicItem picItem = (PicItem) item;
        helper.setVisible(R.id.iv_suggestion_del, picItem.getCanDelete())
                .addOnClickListener(R.id.iv_suggestion_pic)
                .addOnClickListener(R.id.iv_suggestion_del);
        File file = picItem.getFile();
        // A set file is shown as is; with no file, the add-picture drawable fills the view as the
        // tap target. Memory and disk caching are both turned off, so the image is loaded from its
        // source on every bind.
        if (file != null) {
            Glide.with(mContext)
                    .load(file)
                    .apply(new RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(helper.<ImageView>getView(R.id.iv_suggestion_pic));
        } else {
            Glide.with(mContext)
                    .load(R.drawable.suggestion_add_pic)
                    .apply(new RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(helper.<ImageView>getView(R.id.iv_suggestion_pic));
        }
        // Each bind overwrites images with this row's file or null, so when several picture rows
        // exist, the last one bound decides what gets submitted.
        if (picItem.getFile() == null) {
            submitParams.setImages(null);
        } else {
            submitParams.setImages(picItem.getFile());
        }
    }

    /**
     * Shows the shop name, registers the name and the more-button for child clicks, and fills the
     * nested store list built from the item's names and group types.
     */
    private void bindStoreItem(@NonNull BaseViewHolder helper, @NonNull BaseItem item) {
        if (!(item instanceof StoreItem)) {
            return;
        }
        StoreItem storeItem = (StoreItem) item;
        helper.setText(R.id.tv_suggestion_shop_name, storeItem.getShopName())
                .addOnClickListener(R.id.tv_suggestion_shop_name)
                .addOnClickListener(R.id.lyt_invoice_company_more);
        RecyclerView rv = helper.getView(R.id.rv_select_store);
        List<SuggestionStoreAdapter.SuggestionStoreItem> datas = storeItem.buildStoreOptions();
        // With no options the nested list is hidden and the method returns before company_no is
        // copied, so the bean keeps whatever company number it had.
        if (null == datas || datas.size() == 0) {
            rv.setVisibility(View.GONE);
            return;
        }
        rv.setVisibility(View.VISIBLE);
        // The nested adapter is created only on the first bind of this view. Later binds keep it,
        // along with the option list, holder and StoreItem captured by its click lambda.
        if (rv.getAdapter() == null) {
            rv.setNestedScrollingEnabled(false);
            rv.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
            final SuggestionStoreAdapter adapter = new SuggestionStoreAdapter(datas);
            adapter.setOnItemClickListener((clickedAdapter, view, position) -> onStoreSelected(datas, adapter, helper, storeItem, clickedAdapter, view, position));
            rv.setAdapter(adapter);
        }
        // Copies the item's company number on every bind that has options, so a re-bind after
        // onStoreSelected replaces the null written there with this value.
        submitParams.setCompany_no(storeItem.getCompanyNo());
    }

    /**
     * Sets the user name from the application's user info on each bind and keeps the mobile field
     * in step with what the user types.
     */
    private void bindTelItem(@NonNull BaseViewHolder helper, @NonNull BaseItem item) {
        if (!(item instanceof TelItem)) {
            return;
        }
        TelItem telItem = (TelItem) item;
        GEApplication applicationContext = (GEApplication) mContext.getApplicationContext();
        String mobile = AppConfigManager.Companion.getInstance().getMobile();
        String name = applicationContext.getUserInfo().getName();
        // With no stored mobile the row is left as laid out and only a typed number reaches the
        // submit parameters.
        EditText editText = helper.<AppCompatEditText>getView(R.id.tv_suggestion_tel);
        submitParams.setUser_name(name);
        // A watcher in the view's tag marks a view that was bound before. Its old watcher is
        // removed so watchers do not pile up on a recycled view. The stored mobile is written only
        // when no tag exists, so later binds do not overwrite what the user typed.
        Object oldWatcher = editText.getTag();
        if (oldWatcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
        } else if (!TextUtils.isEmpty(mobile)) {
            helper.setText(R.id.tv_suggestion_tel, mobile);
            submitParams.setMobile(mobile);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed text is stored on every change, so clearing the field sets mobile to an
                // empty string.
                submitParams.setMobile(s.toString().trim());
            }
        };
        // Keeping the watcher in the tag lets the next bind find it and remove it.
        editText.addTextChangedListener(watcher);
        editText.setTag(watcher);
    }

    /**
     * Shows only the types of the group currently chosen, read from submitParams when the row is
     * bound.
     */
    private void bindTypeItem(@NonNull BaseViewHolder helper, @NonNull BaseItem item) {
        if (!(item instanceof TypeItem)) {
            return;
        }
        TypeItem typeItem = (TypeItem) item;
        RecyclerView rv = helper.getView(R.id.rv_suggestion_type);
        List<SuggestionTypeAdapter.SuggestionTypeItem> datas = filterByGroup(typeItem.getTypes());
        // When no type belongs to the current group the list is hidden, and any existing nested
        // adapter keeps its previous data until a later bind finds matches.
        if (null == datas || datas.size() == 0) {
            rv.setVisibility(View.GONE);
            return;
        }
        rv.setVisibility(View.VISIBLE);
        // Selection flags are cleared on each bind, so a list filtered again after a store change
        // shows no highlight; type_id itself is reset to 0 in onStoreSelected.
        for (SuggestionTypeAdapter.SuggestionTypeItem suggestionTypeItem : datas) {
            suggestionTypeItem.setSelected(false);
        }
        // The first bind creates the adapter with the filtered list. Later binds pass the newly
        // filtered list to the existing adapter through setNewData.
        if (rv.getAdapter() == null) {
            rv.setNestedScrollingEnabled(false);
            rv.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
            final SuggestionTypeAdapter adapter = new SuggestionTypeAdapter(datas);
            adapter.setOnItemClickListener(
                    (clickedAdapter, view, position) -> onTypeSelected(adapter, clickedAdapter, view, position));
            rv.setAdapter(adapter);
        } else {
            RecyclerView.Adapter adapter = rv.getAdapter();
            if (adapter instanceof SuggestionTypeAdapter) {
                ((SuggestionTypeAdapter) adapter).setNewData(datas);
            }
        }
    }

    /**
     * Only tracks edits: the item's word is not put into the field. Each change stores the trimmed
     * text as contents. The previous watcher held in the tag is removed first, so a recycled view
     * reports to a single watcher.
     */
    private void bindWordItem(@NonNull BaseViewHolder helper, @NonNull BaseItem item) {
        if (!(item instanceof WordItem)) {
            return;
        }
        WordItem wordItem = (WordItem) item;
        EditText editText = helper.<AppCompatEditText>getView(R.id.et_suggestion_word);
        Object oldWatcher = editText.getTag();
        if (oldWatcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                submitParams.setContents(s.toString().trim());
            }
        };
        editText.addTextChangedListener(watcher);
        editText.setTag(watcher);
    }

    /**
     * Marks only the clicked store as selected and switches group_type. It then clears what
     * belonged to the old choice: company_no, the shown shop name and type_id (set to 0). The
     * company names and numbers at the clicked index become the item's current selection.
     */
    private void onStoreSelected(List<SuggestionStoreAdapter.SuggestionStoreItem> datas, SuggestionStoreAdapter adapter,
                                 BaseViewHolder helper, StoreItem storeItem, BaseQuickAdapter clickedAdapter, View view,
                                 int position) {
        // position indexes the option list captured at first bind, which is the list this nested
        // adapter was created with.
        SuggestionStoreAdapter.SuggestionStoreItem item = datas.get(position);
        for (SuggestionStoreAdapter.SuggestionStoreItem temp : datas) {
            temp.setSelected(false);
        }
        item.setSelected(true);
        adapter.notifyDataSetChanged();
        submitParams.setGroup_type(item.getEntity().getGroup_type());
        submitParams.setCompany_no(null);
        helper.setText(R.id.tv_suggestion_shop_name, "");
        storeItem.selectCompany(position);
        storeItem.selectCompanyNo(position);
        submitParams.setType_id(0);
        // notifyItemChanged takes an adapter position, and here it receives ITEM_TYPE's value, 2.
        // When the type row sits at position 2, it is bound again and its types are filtered by
        // the new group_type.
        notifyItemChanged(ITEM_TYPE);
    }

    /**
     * Reads the adapter's current data rather than a captured list, because setNewData may have
     * replaced it, and ignores a position past its end. The clicked type becomes the single
     * selection, and its id becomes type_id.
     */
    private void onTypeSelected(SuggestionTypeAdapter adapter, BaseQuickAdapter clickedAdapter, View view, int position) {
        List<SuggestionTypeAdapter.SuggestionTypeItem> all = adapter.getData();
        if (position < all.size()) {
            SuggestionTypeAdapter.SuggestionTypeItem item = all.get(position);
            for (SuggestionTypeAdapter.SuggestionTypeItem temp : all) {
                temp.setSelected(false);
            }
            item.setSelected(true);
            adapter.notifyDataSetChanged();
            submitParams.setType_id(item.getEntity().getId());
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BaseItem item) {
        if (null == item) {
            return;
        }
        switch (item.getItemType()) {
            case ITEM_TEL:
                bindTelItem(helper, item);
                break;
            case ITEM_SELECT_MALL:
                bindStoreItem(helper, item);
                break;
            case ITEM_TYPE:
                bindTypeItem(helper, item);
                break;
            case ITEM_WORD:
                bindWordItem(helper, item);
                break;
            case ITEM_PIC:
                bindPicItem(helper, item);
                break;
        }
    }

    /**
     * 基础项实体
     */
    abstract static class BaseItem implements MultiItemEntity {

    }

    /**
     * Carries no data; the phone row reads the name and mobile from the application and
     * AppConfigManager.
     */
    static class TelItem extends BaseItem {

        @Override
        public int getItemType() {
            return SuggestionInfoAdapter.ITEM_TEL;
        }

    }

    /**
     * Holds the types of every group; filtering by the chosen group happens each time the row is
     * bound.
     */
    static class TypeItem extends BaseItem {

        @Nullable
        private List<SuggestionTypeAdapter.SuggestionTypeItem> types;

        TypeItem(@NonNull List<SuggestionTypeAdapter.SuggestionTypeItem> types) {
            this.types = types;
        }

        @Nullable
        List<SuggestionTypeAdapter.SuggestionTypeItem> getTypes() {
            return types;
        }

        void setTypes(@NonNull List<SuggestionTypeAdapter.SuggestionTypeItem> types) {
            this.types = types;
        }

        @Override
        public int getItemType() {
            return SuggestionInfoAdapter.ITEM_TYPE;
        }

    }

    static class WordItem extends BaseItem {

        String word;

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }

        @Override
        public int getItemType() {
            return SuggestionInfoAdapter.ITEM_WORD;
        }

    }

    /**
     * file decides between showing the picture and the add placeholder, and canDelete decides
     * whether the delete icon is visible.
     */
    static class PicItem extends BaseItem {

        private File file;
        private boolean canDelete;
        private boolean hasPicture;

        PicItem(File file, boolean canDelete, boolean hasPicture) {
            this.file = file;
            this.canDelete = canDelete;
            this.hasPicture = hasPicture;
        }

        public File getFile() {
            return file;
        }

        public boolean getHasPicture() {
            return hasPicture;
        }

        public void setHasPicture(boolean hasPicture) {
            this.hasPicture = hasPicture;
        }

        public boolean getCanDelete() {
            return canDelete;
        }

        public void setCanDelete(boolean canDelete) {
            this.canDelete = canDelete;
        }

        public void setFile(File file) {
            this.file = file;
        }

        @Override
        public int getItemType() {
            return SuggestionInfoAdapter.ITEM_PIC;
        }

    }

    /**
     * Keeps lists indexed by store option. names and groupTypes build the options, while
     * companyList and companyNoList hold each store's company names and numbers. Selecting a store
     * picks one entry from each of the last two.
     */
    static class StoreItem extends BaseItem {

        String shopName;

        List<String> names;

        List<String> groupTypes;

        String companyNo;

        List<List<String>> companyList;

        List<List<String>> companyNoList;

        List<String> selectedCompanies;

        List<String> selectedCompanyNos;

        StoreItem(@NonNull String shopName) {
            this.shopName = shopName;
        }

        @Override
        public int getItemType() {
            return ITEM_SELECT_MALL;
        }

        public List<List<String>> getCompanyList() {
            return companyList;
        }

        public List<List<String>> getCompanyNoList() {
            return companyNoList;
        }

        public List<String> getSelectedCompanies() {
            return selectedCompanies;
        }

        public List<String> getSelectedCompanyNos() {
            return selectedCompanyNos;
        }

        public List<String> getNames() {
            return names;
        }

        public List<String> getGroupTypes() {
            return groupTypes;
        }

        public String getShopName() {
            return shopName;
        }

        public String getCompanyNo() {
            return companyNo;
        }

        /**
         * Pairs names and groupTypes by index up to the shorter length, so 3 names and 2 group
         * types give 2 options, all unselected. Each group type is parsed with Integer.valueOf,
         * which throws NumberFormatException on non-numeric text. Each call returns a new list.
         */
        public List<SuggestionStoreAdapter.SuggestionStoreItem> buildStoreOptions() {
            List<SuggestionStoreAdapter.SuggestionStoreItem> datas = new ArrayList<>();
            for (int i = 0; i < names.size() && i < groupTypes.size(); i++) {
                SuggestionTypeDataBean temp = new SuggestionTypeDataBean();
                temp.setName(names.get(i));
                temp.setGroup_type(Integer.valueOf(groupTypes.get(i)));
                datas.add(new SuggestionStoreAdapter.SuggestionStoreItem(temp, false));
            }
            return datas;
        }

        public void setCompanyList(List<List<String>> companyList) {
            this.companyList = companyList;
        }

        public void setCompanyNoList(List<List<String>> companyNoList) {
            this.companyNoList = companyNoList;
        }

        /**
         * A position past the end of the list leaves the earlier selection unchanged;
         * selectCompanyNo follows the same rule.
         */
        public void selectCompany(int selectedPosition) {
            if (selectedPosition < companyList.size()) {
                selectedCompanies = companyList.get(selectedPosition);
            }
        }

        public void selectCompanyNo(int selectedPosition) {
            if (selectedPosition < companyNoList.size()) {
                selectedCompanyNos = companyNoList.get(selectedPosition);
            }
        }

        public void setNames(List<String> names) {
            this.names = names;
        }

        public void setGroupTypes(List<String> groupTypes) {
            this.groupTypes = groupTypes;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

    }

    /**
     * 获取提交参数值
     *
     * @return 提交参数值
     */
    @NonNull
    public SuggestionSubmitParamsBean getSubmitParams() {
        // Returns the adapter's own bean, so edits made in the form after this call still show in
        // what the caller holds.
        return submitParams;
    }

}
