/*
 * Supplies pages to a looping RollPagerView, one page per news item. getRealCount gives the number
 * of real items, and getView builds a new page each time from item_kuaibao. Each page loads three
 * images with a placeholder and sets the item's text. setAdapterData replaces the list and
 * notifies, so the pager rebuilds its pages.
 */
package com.zendavex.gmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zendavex.gmall.http.bean.KuaibaoBean;
import com.zendavex.mobile.R;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeKuaibaoBannerAdapter extends LoopPagerAdapter {
    private String TAG = "HomeBannerAdapter";
    private Context mContext;
    private List<KuaibaoBean> mList = new ArrayList<>();
    private RequestOptions imgOptions;

    public HomeKuaibaoBannerAdapter(RollPagerView viewPager, Context context) {
        super(viewPager);
        mContext = context;
        imgOptions = new RequestOptions();
        // The same placeholder is shown in all three image slots while their loads are pending.
        imgOptions.placeholder(R.drawable.default_square);
    }

    @Override
    public int getRealCount() {
        // A null or empty list gives a count of zero.
        return mList != null && mList.size() > 0 ? mList.size():0;
    }

    public List<KuaibaoBean> getHeadImgsBeanList() {
        // Returns the list the adapter is currently using, so changes made through it affect what
        // later pages show.
        return mList;
    }


    @Override
    public View getView(ViewGroup container, int position) {

        // Inflating with a null parent drops the XML root's layout params, so the pager container
        // sizes the page.
        View kuaibaoView =LayoutInflater.from(container.getContext()).inflate(R.layout.item_kuaibao, null);

        ImageView leftImg = kuaibaoView.findViewById(R.id.iv_left_img);
        ImageView beforeImg = kuaibaoView.findViewById(R.id.before_img);
        TextView contentTv = kuaibaoView.findViewById(R.id.tv_content);
        ImageView arrowIv = kuaibaoView.findViewById(R.id.ivarrow);

        // The position is used directly as an index into mList, so it must fall within the real
        // count.
        Glide.with(mContext).load(mList.get(position).getLeft_img()).apply(imgOptions).into(leftImg);
        Glide.with(mContext).load(mList.get(position).getBefore_img()).apply(imgOptions).into(beforeImg);
        Glide.with(mContext).load(mList.get(position).getRight_img()).apply(imgOptions).into(arrowIv);
        contentTv.setText(mList.get(position).getContent());

        return kuaibaoView;
    }

    public void setAdapterData(List<KuaibaoBean> list) {
        this.mList = list;
        // Notifying here is what makes the pager drop its old pages and pick up the new list.
        notifyDataSetChanged();
    }

}
