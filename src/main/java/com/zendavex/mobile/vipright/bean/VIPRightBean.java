/*
 * Holds one page's data as a tree of plain values: a GoodsBean list, a CardFunc list with a
 * CardFuncItem list inside each entry, a list of rows of DaCu entries, a Banner list and a single
 * PicBean. Every type only stores and returns values through getters and setters; nothing is
 * validated or computed. The five nested types are non-static inner classes, so each of their
 * instances is tied to an enclosing VIPRightBean. In plain Java they are created as outer.new
 * Banner() and the like.
 */
package com.zendavex.mobile.vipright.bean;

import com.zendavex.mobile.ui.bean.GoodsBean;

import java.io.Serializable;
import java.util.List;

public class VIPRightBean {

    /**
     * Null until setGoods is called. The getter hands back this same list reference, so callers
     * that change it change the bean.
     */
    private List<GoodsBean> goods;

    private List<CardFunc> icons;

    /**
     * A two-level list: the outer list holds rows and each inner list holds DaCu entries. For
     * example, imgs.get(1).get(0) is the first entry of the second row. Either level may be null
     * or empty if it was never filled, so check both before indexing.
     */
    private List<List<DaCu>> imgs;

    private List<Banner> lunbos;

    /**
     * A single object rather than a list, and null until setPic_bg_img is called.
     */
    private PicBean pic_bg_img;

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public List<CardFunc> getIcons() {
        return icons;
    }

    public List<List<DaCu>> getImgs() {
        return imgs;
    }

    public List<Banner> getLunbos() {
        return lunbos;
    }

    public PicBean getPic_bg_img() {
        return pic_bg_img;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public void setIcons(List<CardFunc> icons) {
        this.icons = icons;
    }

    public void setImgs(List<List<DaCu>> imgs) {
        this.imgs = imgs;
    }

    public void setLunbos(List<Banner> lunbos) {
        this.lunbos = lunbos;
    }

    public void setPic_bg_img(PicBean pic_bg_img) {
        this.pic_bg_img = pic_bg_img;
    }

    /**
     * Width and height are ints and scale is a float, all 0 until set. The three are stored
     * independently, so nothing keeps scale in step with width and height.
     */
    public class Banner {
        private int height;
        private String img;
        private float scale;
        private String url;
        private int width;

        public int getHeight() {
            return height;
        }

        public String getImg() {
            return img;
        }

        public float getScale() {
            return scale;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    /**
     * Pairs display strings (images, name, text_color) with its own list of CardFuncItem entries
     * in datas. text_color is kept as a String, so any colour parsing happens in the code that
     * reads it.
     */
    public class CardFunc {

        private String bg_img;

        /**
         * Null until setDatas is called, so an entry with no items must be checked before
         * iterating.
         */
        private List<CardFuncItem> datas;

        private String id;

        private String img;

        private String min_img;

        private String name;

        private String text_color;

        public String getBg_img() {
            return bg_img;
        }

        public List<CardFuncItem> getDatas() {
            return datas;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getMin_img() {
            return min_img;
        }

        public String getName() {
            return name;
        }

        public String getText_color() {
            return text_color;
        }

        public void setBg_img(String bg_img) {
            this.bg_img = bg_img;
        }

        public void setDatas(List<CardFuncItem> datas) {
            this.datas = datas;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setMin_img(String min_img) {
            this.min_img = min_img;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setText_color(String text_color) {
            this.text_color = text_color;
        }
    }

    /**
     * can_get and is_lock are plain ints that read 0 when never set. Any meaning beyond their
     * numeric value is decided by the code that reads them.
     */
    public class CardFuncItem implements Serializable {

        private int can_get;

        private String cards;

        private String img;

        private int is_lock;

        private String name;

        private String url;

        private String yetai;

        public int getCan_get() {
            return can_get;
        }

        public String getCards() {
            return cards;
        }

        public String getImg() {
            return img;
        }

        public int getIs_lock() {
            return is_lock;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getYetai() {
            return yetai;
        }

        public void setCan_get(int can_get) {
            this.can_get = can_get;
        }

        public void setCards(String cards) {
            this.cards = cards;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setIs_lock(int is_lock) {
            this.is_lock = is_lock;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setYetai(String yetai) {
            this.yetai = yetai;
        }
    }

    /**
     * Has the same height, img, scale, url and width fields as Banner and PicBean, plus moudle_id.
     * Because it is a separate type, a DaCu can't be passed where a Banner is expected without
     * copying it field by field.
     */
    public class DaCu {
        private int height;

        private String img;

        private String moudle_id;

        private float scale;

        private String url;

        private int width;

        public int getHeight() {
            return height;
        }

        public String getImg() {
            return img;
        }

        public String getMoudle_id() {
            return moudle_id;
        }

        public float getScale() {
            return scale;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setMoudle_id(String moudle_id) {
            this.moudle_id = moudle_id;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(int width) {
            this.width = width;
        }

    }

    /**
     * Matches Banner field for field but is a distinct type, used here only for the single
     * pic_bg_img value.
     */
    public class PicBean {

        private int height;

        private String img;

        private float scale;

        private String url;

        private int width;

        public int getHeight() {
            return height;
        }

        public String getImg() {
            return img;
        }

        public float getScale() {
            return scale;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
