/*
 * Shows each CartModule as one RecyclerView row that hosts a CartModuleLayout, and tracks the
 * layouts that report themselves through the StateChangeListener callback in moduleLayouts. The
 * count, selection, promotion and batch-update methods all walk that list, so they only see
 * layouts that have reported since the last reset in setData or removeSelectedGoods. The removal
 * methods change the module beans in place. They then drop activities left with no goods and
 * modules left with neither normal goods nor activities, and rebind the whole list. The
 * CartStateListener must be set before any data or removal call, because those calls and the
 * layout callbacks invoke it.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.cart.presenter.CartActionDelegate;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.ActivityBean;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.ActivityDesc;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.CartGoodsBean;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.CartModule;
import com.zendavex.mobile.xversion.feature.main.module.cart.widget.CartModuleLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CartModuleLayout.StateChangeListener {

    private static String TAG = "CartAdapter";
    /**
     * Number of distinct layouts registered through onSelectAllUpdated since the last reset; it is
     * zeroed together with moduleLayouts.
     */
    private  int attachedCount;
    private Context context;
    private List<CartModule> modules;
    private LayoutInflater inflater;
    private CartActionDelegate eventCenter;

    /**
     * Filled only by onSelectAllUpdated, not by binding, and exposed as a live mutable list.
     */
    public List<CartModuleLayout> moduleLayouts = new ArrayList<>();

    private CartStateListener stateListener;


    public CartAdapter(Context context, CartActionDelegate cartEventCenter) {
        this.eventCenter = cartEventCenter;
        this.context = context;
        inflater = LayoutInflater.from(context);
        modules = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout_ attributes from the XML are not applied
        // against the RecyclerView.
        return new CartAdapter.ModuleViewHolder(inflater.inflate(R.layout.item_cart_module, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.e(TAG, "onBindViewHolder");
        CartAdapter.ModuleViewHolder moduleHolder = (CartAdapter.ModuleViewHolder) holder;
        // The listener is in place before setModuleData, so a state callback raised while the
        // layout takes its data can still reach this adapter.
        moduleHolder.moduleLayout.setOnCartModuleStateChangeListener(this);
        moduleHolder.moduleLayout.setModuleData(modules.get(position));
        moduleHolder.moduleLayout.setCartStateCenter(eventCenter);
    }


    @Override
    public int getItemCount() {
        return modules.size();
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<CartModule> getModules(){
        return modules;
    }

    /**
     * A null list is ignored; otherwise every registered layout receives the same list, and
     * layouts not yet registered receive nothing.
     */
    public void applyPromotions(List<ActivityDesc> promos) {
        if (promos == null)
            return;
        for(CartModuleLayout moduleLayout: moduleLayouts){
            moduleLayout.setPromos(promos);
        }
    }

    public interface CartStateListener {
        void onSelectionChanged(boolean isAllSelected);

        void onCartEmpty();
    }


    /**
     * Sums over registered layouts only, so rows that have not reported themselves are not
     * counted.
     */
    public int getTotalGoodsCount() {
        int totalGoods = 0;
        for (CartModuleLayout cartModuleLayout : moduleLayouts) {
            totalGoods += cartModuleLayout.getGoodsCount();
        }
        return totalGoods;
    }

    public int getSelectedGoodsCount() {
        int totalSelect = 0;
        for (CartModuleLayout cartModuleLayout : moduleLayouts) {
            totalSelect += cartModuleLayout.getSelectedCount();
        }
        return totalSelect;
    }

    /**
     * Every registered layout gets an entry, possibly an empty list, keyed by its module; the
     * goods are copied so later selection changes in a layout do not alter the returned lists.
     */
    public Map<CartModule, List<CartGoodsBean>> getSelectedGoodsMap() {
        Map<CartModule, List<CartGoodsBean>> selectedMap = new HashMap<>();
        for (CartModuleLayout cartModuleLayout : moduleLayouts) {
            List<CartGoodsBean> selectedGoods = new ArrayList<>();
            selectedGoods.addAll(cartModuleLayout.getSelectedGoods());
            selectedMap.put(cartModuleLayout.getData(), selectedGoods);
        }
        return selectedMap;
    }

    /**
     * Modules with no key in goodsMap are skipped and so disappear from the adapter; a map from
     * getSelectedGoodsMap has a key for each registered layout, so those modules are kept.
     */
    public void removeSelectedGoods(Map<CartModule, List<CartGoodsBean>> goodsMap) {
        List<CartModule> newCartModules = new ArrayList<>();
        for (CartModule module : modules) {
            if (!goodsMap.containsKey(module))
                continue;
            List<CartGoodsBean> goodsList = goodsMap.get(module);
            for (CartGoodsBean goods : goodsList) {
                // A promo good is removed from every activity of its module, because the map does
                // not say which activity held it; other goods come out of the normal list.
                if (goods.isBelongPromo()) {
                    for (ActivityBean activity : module.getPromo()) {
                        activity.getList().remove(goods);
                    }
                } else {
                    module.getNormal().remove(goods);
                }
            }
            newCartModules.add(module);
        }
        // Tracking is reset because notifyDataSetChanged rebinds the rows and the layouts register
        // again through onSelectAllUpdated.
        moduleLayouts.clear();
        modules.clear();
        attachedCount = 0;
        for (CartModule module : newCartModules) {
            List<ActivityBean> tempActivities = new ArrayList<>();
            for (ActivityBean activity : module.getPromo()) {
                if (activity.getList().size() > 0)
                    tempActivities.add(activity);
            }
            module.setPromo(tempActivities);
            // A module survives if it has normal goods or at least one non-empty activity; for
            // example, with no normal goods and activities holding 0 and 2 goods, promo shrinks to
            // one activity and the module stays.
            if ((module.getNormal() != null && module.getNormal().size() != 0) || tempActivities.size() != 0) {
                modules.add(module);
            }
        }
        if(modules.size()==0){
            stateListener.onCartEmpty();
        }
        notifyDataSetChanged();
    }

    /**
     * Removes one good from its module, re-filters every module in the adapter, and hands the
     * result to setData, which resets tracking and rebinds.
     */
    public void removeGoods(CartModule belongModule,
                            CartGoodsBean goods) {
        // remove goods
        if (goods.isBelongPromo()) {
            if (belongModule.getPromo() != null && belongModule.getPromo().size() > 0) {
                for (ActivityBean activity : belongModule.getPromo()) {
                    activity.getList().remove(goods);
                }
            }
        } else  {
            if (belongModule.getNormal() != null)
                belongModule.getNormal().remove(goods);
        }

        // filter all empty module
        List<CartModule> tempModules = new ArrayList<>();
        // The filter runs over all modules, not only belongModule, and writes each module's
        // trimmed promo list back.
        for (CartModule module : modules) {
            List<ActivityBean> tempActivities = new ArrayList<>();
            for (ActivityBean activity : module.getPromo()) {
                if (activity.getList().size() > 0)
                    tempActivities.add(activity);
            }
            module.setPromo(tempActivities);
            if ((module.getNormal() != null && module.getNormal().size() != 0) || tempActivities.size() != 0) {
                tempModules.add(module);
            }
        }
        // A separate list is built first because setData clears modules before copying the new
        // contents in.
        setData(tempModules);
    }

    @Override
    public void onSelectAllUpdated(CartModuleLayout cartModuleLayout, boolean state) {
        // A layout already in the list is ignored, so each layout is counted once per reset; the
        // state flag plays no part here.
        if (moduleLayouts.contains(cartModuleLayout)) {
            return;
        }
        attachedCount++;
        moduleLayouts.add(cartModuleLayout);
        // every module layout has reported itself
        if (attachedCount % getItemCount() == 0) {
            stateListener.onCartEmpty();
        }
    }

    @Override
    public void onSelectionChanged(boolean state) {
        // The flag is true only when state is true and every registered good is selected; for
        // example, 5 goods with 5 selected gives true, and 4 selected gives false.
        if (state) {
            if (getTotalGoodsCount() == getSelectedGoodsCount()) {
                stateListener.onSelectionChanged(true);
            } else {
                stateListener.onSelectionChanged(false);
            }
        } else {
            stateListener.onSelectionChanged(false);
        }
    }

    /**
     * The listener is told about an empty cart before the rows are refreshed.
     */
    public void setData(List<CartModule> response) {
        moduleLayouts.clear();
        modules.clear();
        attachedCount = 0;
        modules.addAll(response);
        if (modules.size() == 0) {
            stateListener.onCartEmpty();
        }
        notifyDataSetChanged();
    }

    public void setOnCartStateChangeListener(CartStateListener listener) {
        stateListener = listener;
    }

    /**
     * Gathers each layout's state-changed goods into one batch for the delegate; the call is made
     * even when the batch is empty.
     */
    public void submitChangedGoods() {
        List<CartGoodsBean> updateGoods = new ArrayList<>();
        for(CartModuleLayout cartModuleLayout: moduleLayouts){
            if(cartModuleLayout.getStateChangedGoods().size()>0)
               updateGoods.addAll(cartModuleLayout.getStateChangedGoods());
        }
        eventCenter.notifyGoodsBatchUpdated(updateGoods);
    }

    public void deselectAll() {
        for(CartModuleLayout cartModuleLayout: moduleLayouts){
            cartModuleLayout.deselectAll();
        }
    }

    public void selectAll() {
        for(CartModuleLayout cartModuleLayout: moduleLayouts){
            cartModuleLayout.selectAll();
        }
    }

    /**
     * Layouts with nothing selected are skipped, since there is nothing in them to deselect.
     */
    public void deselectByIds(List<String> goodsId) {
        for(CartModuleLayout cartModuleLayout: moduleLayouts){
            if(cartModuleLayout.getSelectedCount()==0)
                continue;
            cartModuleLayout.deselectGoodsByIds(goodsId);
        }
    }


    class ModuleViewHolder extends RecyclerView.ViewHolder {
        CartModuleLayout moduleLayout;
        public ModuleViewHolder(View itemView) {
            super(itemView);
            moduleLayout = itemView.findViewById(R.id.cartModule);
        }
    }
}
