/*
 * Holds the whole home page response: background strings, lists of images, functions, categories
 * and search words, single images, and groups typed by other bean classes. Outside code only reads
 * it through getters. CateItem.setSelected is the one setter, used by HomeTopCateAdapter to record
 * the chosen category. No field is initialised, so any list or object that was not filled is null.
 */
package com.zendavex.gmall.http.bean;

import com.zendavex.mobile.home.bean.HomeQianggouBean;
import com.zendavex.mobile.ui.bean.GoodsBean;
import com.zendavex.mobile.ui.bean.Market2HomeBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The home page payload: every section of the home list, the top categories and the pop-up ads.
 */
public class IndexHomeResult implements Serializable {
    /**
     * Four plain strings; nothing here parses or checks them.
     */
    private String top_bg;
    private String background;
    private String icon_bg;
    private String channel_bg;
    private List<HomePureImg> banners;
    /**
     * This is the same FuctionItem type that HomeFunctionV2Data keeps, so this list can be passed
     * to it.
     */
    private List<FuctionItem> functions;
    private List<HomePureImg> guide_img;
    private HomeChannelInfo channel_info;
    private HomeQianggouBean now_qianggou;
    private List<KuaibaoBean> kuaibao_new;
    /**
     * A list of lists: each inner list is a List<HomePureImg>, the type HomeZhuanTiAdapter.setData
     * takes.
     */
    private List<List<HomePureImg>> zhuantis;
    private CompanyInfo company_info;
    private List<HomeSelectedAct> selected;
    /**
     * Uses SelectedActSub, the same element type that HomeSelectedAct.setSelectedActSubs accepts.
     */
    private List<HomeSelectedAct.SelectedActSub> selected_add;
    private List<CateItem> cate_list;
    private List<HotSearchFlipper> hot_seach;
    /**
     * HomeFloatCate items: an image and link plus sizes, a scale and a coloured text.
     */
    private List<HomeFloatCate> topcates;
    /**
     * Single HomePureImg values, each with its own image, link and type, and null until filled.
     */
    private HomePureImg xuanfu;
    private HomePureImg tan;
    private HomePureImg new_user_tan;
    private HomePureImg sign_img;

    public String getTop_bg() {
        return top_bg;
    }

    public String getBackground() {
        return background;
    }

    public String getIcon_bg() {
        return icon_bg;
    }

    public String getChannel_bg() {
        return channel_bg;
    }

    public List<HomePureImg> getBanners() {
        return banners;
    }

    public List<FuctionItem> getFunctions() {
        return functions;
    }

    public List<HomePureImg> getGuide_img() {
        return guide_img;
    }

    public HomeChannelInfo getChannel_info() {
        return channel_info;
    }

    public HomeQianggouBean getNow_qianggou() {
        return now_qianggou;
    }

    public List<KuaibaoBean> getKuaibao_new() {
        return kuaibao_new;
    }

    public List<List<HomePureImg>> getZhuantis() {
        return zhuantis;
    }

    public CompanyInfo getCompany_info() {
        return company_info;
    }

    public List<HomeSelectedAct> getSelected() {
        return selected;
    }

    public List<HomeSelectedAct.SelectedActSub> getSelected_add() {
        return selected_add;
    }

    public List<CateItem> getCate_list() {
        return cate_list;
    }

    public List<HotSearchFlipper> getHot_seach() {
        return hot_seach;
    }

    public List<HomeFloatCate> getTopcates() {
        return topcates;
    }

    public HomePureImg getXuanfu() {
        return xuanfu;
    }

    public HomePureImg getTan() {
        return tan;
    }

    public HomePureImg getNew_user_tan() {
        return new_user_tan;
    }

    public HomePureImg getSign_img() {
        return sign_img;
    }

    /**
     * One icon of the function row.
     */
    public static class FuctionItem implements Serializable {
        private String img;
        private String name;
        private String url;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * One goods category of the pager below the home list, with its goods.
     */
    public static class CateItem implements Serializable {
        private String id;
        private String name;
        /**
         * Defaults to false and changes only through setSelected. HomeTopCateAdapter.select sets
         * it true for one index and false for the rest, then reads it to pick the name's colour.
         */
        private boolean selected;
        /**
         * Declared as ArrayList rather than List; it holds HomeGoods, the item type
         * HomeGoodsAdapter binds.
         */
        private ArrayList<HomeGoods> goods_list;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public ArrayList<HomeGoods> getGoods_list() {
            return goods_list;
        }
    }

    /**
     * A hot search keyword shown in the search bar.
     */
    public static class HotSearchFlipper implements Serializable {
        /**
         * A keyword and the link that goes with it, both read-only.
         */
        private String keyword;
        private String url;

        public String getKeyword() {
            return keyword;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * The local mall's goods section.
     */
    public static class CompanyInfo extends Market2HomeBean {
        /**
         * Adds only this goods list to what Market2HomeBean holds.
         */
        private List<GoodsBean> goods_info;

        public List<GoodsBean> getGoods_info() {
            return goods_info;
        }
    }
}
